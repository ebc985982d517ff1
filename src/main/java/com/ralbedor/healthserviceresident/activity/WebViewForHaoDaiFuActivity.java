/*
 * Opens WebViewActivity with its toolbar title forced to "在线咨询".
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;

/**
 * 在线咨询页面：打开 extra url（服务器按用户给出的咨询地址），标题为 "在线咨询"
 */
public class WebViewForHaoDaiFuActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads the "title" extra to set the toolbar.
        getIntent().putExtra("title", "在线咨询");
        super.onCreate(savedInstanceState);
    }
}
