/*
 * Shows the confirmation of a booked appointment from two serializable extras, and can hand the
 * hospital's coordinates to an installed map app. startActivity packs the record and the booking
 * parameters. parseIntent copies them into the text views. The navigation button looks up the
 * hospital by name and opens a map chooser. Both the toolbar navigation icon and the back key open
 * MainActivity and finish this screen, instead of returning to the booking flow.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_NickSrcNumParams;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_SrcNumRecordBean;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.main.activity.MainActivity;

public class OrderSuccessActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_successInfo)
    TextView tvSuccessInfo;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;
    @BindView(R.id.tv_appointmentNumber)
    TextView tv_appointmentNumber;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_orderPerson)
    TextView tvOrderPerson;
    @BindView(R.id.tv_treatmentCard)
    TextView tv_treatmentCard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cardType)
    TextView tvCardType;
    @BindView(R.id.tv_medicalFee)
    TextView tvMedicalFee;
    @BindView(R.id.tv_orderPayWay)
    TextView tvOrderPayWay;
    /**
     * Set from the intent in parseIntent; the booking parameters are read again later by the
     * navigation click for the hospital name.
     */
    private AR_SrcNumRecordBean ar_srcNumRecordBean;
    private AR_NickSrcNumParams ar_nickSrcNumParams;

    public static void startActivity(Context context, AR_SrcNumRecordBean srcNumRecordData, AR_NickSrcNumParams nickSrcNumParams) {
        Intent start = new Intent(context, OrderSuccessActivity.class);
        start.putExtra("data", srcNumRecordData);
        start.putExtra("data2", nickSrcNumParams);
        start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(start);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.order_success);
        // The toolbar arrow opens the main screen instead of going back to the booking screens.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(OrderSuccessActivity.this,null);
                finish();
            }
        });
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        ar_srcNumRecordBean = (AR_SrcNumRecordBean) intent.getSerializableExtra("data");
        ar_nickSrcNumParams = (AR_NickSrcNumParams) intent.getSerializableExtra("data2");
        // If either extra is missing, every view keeps its layout text.
        if (ar_srcNumRecordBean == null || ar_nickSrcNumParams == null) {
            return;
        }
        tvSuccessInfo.setText(ar_nickSrcNumParams.getHosOrgName() + "  "+ar_nickSrcNumParams.getDepartName()+"  "+ar_nickSrcNumParams.getDoctorName());
        tv_appointmentNumber.setText(ar_srcNumRecordBean.getS_ID());
        tvOrderDate.setText(ar_nickSrcNumParams.getDate_Week_Noon()+"  "+ar_nickSrcNumParams.getStartTime());
        tvOrderPerson.setText(ar_srcNumRecordBean.getUserName());
        tv_treatmentCard.setText(ar_srcNumRecordBean.getUserCardId());
        tvPhone.setText(ar_srcNumRecordBean.getUserPhone());
        tvCardType.setText(ar_srcNumRecordBean.getUserCardTypeString());
        // The payment method is always shown as paying at the hospital, whatever the extras hold.
        tvOrderPayWay.setText("到院支付");
    }

    @OnClick({ R.id.btn_navigation})
    public void onClick(View view) { //跳去地图软件
        switch (view.getId()) {
            case  R.id.btn_navigation:
                // An empty name means no supported map app was found, and the user is asked to
                // install one.
                final String mapName = SystemUtils.getMapAppName(this);
                if(TextUtils.isEmpty(mapName)){
                    ToastUtil.showLongToast("请先安装百度地图或高德地图！");
                }else{
                    // The hospital is looked up by the booked hospital's name; the result arrives
                    // later through the callback, which may pass null.
                    ManageHospitalData manageHospitalData=new ManageHospitalData(this,ar_nickSrcNumParams.getHosOrgName());
                    manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface(){
                        @Override
                        public void getHospitalData(HospitalBean hospitalBean) {
                            if(hospitalBean==null){
                                ToastUtil.showLongToast("缺少经纬度信息，无法导航！");
                            }else{
                                // A value that does not parse leaves 0, and 0 counts as missing,
                                // so "abc" or "0" both end in the error toast. The Y field is read
                                // as latitude and X as longitude.
                                double latitude =0;
                                try {
                                    latitude = Double.parseDouble(hospitalBean.getMaPinOf_Y());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                double longitude=0 ;
                                try {
                                    longitude = Double.parseDouble(hospitalBean.getMaPinOf_X());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if(latitude==0||longitude==0){
                                    ToastUtil.showLongToast("经纬度信息有误，无法导航！");
                                }else{
                                    // Passes the map app name, the parsed coordinates and the
                                    // hospital name to the chooser dialog.
                                    SystemUtils.showChooseMapDialog (mapName, OrderSuccessActivity.this, latitude, longitude,ar_nickSrcNumParams.getHosOrgName());
                                }
                            }
                        }
                  });

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar arrow: it opens the main screen and closes this one.
        MainActivity.start(this,null);
        finish();
    }
}
