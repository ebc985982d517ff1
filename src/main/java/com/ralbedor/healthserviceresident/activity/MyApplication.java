/*
 * Application entry point. It keeps a static reference to itself, owns the single CIMSmartManager,
 * copies the app version name into RequestEntity for request headers, and starts the voice
 * assistant player and AIUI in the order they need.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cim.smart.library.CIMSmartManager;
import com.iflytek.core_lib.iat.AIUIPlayerSingleton;
import com.iflytek.core_lib.iat.AIUIUtilSingleton;
import com.ralbedor.healthserviceresident.http.RequestEntity;

/**
 * 应用入口：保存应用实例，设置请求头里的版本号，并启动语音助手（AIUI）与它的播放器。
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and never cleared; newInstance returns null if called before then.
     */
    private static MyApplication instance;
    /**
     * One manager for the whole process, shared by the Bluetooth pages through getCimSmartManager.
     */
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
            // If the package lookup fails, the stack trace is printed and appVersion keeps its
            // previous value.
            RequestEntity.appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 播放器要先于 AIUIManager 建好：AIUIManager 创建时就取走播放器
        AIUIPlayerSingleton.getInstance().initPlayer(this);
        AIUIUtilSingleton.getInstance().initAIUI(this);
    }
}
