package com.ralbedor.healthserviceresident.utils;

import android.content.Context;

/**
 * 屏幕尺寸与密度
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDendity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
