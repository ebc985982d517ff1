package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 蓝牙头戴设备列表
 */
public class BluetoothDeviceListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("蓝牙头戴设备");
    }
}
