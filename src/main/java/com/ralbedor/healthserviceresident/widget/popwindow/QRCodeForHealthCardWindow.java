/*
 * Shows a given bitmap in a full-width, focusable popup over an activity and dims that activity's
 * window while the popup is around. The dimming is applied in the constructor, before any show
 * call, and only the dismiss listener undoes it, so an instance should be built just before it is
 * shown. A tap anywhere on the popup's own view dismisses it.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 放大显示电子健康卡二维码的弹窗，便于扫码；点任意处关闭。
 * 打开时把所在页面调暗，关闭时恢复。
 */
public class QRCodeForHealthCardWindow extends PopupWindow {

    private final Activity mContext;

    public QRCodeForHealthCardWindow(Activity context, Bitmap qrCode) {
        super(context);
        mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popupwindow_qrcode_health_card, null);
        ((ImageView) mainView.findViewById(R.id.iv_qrcode_big)).setImageBitmap(qrCode);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background is what lets a focusable popup close on outside touches on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置所在页面的背景透明度；1 时去掉变暗效果
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // An exact comparison works because callers pass the literal 1f; any other value, such as
        // 0.5f, also turns on FLAG_DIM_BEHIND.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
