/*
 * Provides a centred popup dialog with a title, message, optional input row and either a
 * cancel/submit pair or a single confirm button. The constructor inflates the layout, makes every
 * button dismiss by default and restores the page brightness on any dismissal. show dims the page
 * before displaying the popup. The setters switch the sections on and off and replace texts and
 * listeners. Any dismissal, by button or otherwise, brings the page's alpha back to 1.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 提示框：标题、内容、可选的输入框，以及“取消/确定”两个按钮或单个“确定”按钮
 */
public class NoticeDialog extends PopupWindow {
    private final Activity activity;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final View llInput;
    private final EditText etInput;
    private final View llBottomButtons;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    private final TextView tvSure;

    public NoticeDialog(Activity activity) {
        // The layout is inflated without a parent, shown full width and content height, and made
        // focusable so the input field can receive typing.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View root = getContentView();
        tvTitle = (TextView) root.findViewById(R.id.tv_notice_title);
        tvContent = (TextView) root.findViewById(R.id.tv_notice_content);
        llInput = root.findViewById(R.id.ll_notice_input);
        etInput = (EditText) root.findViewById(R.id.et_notice_input);
        llBottomButtons = root.findViewById(R.id.ll_notice_buttons);
        tvCancel = (TextView) root.findViewById(R.id.tv_notice_cancel);
        tvSubmit = (TextView) root.findViewById(R.id.tv_notice_submit);
        tvSure = (TextView) root.findViewById(R.id.tv_notice_sure);
        // Color 0 is fully transparent, so only the layout's own background is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        // Every button starts with a plain dismiss. A listener set later replaces it, so a custom
        // listener has to call dismiss itself if the dialog should close.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvCancel.setOnClickListener(dismiss);
        tvSubmit.setOnClickListener(dismiss);
        tvSure.setOnClickListener(dismiss);
        // Restoring alpha here, and not in the button listeners, covers every way the popup can
        // close.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /** 弹出在页面中间，背景变暗 */
    public void show() {
        // The page is dimmed before the popup appears; onDismiss undoes this.
        backgroundAlpha(0.5f);
        showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // Setting a title also forces the title view visible.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setNoticeContent(String content) {
        tvContent.setText(content);
    }

    public String getInputText() {
        // Returns the current text even when the input row is hidden; it is empty unless the user
        // typed.
        return etInput.getText().toString();
    }

    public void setLinearLayoutInputVisible(boolean visible) {
        llInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomButtonLayoutVisible(boolean visible) {
        llBottomButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTvSureContentVisible(boolean visible) {
        tvSure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonText(String text) {
        tvCancel.setText(text);
    }

    public void setSubmitButtonText(String text) {
        tvSubmit.setText(text);
    }

    public void setSureButtonText(String text) {
        tvSure.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        tvSubmit.setOnClickListener(listener);
    }

    public void setSureListener(View.OnClickListener listener) {
        tvSure.setOnClickListener(listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // Passing false also makes the popup non-focusable, so key input such as the back key and
        // typing into the field no longer reaches it.
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    /** 设置页面背景的透明度，1 为不变暗 */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the whole activity window: 0.5 dims the page behind the popup, and 1 restores
        // it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
