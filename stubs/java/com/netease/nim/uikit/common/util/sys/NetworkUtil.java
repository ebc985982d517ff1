/*
 * Stand-in for the chat UI kit's network check: asks the ConnectivityManager.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether a network is connected (the same check, under the name the chat screens use). */
    public static boolean isNetAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
