/*
 * Stand-in for the outside sign-in service's login screen (the service can't be had here).
 */
package com.iflytek.uaac.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UaacLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("统一认证登录");
        setContentView(title);
    }
}
