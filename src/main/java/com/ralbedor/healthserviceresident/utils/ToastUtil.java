/*
 * Shows an Android toast with the application object as its context, so callers need no Activity.
 * The short and long helpers differ only in the duration they pass.
 */
package com.ralbedor.healthserviceresident.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbedor.healthserviceresident.activity.MyApplication;

/**
 * 应用内提示
 */
public class ToastUtil {

    public static void showToast(String text, int duration) {
        // Null and empty text both return silently.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(MyApplication.newInstance(), text, duration).show();
    }

    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }
}
