/*
 * Each instance looks up one hospital by exact name. Setting the listener starts the lookup: first
 * in the LocalCacheManager list, and on a miss by fetching the full list from the server. A
 * fetched list replaces the cached one before it is searched. Every result goes through deliver,
 * which drops it when the listener is null or the context is a finishing Activity. A network
 * error, a failed response or an unknown name all yield null.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 按医院名称取医院信息（经纬度等）：先查本地缓存的医院列表，查不到再从服务器取医院列表。
 * 设置回调即开始查找，结果在主线程回调，找不到时回调 null。
 */
public class ManageHospitalData {
    private final Context context;
    private final String hospitalName;
    private ManageHospitalDataInterface manageHospitalDataInterface;

    public ManageHospitalData(Context context, String hospitalName) {
        this.context = context;
        this.hospitalName = hospitalName;
    }

    /**
     * Setting the listener is what starts the lookup, and each call starts a new one.
     */
    public void setManageHospitalDataInterface(ManageHospitalDataInterface manageHospitalDataInterface) {
        this.manageHospitalDataInterface = manageHospitalDataInterface;
        HospitalBean cached = findByName(LocalCacheManager.getInstance().getHospitalListData());
        if (cached != null) {
            deliver(cached);
        } else {
            // An empty cache and a name missing from the cached list both count as a miss and
            // refresh from the server.
            loadHospitals();
        }
    }

    private void loadHospitals() {
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_AR_HOSPITALS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        deliver(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalBean>> response, RequestCall requestCall) {
                        if (response.isOK() && response.getRstData() != null) {
                            // The list is cached before the search, so later lookups of other
                            // names can be served locally.
                            LocalCacheManager.getInstance().manageHospitalListData(response.getRstData());
                            deliver(findByName(response.getRstData()));
                        } else {
                            deliver(null);
                        }
                    }
                });
    }

    private HospitalBean findByName(List<HospitalBean> hospitals) {
        // An empty name never matches, so it always causes a server fetch and then delivers null.
        if (hospitals == null || TextUtils.isEmpty(hospitalName)) {
            return null;
        }
        for (HospitalBean hospital : hospitals) {
            // The match is exact and case-sensitive, the first match wins among duplicates, and a
            // null getHosName simply does not match.
            if (hospitalName.equals(hospital.getHosName())) {
                return hospital;
            }
        }
        return null;
    }

    /**
     * 页面已关闭时不再回调
     */
    private void deliver(HospitalBean hospitalBean) {
        if (manageHospitalDataInterface == null) {
            return;
        }
        // Contexts that are not an Activity always receive the result.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        manageHospitalDataInterface.getHospitalData(hospitalBean);
    }

    public interface ManageHospitalDataInterface {
        void getHospitalData(HospitalBean hospitalBean);
    }
}
