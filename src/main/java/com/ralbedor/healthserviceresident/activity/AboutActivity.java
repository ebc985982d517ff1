package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 关于本应用
 */
public class AboutActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("关于");
    }
}
