/*
 * Loads the family-doctor teams through ListPageActivity and shows each team's name over its
 * organisation, street, members and phone. Tapping a row does nothing.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.DoctorsGroupBean;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.util.List;

/**
 * 家医风采：各街道的家庭医生团队，显示所属机构、街道、成员与电话
 */
public class DoctorsGroupListForShowActivity extends ListPageActivity<DoctorsGroupBean> {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DoctorsGroupListForShowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // {streetCode} in the URL is replaced with streetCode(). The empty braces make an
        // anonymous subclass, which keeps the generic type that the JSON callback parses with.
        load(Contants.APIURL.GET_LISTDOCTORTEAMS.getUrl().replace("{streetCode}", streetCode()),
                new ItemsCallBack<ResponseEntity<List<DoctorsGroupBean>>>() {
                });
    }

    /** 只列这个街道（编码）的团队；"" 为全部 */
    protected String streetCode() {
        // Subclasses override this to narrow the list to one street.
        return "";
    }

    @Override
    protected String title() {
        return "家医风采";
    }

    @Override
    protected String text1(DoctorsGroupBean item) {
        return item.getTeamName();
    }

    @Override
    protected String text2(DoctorsGroupBean item) {
        // A team builds text such as "org · street\n成员：name（title）、name（title）\n电话：phone". When
        // the member list is null, the 成员 line stays empty.
        StringBuilder sb = new StringBuilder(item.getOrgName()).append(" · ").append(item.getStreetName()).append("\n成员：");
        if (item.getMembers() != null) {
            for (int i = 0; i < item.getMembers().size(); i++) {
                SignServiceGroupMember m = item.getMembers().get(i);
                // The separator "、" goes before every member except the first.
                sb.append(i == 0 ? "" : "、").append(m.getName()).append("（").append(m.getTitle()).append("）");
            }
        }
        return sb.append("\n电话：").append(item.getTel()).toString();
    }

    /**
     * Rows are for display only.
     */
    @Override
    protected void onPick(DoctorsGroupBean item) {
    }
}
