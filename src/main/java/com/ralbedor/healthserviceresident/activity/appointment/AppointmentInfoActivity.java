/*
 * Lets the user confirm and submit an appointment booking whose details arrive as a serialized
 * params object in the "data" extra. onCreate fills the screen from those params, then fetches the
 * remote card list and applies the hospital's default card. Choosing a patient from a card list or
 * family group writes the patient's name, ID, sex and card type into that same params object,
 * which is the state every step edits. Submitting checks that a patient name and a phone exist,
 * posts the params, and on success opens OrderSuccessActivity with the server's record.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.listener.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.appointment.TimePeriod;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_NickSrcNumParams;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_SrcNumRecordBean;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.main.activity.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约提交
 */
public class AppointmentInfoActivity extends BaseCompatActivity {

    /**
     * Request codes passed to the chooser screens and matched in onActivityResult to tell a
     * returned card from a returned family member.
     */
    public static final int CHOOSE_TREATPEOPLE = 101;
    public static final int CHOOSE_FAMILY = 103;

    private static final String TAG = AppointmentInfoActivity.class.getSimpleName();
    private List<TimePeriod> list_timePeriod = new ArrayList<>();
    private int curTimeItemIndex = -1;//表示预先选择中时间段的就诊时间列表index
    /**
     * Booking parameters received through the intent; the display methods and onClick change this
     * object, and it becomes the request body on submit.
     */
    private AR_NickSrcNumParams ar_nickSrcNumParams;
    /**
     * Hospital name used to pick the default card and to list that hospital's cards.
     */
    private String hospitalName = "";//医院名称
    private String date_Week_Noon = "";//日期-星期-上/下/中午
    /**
     * Id of the currently applied card, kept so that an empty card pick can find the same card
     * again.
     */
    private String treatmentId;
    private UserInfo userInfo;
    @BindView(R.id.cb_set_default)
    CheckBox cbSetDefault;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_doctorName2)
    TextView tvDoctorName2;
    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;
    @BindView(R.id.tv_doctorName)
    TextView tv_doctorName;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.tv_cardNO)
    TextView tv_cardNO;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_payWay)
    TextView tv_payWay;
    @BindView(R.id.tv_treatPeople)
    TextView tv_treatPeople;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_registered_amount)
    TextView tv_registered_amount;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;

    /**
     * The extra key "data" must match what parseIntent reads. With FLAG_ACTIVITY_SINGLE_TOP, an
     * instance already at the top of the task receives the intent instead of a new instance being
     * created.
     */
    public static void startActivity(Context mContext, Serializable data) {
        Intent mIntent = new Intent(mContext, AppointmentInfoActivity.class);
        mIntent.putExtra("data", data);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before parseIntent, which writes to bound views. parseIntent
        // must run before initHeadView and setDefaultTreatmentCard, which read the params and the
        // hospitalName it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initHeadView();
        setDefaultTreatmentCard();
    }

    private void initHeadView() {
        toolbarTitle.setText(ar_nickSrcNumParams.getDepartName());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
    }

    private void parseIntent() {
        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        // Logged-in user's info, later sent as the requester's ID number in both updateUI and
        // updateUIWithFamily.
        userInfo = UserSession.getInstance().getUserInfo();
        ar_nickSrcNumParams = (AR_NickSrcNumParams) mIntent.getSerializableExtra("data");
        if (ar_nickSrcNumParams == null) {
            return;
        }
        // The default-card checkbox starts unchecked, so submission sends 0 unless the user ticks
        // it.
        cbSetDefault.setChecked(false);
        date_Week_Noon = ar_nickSrcNumParams.getDate_Week_Noon();
        hospitalName = ar_nickSrcNumParams.getHosOrgName();
        tvDoctorName2.setVisibility(View.GONE);
        tv_hospital.setText(ar_nickSrcNumParams.getHosOrgName());
        tv_department.setText(ar_nickSrcNumParams.getDepartName());
        // Two spaces separate the date-week-noon text from the start time.
        tv_date.setText(ar_nickSrcNumParams.getDate_Week_Noon() + "  " + ar_nickSrcNumParams.getStartTime());
        tv_registered_amount.setText(ar_nickSrcNumParams.getVisitCost());
        tv_payWay.setText("到院支付");
    }

    private void setDefaultTreatmentCard() {
        // The progress dialog stays up until the remote card callback runs. On failure nothing
        // else changes, and if the hospital has no default card the patient fields stay blank.
        showProgressDialog("处理中",null,null);
        TmCardManager.getInstance().getRemotTmCardRepository(new RemotTmCardRepositoryListener() {
            @Override
            public void remotTmCardLoaded(HandleResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    TmCard tmCard = TmCardManager.getInstance().getDefaultCard(hospitalName);
                    if (tmCard==null) {
                        return;
                    }
                    treatmentId=tmCard.getTreatmentId();
                    updateUI(tmCard);
                }
            }
        });
    }

    /**
     * With null, resets the labels and blanks the patient fields in the params, so
     * checkConditionBeforeCommit refuses to submit until another patient is chosen.
     */
    private void updateUI(TmCard tmCard) {
        //设置就诊人、卡类型、卡号信息
        if (tmCard == null) {
            tv_treatPeople.setText("就诊人");
            tvDefault.setVisibility(View.INVISIBLE);
            tv_cardType.setText("卡类型");
            tv_cardNO.setText("");
            ar_nickSrcNumParams.setUserCardType("");
            ar_nickSrcNumParams.setUserCardId("");
            ar_nickSrcNumParams.setUserName("");
            ar_nickSrcNumParams.setUserSex("");
            ar_nickSrcNumParams.setUserPhone("");
        } else {
            etPhone.setText(tmCard.getMobile());
            tv_treatPeople.setText(tmCard.getName());
            tvDefault.setVisibility(tmCard.isDefualt() ? View.VISIBLE : View.INVISIBLE);
            // Card type 2 means no card. Type 1 shows the medical insurance label, and any other
            // value shows the self-pay label.
            if (tmCard.getType() == 2) {
                tv_cardType.setText("无就诊卡");
                tv_cardNO.setText("无卡号");
            } else {
                tv_cardType.setText(tmCard.getType() == 1 ? "医保卡" : "自费卡");
                tv_cardNO.setText(tmCard.getTreatmentCard());
            }
            // The patient's card type is always sent as "1" here, whatever card type is shown,
            // together with the ID number from the card.
            ar_nickSrcNumParams.setUserCardType("1");
            ar_nickSrcNumParams.setUserCardId(tmCard.getIdCard());
            ar_nickSrcNumParams.setUserName(tmCard.getName());

            //证件类型去掉前导的0
            String reqUserCardType = userInfo.getZjlx();
            // For example, "01" splits on "0" into "" and "1", so index 1 yields "1". A
            // single-character value such as "0" fails the length test and is sent unchanged.
            if (userInfo.getZjlx().startsWith("0") && userInfo.getZjlx().length() > 1) {
                reqUserCardType = userInfo.getZjlx().split("0")[1];
            }
            ar_nickSrcNumParams.setReq_UserCardType(reqUserCardType);

            // The requester fields always describe the logged-in user, while the User fields
            // describe the chosen patient.
            ar_nickSrcNumParams.setReq_UserCardId(userInfo.getIdCard());
            // The ID number decides the sex code: "M" becomes "1", "F" becomes "2", and anything
            // else leaves "0".
            String genderByIdCard = IdcardUtils.getGenderByIdCard(tmCard.getIdCard());
            String sex="0";//未知
            if (genderByIdCard.equals("M")){
                sex="1";//男
            }else if (genderByIdCard.equals("F")){
                sex="2";//女
            }
            ar_nickSrcNumParams.setUserSex(sex);//1,男;2女
            // The card's mobile goes into both the params and the phone box, but submission
            // overwrites it with whatever the box holds at that moment.
            ar_nickSrcNumParams.setUserPhone(tmCard.getMobile());
        }
    }

    /**
     * Fills the patient from a family member, which carries no treatment card. Unlike updateUI, it
     * sets no phone, so the phone box keeps its previous content, and it leaves treatmentId
     * unchanged.
     */
    private void updateUIWithFamily(FamilyVBean familyVBean) {
        //设置就诊人、卡类型、卡号信息
            tv_treatPeople.setText(familyVBean.getMEMBERNAME());
            tvDefault.setVisibility(View.INVISIBLE);
            tv_cardType.setText("无就诊卡");
            tv_cardNO.setText("无卡号");

            ar_nickSrcNumParams.setUserCardType("1");//默认给身份证就行
            ar_nickSrcNumParams.setUserCardId(familyVBean.getCARDNO());
            ar_nickSrcNumParams.setUserName(familyVBean.getMEMBERNAME());

            //默认给身份证就行
            ar_nickSrcNumParams.setReq_UserCardType("1");
            ar_nickSrcNumParams.setReq_UserCardId(userInfo.getIdCard());
            String genderByIdCard = IdcardUtils.getGenderByIdCard(familyVBean.getCARDNO());
            String sex="0";//未知
            if (genderByIdCard.equals("M")){
                sex="1";//男
            }else if (genderByIdCard.equals("F")){
                sex="2";//女
            }
            ar_nickSrcNumParams.setUserSex(sex);//1,男;2女
    }

    /**
     * The patient row and the card-type row share one action.
     */
    @OnClick({R.id.tv_save, R.id.rlty_treatPeople, R.id.rlty_cardType, R.id.rlty_timeInterval, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_treatPeople:
            case R.id.rlty_cardType:
                // Only builds whose package name contains one of these two substrings offer a
                // two-item menu; other builds go straight to the card chooser.
                if (MyApplication.newInstance().getPackageName().contains("beichen") || MyApplication.newInstance().getPackageName().contains(".luan.")) { //这些项目可以从家庭组选就诊人
                    List<String> list = new ArrayList<>();
                    list.add("从就诊卡选择");
                    list.add("从家庭组选择");
                    ChooseCardWindow chooseCardWindow = new ChooseCardWindow(AppointmentInfoActivity.this, list);
                    chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(String value) {
                            chooseCardWindow.dismiss();
                            chooseCardWindow.backgroundAlpha(1f);
                            // The chosen menu text stays in the card-type label until a returned
                            // pick replaces it through updateUI or updateUIWithFamily.
                            tv_cardType.setText(value);
                            // The selection is matched by the menu text itself, so the strings in
                            // the list and these comparisons must stay identical.
                            if (value.equals(list.get(0))) {//从就诊卡选就诊人
                                ChooseTreatmentCardNewActivity.startForResult(AppointmentInfoActivity.this, hospitalName, CHOOSE_TREATPEOPLE);
                            } else if (value.equals(list.get(1))) {//从家庭组选就诊人
                                FamilyVListActivity.startForResult(AppointmentInfoActivity.this, true, CHOOSE_FAMILY);
                            }
                        }
                    });
                    chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
                    ChooseTreatmentCardNewActivity.startForResult(AppointmentInfoActivity.this, hospitalName, CHOOSE_TREATPEOPLE);
                }
                break;
            case R.id.tv_save:
                // The rules button only sends a notification through AppointDataManager; this
                // screen shows nothing itself.
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
            case R.id.btn_submit:
                if (!checkConditionBeforeCommit()) {
                    return;
                }
                // The phone is read from the box at submit time, so a user's edit overrides the
                // card's stored mobile.
                ar_nickSrcNumParams.setUserPhone(etPhone.getText().toString());
                processCreateAppiontment();
                break;
        }
    }

    /**
     * Returns false and shows a toast when no patient name is set or the phone box is empty; the
     * phone's format is not checked.
     */
    private boolean checkConditionBeforeCommit() {
        if (TextUtils.isEmpty(ar_nickSrcNumParams.getUserName())) {
            ToastUtil.showShortToast("请选择就诊人！");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showShortToast("请输入手机号码！");
            return false;
        }
        return true;
    }

    private void processCreateAppiontment() {
        showProgressDialog("处理中",null,null);
        //创建预约信息
        String url = Contants.APIURL.POST_AR_CONFIRMREGISTER.getUrl();
        // The params object, with its IsChild flag set below, is passed in as the request data.
        RequestEntity requestEntity = new RequestEntity<AR_NickSrcNumParams>();
        if (cbSetDefault.isChecked()) {
            ar_nickSrcNumParams.setIsChild(1);//设置为就诊卡默认
        } else {
            ar_nickSrcNumParams.setIsChild(0);//不需要设置为就诊卡默认
        }
        requestEntity.setReqData(ar_nickSrcNumParams);
        OkHttpUtils.postString().url(url)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<AR_SrcNumRecordBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<AR_SrcNumRecordBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success, the server record and the params go to the success screen;
                        // this activity is not finished here.
                        if (response.isOK()) {
                            OrderSuccessActivity.startActivity(AppointmentInfoActivity.this, response.getRstData(), ar_nickSrcNumParams);
                        } else {
                            // Error code 1002 shows a dialog with only a confirm button.
                            // Confirming closes the dialog, opens MainActivity and finishes this
                            // screen.
                            if (response.getErrorCode() == 1002) {//特殊处理
                                final NoticeDialog noticeDialog = new NoticeDialog(AppointmentInfoActivity.this);
                                noticeDialog.setTvSureContentVisible(true);
                                noticeDialog.setBottomButtonLayoutVisible(false);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent(response.getErrorMsg());
                                noticeDialog.setSureButtonText("确定");
                                noticeDialog.setSureListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                        MainActivity.start(AppointmentInfoActivity.this, null);
                                        finish();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                return;
                            }
                            // Messages containing the failure-code marker are replaced by a
                            // generic toast; any other error message is shown as received.
                            if (response.getErrorMsg().contains("失败代码")) {
                                ToastUtil.showLongToast("服务器异常，请稍后重试");
                            } else {
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the current patient untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_TREATPEOPLE:
                TmCard tmCard = (TmCard) data.getSerializableExtra("data");
                if (tmCard != null) {//选择就诊卡
                    treatmentId = tmCard.getTreatmentId();
                    updateUI(tmCard);
                } else{//未返回就诊卡时，重新查找已选就诊卡，找不到则清空
                    // If no card was applied before, there is nothing to look up again, so the
                    // screen stays as it is.
                    if (TextUtils.isEmpty(treatmentId))
                        return;
                    // Otherwise the hospital's cards are searched for the previously applied id. A
                    // match is applied again with its current data; no match clears the patient
                    // through updateUI(null).
                    List<TmCard> cards = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
                    if (cards != null && cards.size() >= 0) {
                        for (TmCard tc : cards) {
                            if (tc.getTreatmentId().equals(treatmentId)) {
                                treatmentId = tc.getTreatmentId();
                                updateUI(tc);
                                return;
                            }
                        }
                    }
                    treatmentId = "";
                    updateUI(null);
                }
                break;

            case CHOOSE_FAMILY:
                // The family member from the "data" extra is applied directly, replacing whichever
                // card or member was shown.
                FamilyVBean familyVBean = (FamilyVBean) data.getSerializableExtra("data");
                updateUIWithFamily(familyVBean);//更新选择的家庭成员
                break;

        }
    }
}
