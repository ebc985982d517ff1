/*
 * Process-wide static holder for the chat account, user name and a notification config. Nothing
 * here is written to storage.
 */
package com.netease.nim.demo;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 聊天账号的缓存：当前账号、用户名与默认的通知设置
 */
public class DemoCache {
    private static String account;
    private static String userName;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        DemoCache.userName = userName;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // Created on first read; after that the same instance is returned. clear() resets the
        // account and user name but keeps this config.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }

    public static void clear() {
        account = null;
        userName = null;
    }
}
