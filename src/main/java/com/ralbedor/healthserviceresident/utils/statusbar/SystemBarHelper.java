/*
 * Puts an Activity in full screen by setting the window fullscreen flag. It ORs hide flags into
 * the decor view's current UI flags, so flags already set are kept.
 */
package com.ralbedor.healthserviceresident.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏与导航栏
 */
public class SystemBarHelper {

    /**
     * 全屏显示，隐藏状态栏与导航栏
     */
    public static void hideSystemBars(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
