/*
 * Shows a toolbar titled "健康管理" and places an IOTBaseFragment in the fl_health_data container. The
 * fragment is added only on a first creation. startActivity stores an int "type" extra that
 * onCreate here does not read.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.IOTBaseFragment;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 健康数据：标题栏下是健康数据页（最近测量、选月份、各项曲线图）
 */
public class HealthDataManageActivity extends BaseCompatActivity {

    public static void startActivity(Activity activity, int type) {
        // The type is stored under the "type" key of the intent.
        activity.startActivity(new Intent(activity, HealthDataManageActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_manage);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("健康管理");
        // After a re-creation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            // add, not replace, puts the fragment into the empty container; commit schedules the
            // change rather than applying it at once.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_health_data, new IOTBaseFragment())
                    .commit();
        }
    }
}
