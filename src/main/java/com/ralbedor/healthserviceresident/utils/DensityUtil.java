/*
 * Reads screen width and density from the context's display metrics and uses the density to
 * convert dp to pixels.
 */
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

    /**
     * @return dp 换算成的像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values: 10dp at density 2.75 is 27.5 + 0.5
        // = 28.
        return (int) (dpValue * getScreenDendity(context) + 0.5f);
    }
}
