package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 智能手环列表
 */
public class SmartBraceletListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("智能手环");
    }
}
