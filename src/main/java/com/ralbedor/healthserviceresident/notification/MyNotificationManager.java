/*
 * Singleton that stores a context and the current account, set through init.
 */
package com.ralbedor.healthserviceresident.notification;

import android.content.Context;

/**
 * 消息通知：记下当前账号，供通知使用
 */
public class MyNotificationManager {
    private static final MyNotificationManager instance = new MyNotificationManager();
    private Context context;
    private String account;

    public static MyNotificationManager getInstance() {
        return instance;
    }

    public void init(Context context, String account) {
        // Only the application context is kept, so the singleton never holds a passed Activity
        // alive.
        this.context = context.getApplicationContext();
        this.account = account;
    }
}
