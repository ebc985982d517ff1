package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbedor.healthserviceresident.activity.WebViewActivity;

/**
 * 处理扫描到的二维码：网址用网页打开，其他内容提示无法识别
 */
public class QRCodeHandle {

    public QRCodeHandle(Activity activity, String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            ToastUtil.showShortToast("未识别到二维码");
        } else if (qrcode.startsWith("http://") || qrcode.startsWith("https://")) {
            WebViewActivity.start(activity, "", qrcode, "", null);
        } else {
            ToastUtil.showShortToast("无法识别的二维码：" + qrcode);
        }
    }
}
