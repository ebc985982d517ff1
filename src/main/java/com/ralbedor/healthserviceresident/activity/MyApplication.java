package com.ralbedor.healthserviceresident.activity;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cim.smart.library.CIMSmartManager;
import com.ralbedor.healthserviceresident.http.RequestEntity;

/**
 * 应用入口：保存应用实例，并设置请求头里的版本号。
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final CIMSmartManager cimSmartManager = new CIMSmartManager();

    public static MyApplication newInstance() {
        return instance;
    }

    /**
     * 穿戴设备管理
     */
    public CIMSmartManager getCimSmartManager() {
        return cimSmartManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            RequestEntity.appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
