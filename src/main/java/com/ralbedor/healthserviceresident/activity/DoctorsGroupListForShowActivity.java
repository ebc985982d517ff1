package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 家庭医生团队展示
 */
public class DoctorsGroupListForShowActivity extends BaseCompatActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DoctorsGroupListForShowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("家医风采");
    }
}
