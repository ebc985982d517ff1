/*
 * Shows a hospital's name, level, address and rule text on an appointment-rules screen. Callers
 * open it through startActivity, which packs the hospital into the intent under the key "data".
 * onCreate inflates the layout, binds the views and sets the toolbar. It then reads that extra
 * back to fill the text views.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.io.Serializable;

/**
 * 预约须知
 */
public class AppointmentRulerActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_hospital_head)
    ImageView ivHospitalHead;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    private HospitalBean hospitalBean;

    /**
     * The serializable must be a HospitalBean, because parseIntent casts it. SINGLE_TOP reuses an
     * instance already at the top of the task instead of stacking a new one.
     */
    public static void startActivity(Context context, Serializable serializable) {
        Intent intent = new Intent(context, AppointmentRulerActivity.class);
        intent.putExtra("data", serializable);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_ruler);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.order_ruler);

        // Runs after ButterKnife.bind because it writes into the bound text views.
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
        // With no intent or no extra, the screen keeps the layout's default text.
        if (hospitalBean == null) return;
        tvHospitalName.setText(hospitalBean.getHosName());
        tvHospitalLevel.setText(hospitalBean.getHospitalLevel());
        tvAppointmentAddress.setText(hospitalBean.getHospitalAdd());
        tvRule.setText(hospitalBean.getHospitalRule());
    }
}
