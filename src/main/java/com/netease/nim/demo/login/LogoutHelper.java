/*
 * Clears the cached account and name and overwrites the stored token; the saved account entry is
 * left as it is.
 */
package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;

/**
 * 注销聊天账号后清理本地缓存
 */
public class LogoutHelper {
    public static void logout() {
        DemoCache.clear();
        Preferences.saveUserToken("");
    }
}
