package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 签约协议：按签约记录的流水号显示协议正文（HTML 字符串）。
 */
public class WebViewLoadHtmlStringActivity extends BaseCompatActivity {

    /** 签约记录流水号 */
    public static final String EXTRA_KEY_LSH = "lsh";

    public static void start(Activity activity, String lsh) {
        Intent intent = new Intent(activity, WebViewLoadHtmlStringActivity.class);
        intent.putExtra(EXTRA_KEY_LSH, lsh);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约协议");
    }
}
