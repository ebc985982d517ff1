/*
 * Shows one appointment-registration record and lets the resident cancel it or navigate to the
 * hospital. onCreate reads the record id from the launching intent, then processGetRegisterRecord
 * posts it to the registration-history endpoint, keeps the first returned record, and asks
 * ManageHospitalData for the hospital's coordinates by hospital name. Only that lookup's callback
 * calls updateUI, which fills the views and sets isCanCancel to decide whether the cancel button
 * does anything. The cancel button opens a confirmation dialog whose confirm button posts the
 * cancel request, and a successful reply closes both this screen and the history list. The network
 * callbacks write the shared state, appointmentRecord and isCanCancel, and the click handler reads
 * it.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_CancelSrcNumParams;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_RegistrationHistoryBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_RegistrationHistoryParams;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.List;

import okhttp3.Call;

/**
 * 预约挂号详细信息
 */
public class AppointmentHistoryDetailActivity extends BaseCompatActivity {

    /**
     * Record id taken from the "data" extra and sent as S_ID in the history request. It stays null
     * when there is no intent or no such extra.
     */
    private String recordId;

    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_submitDate)
    TextView tvSubmitDate;
    @BindView(R.id.tv_daili)
    TextView tvDaili;
    @BindView(R.id.ll_daili)
    LinearLayout llDaili;
    @BindView(R.id.tv_treatType)
    TextView tvTreatType;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.btn_cancel_appointment)
    Button btn_cancel_appointment;
    //就诊人类别
    @BindView(R.id.tv_registerType)
    TextView tv_registerType;
    //患者 姓名
    @BindView(R.id.tv_patient)
    TextView tv_patient;
    //诊疗卡号
    @BindView(R.id.tv_treatNO)
    TextView tv_treatNO;

    /**
     * The record on screen. It is null until the history reply returns at least one item. The
     * hospital-data callback overwrites its latitude and longitude only when both parse to nonzero
     * values.
     */
    private AR_RegistrationHistoryBean appointmentRecord;

    /**
     * Written only in updateUI, so it is false until the record loads. The cancel click is ignored
     * while it is false. The green or gray background only mirrors this flag, and the button
     * itself stays enabled.
     */
    private boolean isCanCancel = false;

    /**
     * Starts this screen for a result and passes recordId under the "data" extra that parseIntent
     * reads. With FLAG_ACTIVITY_SINGLE_TOP, if an instance is already on top, Android delivers the
     * intent to onNewIntent instead of creating a new instance, so onCreate and parseIntent do not
     * run again.
     */
    public static void startForResult(Activity activity,
                                      String recordId, int requestCode) {
        Intent intent = new Intent(activity, AppointmentHistoryDetailActivity.class);
        intent.putExtra("data", recordId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_history_detail);
        // Binding must come before the toolbar calls below, because it is what assigns toolbar,
        // toolbarTitle and the other view fields.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.appointment_info);
        // The toolbar arrow and the back key both go through ReturnCallBack, so both close the
        // screen the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCallBack();
            }
        });
        // parseIntent must run before the request, because processGetRegisterRecord sends
        // recordId.
        parseIntent();
        processGetRegisterRecord();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent, recordId stays null and the history request is still sent with a null
        // id.
        if (intent == null) {
            return;
        }
        recordId = intent.getStringExtra("data");

    }

    /**
     * Runs only from the hospital-data callback, once latitude and longitude have been parsed or
     * found missing. Until then every field keeps its layout default.
     */
    private void updateUI() {
        if (appointmentRecord == null) {
            return;
        }
        // The llDaili row is hidden for every record. tvTime is hidden because the period name is
        // appended to the schedule date in tvDate, with two spaces between them.
        llDaili.setVisibility(View.GONE);
        tvHospital.setText(appointmentRecord.getHosOrgName());
        tvDepartment.setText(appointmentRecord.getResInfoDetail().getItem().getDeptName());
        tvOrderNo.setText(appointmentRecord.getOrderID());
        tvDate.setText(appointmentRecord.getResInfoDetail().getItem().getScheduleDate() + "  " + appointmentRecord.getResInfoDetail().getItem().getPeriodName());
        tvTime.setVisibility(View.GONE);
        tv_patient.setText(appointmentRecord.getUserName());
        tv_treatNO.setText(appointmentRecord.getUserCardID());
        tvTreatType.setText(appointmentRecord.getUserCardTypeString());
        tvPhone.setText(appointmentRecord.getUserPhone());
        tvState.setText(appointmentRecord.getOrderStateString());
        tvSubmitDate.setText(appointmentRecord.getOrderTime());

        // Cancelling is allowed only when the order state is "2", the cancel state is "0", and
        // DateUtil returns a day interval above 0 between the schedule date and today's date
        // string. A result of 0 or below, or any other state pair, gives a gray button and
        // isCanCancel false.
        if (appointmentRecord.getOrderState().equals("2")
                && (appointmentRecord.getCancelState().equals("0"))) {
            // 就诊日期在今天之后才可以取消预约
            if (DateUtil.getTwoDayInterval(appointmentRecord.getResInfoDetail().getItem().getScheduleDate(), DateUtil.getNowDateYYYYMMDDString()).intValue() > 0) {
                isCanCancel = true;
                btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_green_corner_5dp));
            } else {
                isCanCancel = false;
                btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_gray_corner_5dp));
            }
        } else {
            // 不可以取消预约
            isCanCancel = false;
            btn_cancel_appointment.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_solid_and_stroke_gray_corner_5dp));
        }
        // If either coordinate is exactly 0, the button becomes INVISIBLE, so it keeps its layout
        // space. onClick repeats the same check before navigating.
        if (appointmentRecord.getLongitude() == 0 || appointmentRecord.getLatitude() == 0) {
            btnNavigation.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.btn_cancel_appointment,R.id.btn_navigation})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_cancel_appointment:
                // Only this flag gates the dialog. A tap on a gray button is dropped without any
                // message.
                if(isCanCancel){
                    showDialog();
                }
                break;
            case R.id.btn_navigation:
                // This guard also covers taps that come before the record or its coordinates have
                // arrived, while the button is still visible.
                if (appointmentRecord == null || appointmentRecord.getLatitude() == 0 || appointmentRecord.getLongitude() == 0) {
                    ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                    return;
                }

                // An empty name from SystemUtils.getMapAppName leads to the install prompt.
                // Otherwise showChooseMapDialog receives the latitude first, then the longitude,
                // then the hospital name.
                String mapAppName = SystemUtils.getMapAppName(this);
                if (TextUtils.isEmpty(mapAppName)) {
                    ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                } else {
                    SystemUtils.showChooseMapDialog(mapAppName, this, appointmentRecord.getLatitude(), appointmentRecord.getLongitude(), appointmentRecord.getHosOrgName());
                }
                break;
        }
    }

    /**
     * Builds the cancel confirmation from the system_dialog layout inside an AlertDialog. Touches
     * outside do not close it, so only its two buttons or the back key dismiss it. Confirm starts
     * the cancel request first and then dismisses the dialog, while the progress dialog from that
     * request shows.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        tvTitle.setText("");

        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(20);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setText("您确定取消本次预约挂号吗？");
        btnSubmit.setText("确定");
        btnCancel.setText("取消");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processCancleAppiontment();
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * Posts the record's S_ID, order id and hospital organisation code to the cancel endpoint. It
     * reads appointmentRecord without a null check. It is reached only through showDialog, which
     * needs isCanCancel, and updateUI sets that flag only once a record exists.
     */
    private void processCancleAppiontment() {
        showProgressDialog("处理中", null, null);

        AR_CancelSrcNumParams cancelSrcNumParams = new AR_CancelSrcNumParams();
        cancelSrcNumParams.setS_ID(appointmentRecord.getS_ID());
        cancelSrcNumParams.setOrderId(appointmentRecord.getOrderID());
        cancelSrcNumParams.setHosOrgCode(appointmentRecord.getHosOrgCode());

        RequestEntity<AR_CancelSrcNumParams> requestEntity = new RequestEntity<AR_CancelSrcNumParams>();
        requestEntity.setReqData(cancelSrcNumParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_AR_CANCELSRCNUM.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Each callback dismisses the progress dialog first, so it is gone before
                        // the toast or the notice appears.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Per the notice text, an OK reply means the cancel request was submitted,
                        // not that the cancellation is final. This screen is not reloaded.
                        if (response.isOK()) {
                            final NoticeDialog noticeDialog = new NoticeDialog(AppointmentHistoryDetailActivity.this);
                            noticeDialog.setTvSureContentVisible(true);
                            noticeDialog.setBottomButtonLayoutVisible(false);
                            noticeDialog.setLinearLayoutInputVisible(false);
                            noticeDialog.setNoticeContent("您的取消申请已提交，请稍后关注取消申请结果。");
                            noticeDialog.setSureButtonText("确定");
                            noticeDialog.setSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    noticeDialog.dismiss();
                                    // Finishing the list activity through its static instance as
                                    // well as this one takes the user back past the now outdated
                                    // history list.
                                    AppointmentHistoryListActivity.instant.finish();
                                    finish();
                                }
                            });
                            // The notice is a popup shown at the centre of this window's decor
                            // view.
                            noticeDialog.showAtLocation(AppointmentHistoryDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the record for recordId and uses only the first element of the returned list. An
     * empty or null list leaves appointmentRecord null: the views keep their layout defaults,
     * cancel does nothing, and navigation shows the missing-coordinates toast.
     */
    private void processGetRegisterRecord() {
        showProgressDialog("加载中", null, null);

        RequestEntity requestEntity = new RequestEntity();
        AR_RegistrationHistoryParams params = new AR_RegistrationHistoryParams();
        params.setS_ID(recordId);
        requestEntity.setReqData(params);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_AR_REGISTRATIONHISTORY.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<AR_RegistrationHistoryBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<AR_RegistrationHistoryBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                appointmentRecord = response.getRstData().get(0);
                                //需要根据医院名称，获取经纬度信息
                                ManageHospitalData manageHospitalData = new ManageHospitalData(AppointmentHistoryDetailActivity.this, appointmentRecord.getHosOrgName());
                                manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                                    @Override
                                    public void getHospitalData(HospitalBean hospitalBean) {
                                        // getMaPinOf_Y is parsed as latitude and getMaPinOf_X as
                                        // longitude. Any parse failure, including a null
                                        // hospitalBean or a null string, is caught and leaves that
                                        // value at 0.0. For example, Y "36.5" with an unparsable X
                                        // gives latitude 36.5 and longitude 0.0, which takes the
                                        // error branch below.
                                        double latitude = 0.0;
                                        try {
                                            latitude = Double.parseDouble(hospitalBean.getMaPinOf_Y());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        double longitude = 0.0;
                                        try {
                                            longitude = Double.parseDouble(hospitalBean.getMaPinOf_X());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Without valid coordinates the details are still shown;
                                        // updateUI hides the navigation button.
                                        if (latitude == 0.0 || longitude == 0.0) {
                                            ToastUtil.showLongToast("经纬度信息有误，无法导航！");
                                            updateUI();
                                            return;
                                        }
                                        // Coordinates reach the record only when both are nonzero,
                                        // and updateUI and onClick read them from the record.
                                        appointmentRecord.setLatitude(latitude);
                                        appointmentRecord.setLongitude(longitude);
                                        updateUI();
                                    }
                                });


                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * Shared exit path for the toolbar arrow and the back key, and it simply finishes the
     * activity.
     */
    private void ReturnCallBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack();

    }

}
