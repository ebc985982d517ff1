/*
 * Shows a policy web page in a full-width popup with agree and disagree buttons, tied to the
 * activity that created it. Agreeing saves the isagreen flag through TinyDB, closes the popup and
 * then notifies the listener set with setiPrivacyDialogInterface; disagreeing closes the popup and
 * finishes that activity. Every dismissal, whatever its cause, sets the activity window's alpha
 * back to 1 through backgroundAlpha.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 隐私政策弹窗：显示政策页面。同意后记下 isagreen 并通知调用方；不同意则关闭页面。
 */
public class PrivacyDialog extends PopupWindow {
    private final Activity activity;
    private IPrivacyDialogInterface iPrivacyDialogInterface;

    public PrivacyDialog(final Activity activity, String url) {
        // The final false makes the popup non-focusable, so key events such as back reach the
        // activity rather than the popup.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        WebView webView = (WebView) root.findViewById(R.id.wv_privacy);
        webView.loadUrl(url);
        root.findViewById(R.id.tv_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the listener runs, so code started from agreen can
                // already read it.
                new TinyDB(activity).putBoolean("isagreen", true);
                dismiss();
                // With no listener set, agreeing only stores the flag and closes the popup.
                if (iPrivacyDialogInterface != null) {
                    iPrivacyDialogInterface.agreen();
                }
            }
        });
        root.findViewById(R.id.tv_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void setiPrivacyDialogInterface(IPrivacyDialogInterface iPrivacyDialogInterface) {
        this.iPrivacyDialogInterface = iPrivacyDialogInterface;
    }

    /** 设置页面背景的透明度，1 为不变暗 */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface IPrivacyDialogInterface {
        void agreen();
    }
}
