/*
 * Runs a countdown on a verification-code button. Each tick disables the button, applies the
 * disabled background and shows the remaining seconds through a format string. When time runs out,
 * or on stopAndResetDefault, it restores the text captured at construction, re-enables the button
 * and applies the enabled background. A background ID of -1 means that background is left alone.
 */
package com.ralbedor.healthserviceresident.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * "获取验证码" 按钮的倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复原文字和背景
 */
public class MyCountTimer extends CountDownTimer {

    /** 默认倒计时 60 秒，每秒刷新 */
    public static final long DEFAULT_MILLIS = 60_000L;
    /**
     * The tick length in milliseconds, used together with the 60,000 ms total by the short
     * constructor.
     */
    public static final long DEFAULT_INTERVAL = 1_000L;

    private final TextView btn;
    private final int textResId;
    private final int enabledBgResId;
    private final int disabledBgResId;
    /**
     * Captured once in the constructor, so the button must already show its idle text when the
     * timer is created.
     */
    private final CharSequence defaultText;

    /**
     * @param textResId       计时中的文字，含一个 %d（剩余秒数），如 R.string.txt_getMsgCode_validate2
     * @param enabledBgResId  可点时的背景，-1 为不换背景
     * @param disabledBgResId 计时中的背景，-1 为不换背景
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int textResId,
                        int enabledBgResId, int disabledBgResId) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.textResId = textResId;
        this.enabledBgResId = enabledBgResId;
        this.disabledBgResId = disabledBgResId;
        this.defaultText = btn.getText();
    }

    /**
     * 60 秒倒计时，文字为 "N秒后重新获取"
     */
    public MyCountTimer(TextView btn, int enabledBgResId, int disabledBgResId) {
        // Uses the fixed 60-second countdown and the app's own seconds-left string.
        this(DEFAULT_MILLIS, DEFAULT_INTERVAL, btn, R.string.txt_getMsgCode_validate2, enabledBgResId, disabledBgResId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Runs on every tick, not only the first, so the button stays locked even if other code
        // re-enables it.
        btn.setEnabled(false);
        btn.setClickable(false);
        if (disabledBgResId != -1) {
            btn.setBackgroundResource(disabledBgResId);
        }
        // 向上取整，首个刻度显示整的总秒数
        int seconds = (int) ((millisUntilFinished + 999) / 1000);
        // For example, 59,950 ms left gives (59,950 + 999) / 1000 = 60, and 1,001 ms gives 2. The
        // format string must accept one integer argument.
        btn.setText(btn.getContext().getString(textResId, seconds));
    }

    @Override
    public void onFinish() {
        resetDefault();
    }

    /**
     * 立即停止倒计时，按钮恢复可点
     */
    public void stopAndResetDefault() {
        // Cancels first, so no pending tick can overwrite the restored text.
        cancel();
        resetDefault();
    }

    /**
     * Shared by natural finish and manual stop, so both leave the button in the same state.
     */
    private void resetDefault() {
        btn.setText(defaultText);
        btn.setEnabled(true);
        btn.setClickable(true);
        if (enabledBgResId != -1) {
            btn.setBackgroundResource(enabledBgResId);
        }
    }
}
