/*
 * Shows a full-width popup asking whether the user wants real-name certification, and dims the
 * host activity while it is up. One button only closes the popup, and the other closes it and then
 * opens CertificationActivity. Every way of closing returns the host window to full opacity.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.luan.healthserviceresident.R;

public class CertficationDialog
        extends PopupWindow
{
    /**
     * The host activity is used both to inflate the layout and to change its own window's alpha
     * and dim flag.
     */
    private Activity context;

    public CertficationDialog(Activity context)
    {
        super(context);
        this.context = context;
        initView();
    }

    private void initView()
    {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mMenuView = mInflater.inflate(R.layout.system_dialog, null);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) mMenuView.findViewById(R.id.tv_tip);
        Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        Button btn_know = (Button) mMenuView.findViewById(R.id.btn_submit);

        // The layout's two buttons are relabelled here. btn_cancel carries the go-certify text and
        // launches certification, while btn_know carries the acknowledge text and only closes the
        // popup.
        tv_title.setText("您尚未实名认证，是否进行实名认证？");
        tv_tip.setText(Html.fromHtml(context.getResources().getString(R.string.certification_tip)));
        btn_know.setText("知道了");
        btn_cancel.setText("去认证");

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置背景色透明度
        backgroundAlpha(0.5f);

        // The dim is applied while the popup is being built, not when it is shown. This listener
        // undoes it for every dismissal, not just the two buttons.
        this.setOnDismissListener(new OnDismissListener()
        {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });

        btn_know.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Restoring opacity here and again in the dismiss listener ends in the same state.
                backgroundAlpha(1f);
                CertficationDialog.this.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backgroundAlpha(1f);
                CertficationDialog.this.dismiss();
                // The certification screen opens after the popup is dismissed, using the stored
                // activity as the context.
                Intent intent = new Intent(context, CertificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 counts as fully opaque and clears the dim flag. Any other value, such as
        // the 0.5 used at creation, sets the flag.
        if (bgAlpha == 1)
        {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }
}
