package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 本街道的家庭医生团队；extra isChoose 为是否用于选择
 */
public class DoctorsGroupListOneStreetActivity extends BaseCompatActivity {

    public static void startActivity(Activity activity, boolean isChoose) {
        activity.startActivity(new Intent(activity, DoctorsGroupListOneStreetActivity.class).putExtra("isChoose", isChoose));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("家医风采");
    }
}
