/*
 * Reads and writes strings in a single private SharedPreferences file named "Demo", which
 * UserPreferences also reaches through getSharedPreferences. Plain keys hold the chat account and
 * token. The three-argument forms prefix the key with an account, so each contact gets its own
 * value.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbedor.healthserviceresident.activity.MyApplication;

/**
 * 保存聊天账号与令牌
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * 按账号保存一项设置（如与某人聊天的背景图片路径）
     *
     * @param account 设置所属的聊天账号
     */
    public static void saveString(String account, String key, String value) {
        saveString(scopedKey(account, key), value);
    }

    /**
     * @return 按账号保存的设置，没有时为 null
     */
    public static String getString(String account, String key) {
        return getString(scopedKey(account, key));
    }

    /**
     * 删除按账号保存的设置
     */
    public static void clearString(String account, String key) {
        getSharedPreferences().edit().remove(scopedKey(account, key)).apply();
    }

    /**
     * Example: account "a1" and key "bg" give "a1/bg". A null account is concatenated as
     * "null/bg".
     */
    private static String scopedKey(String account, String key) {
        return account + "/" + key;
    }

    private static void saveString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // A missing key yields null.
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return MyApplication.newInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
