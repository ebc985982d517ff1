/*
 * Singleton that keeps the hospital list both in memory and as JSON in the "LocalCache"
 * SharedPreferences. The memory copy is loaded from preferences only on the first read that finds
 * it unset, and each write replaces both copies. Reads and writes are synchronized and hand out
 * copies, so callers cannot change the cache through a list they passed in or got back. Until
 * SignIn supplies a context, MyApplication.newInstance() is used.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的本地缓存
 */
public class LocalCacheManager {
    private static final LocalCacheManager instance = new LocalCacheManager();
    private static final String PREFS_NAME = "LocalCache";
    private static final String KEY_HOSPITAL_LIST = "hospitalList";
    private Context context;
    private List<HospitalBean> hospitalList;

    public static LocalCacheManager getInstance() {
        return instance;
    }

    /**
     * 登录成功后记下应用上下文，供之后的缓存读写
     */
    public void SignIn(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 记下预约挂号的医院列表（内存一份，另存到本地），供按医院名称查找经纬度等信息
     */
    public synchronized void manageHospitalListData(List<HospitalBean> hospitals) {
        // Copying means later changes to the caller's list do not alter the cache; null is stored
        // as an empty list.
        hospitalList = hospitals == null ? new ArrayList<HospitalBean>() : new ArrayList<>(hospitals);
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_HOSPITAL_LIST, new Gson().toJson(hospitalList)).apply();
        }
    }

    /**
     * @return 缓存的医院列表，没有缓存时为空列表
     */
    public synchronized List<HospitalBean> getHospitalListData() {
        // Null means not loaded yet. The field is set to an empty list before loading, so a
        // missing value or a parse failure still counts as loaded and is not retried.
        if (hospitalList == null) {
            hospitalList = new ArrayList<>();
            SharedPreferences preferences = getPreferences();
            String json = preferences == null ? null : preferences.getString(KEY_HOSPITAL_LIST, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<HospitalBean> saved = new Gson().fromJson(json, new TypeToken<List<HospitalBean>>() {
                    }.getType());
                    if (saved != null) {
                        hospitalList.addAll(saved);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return new ArrayList<>(hospitalList);
    }

    private SharedPreferences getPreferences() {
        Context appContext = context != null ? context : MyApplication.newInstance();
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
