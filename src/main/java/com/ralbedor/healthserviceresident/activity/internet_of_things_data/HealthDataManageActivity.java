package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 健康数据
 */
public class HealthDataManageActivity extends BaseCompatActivity {

    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, HealthDataManageActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("健康管理");
    }
}
