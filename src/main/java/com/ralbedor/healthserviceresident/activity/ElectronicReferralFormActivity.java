/*
 * Shows a read-only electronic form in one of two kinds, a referral to another department
 * (REFERRAL_FORM) or a transfer of examination items (CHECK_FORM), filled from an ElectronicsBean
 * carried in the launching Intent. startActivity packs the kind and the bean as extras. onCreate
 * binds the annotated views, then initView finds the title and detail TextViews inside each row
 * layout and sets their labels and colours, and only then parseIntent writes the bean's values
 * into those detail views. The order matters: parseIntent writes to fields that initView assigns,
 * so calling it first would hit null views.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthserviceresident.vo.ElectronicsBean;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 电子转单
 */
public class ElectronicReferralFormActivity extends BaseCompatActivity {

    private static final String TAG = "ElectronicReferralFormActivity";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Each row layout holds an item_title and an item_detail child with the same ids in every row,
     * so initView must search inside the specific row to get that row's pair.
     */
    @BindView(R.id.name_layout)
    View name_layout;
    @BindView(R.id.idcard_layout)
    View idcard_layout;
    @BindView(R.id.mobile_layout)
    View mobile_layout;
    @BindView(R.id.address_layout)
    View address_layout;
    @BindView(R.id.in_hospital_layout)
    View in_hospital_layout;
    @BindView(R.id.in_depart_layout)
    View in_depart_layout;
    @BindView(R.id.diagnosis_layout)
    View diagnosis_layout;
    @BindView(R.id.doctor_name_layout)
    View doctor_name_layout;
    @BindView(R.id.doctor_mobile_layout)
    View doctor_mobile_layout;
    @BindView(R.id.apply_hospital_layout)
    View apply_hospital_layout;


    /**
     * These detail views are not bound by annotation; they stay null until initView looks them up.
     */
    private TextView tvName;
    private TextView tvIdcard;
    private TextView tvMobile;
    private TextView tvMainAddress;
    private TextView tvHospital;
    private TextView tvDepartment;
    /**
     * Unlike the other values, the diagnosis text view is bound directly by id, and the diagnosis
     * row only has its title set in initView.
     */
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    private TextView tvDoctorName;
    private TextView tvDoctorPhone;
    private TextView tvHospitalApply;
    /**
     * Label of the department row; its text is set in parseIntent because it depends on the form
     * kind.
     */
    private TextView tv_depart_tip;


    /**
     * 转单实体类
     */
    private ElectronicsBean electronicsBean;

    /**
     * 转诊的标签
     */
    public static final int REFERRAL_FORM = 1000;

    /**
     * 转检的标签
     */
    public static final int CHECK_FORM = 1001;

    /**
     * Stores the kind under "itemType" and the bean under "data", the keys parseIntent reads back;
     * the bean is read with getSerializableExtra, so it must go in as a Serializable.
     * FLAG_ACTIVITY_SINGLE_TOP keeps Android from stacking a second copy when this screen is
     * already on top.
     */
    public static void startActivity(Context context, int type, ElectronicsBean bean) {
        Intent intent = new Intent(context, ElectronicReferralFormActivity.class);
        intent.putExtra("itemType",type);
        intent.putExtra("data", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_referral_form);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        initView();

        parseIntent();
    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // If there is no "data" extra, the method returns early, leaving the toolbar title, the
        // department label and every value empty.
        electronicsBean = (ElectronicsBean) intent.getSerializableExtra("data");
        if (null == electronicsBean) {
            return;
        }

        // A missing "itemType" defaults to a referral, and any value other than REFERRAL_FORM, not
        // only CHECK_FORM, takes the examination branch.
        if (getIntent().getIntExtra("itemType",REFERRAL_FORM)==REFERRAL_FORM){
            toolbarTitle.setText("电子转诊单");
            tv_depart_tip.setText("转往科室");
            tvDepartment.setText(electronicsBean.getDepartment());
        }else{
            toolbarTitle.setText("电子转检单");
            tv_depart_tip.setText("转检项目");
            // Items arrive joined by "¤" and are shown comma-separated, e.g. "A¤B¤C" becomes
            // "A,B,C"; the same detail view shows the department in the other branch.
            String item = electronicsBean.getItem().replace("¤", ",");
            tvDepartment.setText(item);
        }

        // Fields shared by both form kinds.
        tvName.setText(electronicsBean.getPName());
        tvIdcard.setText(electronicsBean.getIdentityNo());
        tvMobile.setText(electronicsBean.getPhoneNo());
        tvMainAddress.setText(electronicsBean.getAddress());
        tvHospital.setText(electronicsBean.getHospital());
        tvDiagnosis.setText(electronicsBean.getDiagnosis());
        tvDoctorName.setText(electronicsBean.getDoctorName());
        tvDoctorPhone.setText(electronicsBean.getDoctorPhone());
        tvHospitalApply.setText(electronicsBean.getHospitalApply());
    }

