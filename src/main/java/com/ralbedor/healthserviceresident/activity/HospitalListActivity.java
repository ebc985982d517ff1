/*
 * Loads the hospital list through ListPageActivity, showing each hospital's name and level with
 * its address underneath. Tapping a hospital opens its AppointmentRulerActivity page.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;

import com.ralbedor.healthserviceresident.activity.appointment.AppointmentRulerActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.List;

/**
 * 医院信息：医院名称、等级与地址；点一家打开它的预约须知（{@link AppointmentRulerActivity}）
 */
public class HospitalListActivity extends ListPageActivity<HospitalBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty braces make an anonymous subclass, so the callback keeps the generic type used
        // to parse the list.
        load(Contants.APIURL.GET_AR_HOSPITALS.getUrl(), new ItemsCallBack<ResponseEntity<List<HospitalBean>>>() {
        });
    }

    @Override
    protected String title() {
        return "医院信息";
    }

    @Override
    protected String text1(HospitalBean item) {
        // The name and level are joined by two spaces on the first line of the row.
        return item.getHosName() + "  " + item.getHospitalLevel();
    }

    @Override
    protected String text2(HospitalBean item) {
        return item.getHospitalAdd();
    }

    @Override
    protected void onPick(HospitalBean item) {
        // The whole HospitalBean is handed to the next page.
        AppointmentRulerActivity.startActivity(this, item);
    }
}
