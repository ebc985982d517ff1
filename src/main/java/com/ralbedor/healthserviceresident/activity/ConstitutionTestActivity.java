package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.vo.GetEvaluationConfigBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 测评：extra list 为测评配置
 */
public class ConstitutionTestActivity extends BaseCompatActivity {

    public static void start(Activity activity, List<GetEvaluationConfigBean> list) {
        Intent intent = new Intent(activity, ConstitutionTestActivity.class);
        intent.putExtra("list", (Serializable) new ArrayList<>(list));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我要测评");
    }
}