    /**
     * Titles are set gray and values dark for each row; every lookup is scoped to its own row
     * layout because all rows reuse the same child ids.
     */
    private void initView() {
        //姓名
        TextView title_name = (TextView) name_layout.findViewById(R.id.item_title);
        title_name.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_name.setText(R.string.people_name);
        tvName = (TextView) name_layout.findViewById(R.id.item_detail);
        tvName.setTextColor(getResources().getColor(R.color.color_black_262626));

        //身份证
        TextView title_idcard = (TextView) idcard_layout.findViewById(R.id.item_title);
        title_idcard.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_idcard.setText(R.string.id_card);
        tvIdcard = (TextView) idcard_layout.findViewById(R.id.item_detail);
        tvIdcard.setTextColor(getResources().getColor(R.color.color_black_262626));

        //手机号码
        TextView title_mobile = (TextView) mobile_layout.findViewById(R.id.item_title);
        title_mobile.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_mobile.setText(R.string.mobile);
        tvMobile = (TextView) mobile_layout.findViewById(R.id.item_detail);
        tvMobile.setTextColor(getResources().getColor(R.color.color_black_262626));

        //家庭住址
        TextView title_mainAddress = (TextView) address_layout.findViewById(R.id.item_title);
        title_mainAddress.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_mainAddress.setText("家庭住址");
        tvMainAddress = (TextView) address_layout.findViewById(R.id.item_detail);
        tvMainAddress.setTextColor(getResources().getColor(R.color.color_black_262626));

        //转往医院
        TextView title_hospital = (TextView) in_hospital_layout.findViewById(R.id.item_title);
        title_hospital.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_hospital.setText("转往医院");
        tvHospital = (TextView) in_hospital_layout.findViewById(R.id.item_detail);
        tvHospital.setTextColor(getResources().getColor(R.color.color_black_262626));

        //转往科室
        tv_depart_tip = (TextView) in_depart_layout.findViewById(R.id.item_title);
        tv_depart_tip.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        tvDepartment = (TextView) in_depart_layout.findViewById(R.id.item_detail);
        tvDepartment.setTextColor(getResources().getColor(R.color.color_black_262626));

        // This row gets neither a title colour nor a detail lookup; its value goes to tvDiagnosis,
        // which is bound by id.
        TextView title_diagnosis = (TextView) diagnosis_layout.findViewById(R.id.item_title);
        title_diagnosis.setText("诊断(现病史)");

        //主治医生
        TextView title_doctorName = (TextView) doctor_name_layout.findViewById(R.id.item_title);
        title_doctorName.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_doctorName.setText("主治医师");
        tvDoctorName = (TextView) doctor_name_layout.findViewById(R.id.item_detail);
        tvDoctorName.setTextColor(getResources().getColor(R.color.color_black_262626));

        //联系电话
        TextView title_doctorMobile = (TextView) doctor_mobile_layout.findViewById(R.id.item_title);
        title_doctorMobile.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_doctorMobile.setText("联系电话");
        tvDoctorPhone = (TextView) doctor_mobile_layout.findViewById(R.id.item_detail);
        tvDoctorPhone.setTextColor(getResources().getColor(R.color.color_black_262626));

        //就诊医院
        TextView title_applyHospital = (TextView) apply_hospital_layout.findViewById(R.id.item_title);
        title_applyHospital.setTextColor(getResources().getColor(com.iflytek.uaac.R.color.gray));
        title_applyHospital.setText("就诊医院");
        tvHospitalApply = (TextView) apply_hospital_layout.findViewById(R.id.item_detail);
        tvHospitalApply.setTextColor(getResources().getColor(R.color.color_black_262626));

    }

}
