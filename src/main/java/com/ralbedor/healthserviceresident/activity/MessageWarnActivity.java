/*
 * Shows the new-message notification switch. Each toggle is saved in UserPreferences and passed
 * straight to the chat SDK.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 消息提醒设置：新消息通知开关，保存在 UserPreferences，并立即交给聊天 SDK
 */
public class MessageWarnActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_warn);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("消息提醒");
        SwitchCompat swNotification = (SwitchCompat) findViewById(R.id.sw_notification);
        // The initial state is set before the listener is attached, so opening the page changes
        // nothing.
        swNotification.setChecked(UserPreferences.getNotificationToggle());
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the stored preference and the SDK are updated, so the stored value and the
                // SDK's live setting stay in step.
                UserPreferences.setNotificationToggle(isChecked);
                NIMClient.toggleNotification(isChecked);
            }
        });
    }
}
