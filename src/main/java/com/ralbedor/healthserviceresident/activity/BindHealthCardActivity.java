/*
 * Lets the signed-in user either create a new electronic health card or bind an existing one,
 * depending on the boolean extra "data" that startActivity puts in the intent. onCreate fills the
 * name, ID and mobile labels from UserSession, and shows the organization and ethnicity rows only
 * in create mode. The organization comes back through onActivityResult, and the ethnicity is
 * picked from a list fetched from the server and shown in a pop-up window. The get-code button
 * requests an SMS code. The bind button checks the inputs and then posts either to the create
 * endpoint or to the bind endpoint. On success, both paths return the card id under
 * "ehealth_card_id" with RESULT_OK and finish.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.BoundHealthCardParam;
import com.ralbedor.healthserviceresident.vo.HealthCardOrgsBean;
import com.ralbedor.healthserviceresident.vo.NationsBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthcard.CreateHealthCardParams;
import com.ralbedor.healthserviceresident.vo.healthcard.CreateHealthCardResult;
import com.ralbedor.healthserviceresident.vo.healthcard.GetHealthCardResult;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BindHealthCardActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_cardType)
    TextView tvCardType;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_getcode)
    TextView btnGetcode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_bindCardOrg)
    TextView tvBindCardOrg;
    @BindView(R.id.rlty_bindCardOrg)
    RelativeLayout rltyBindCardOrg;
    @BindView(R.id.tv_bindNation)
    TextView tvBindNation;
    @BindView(R.id.rlty_bindNation)
    RelativeLayout rltyBindNation;

    /**
     * Request code passed to ChooseOrgActivity.startForResult and matched again in
     * onActivityResult to pick up the chosen organization.
     */
    public static final int CHANGE_ORG = 8;
    private double longitude = 0;
    private double latitude = 0;
    /**
     * The org and nation fields start as empty strings because onViewClicked treats "" as "not
     * chosen yet" and blocks card creation until both are set.
     */
    private String orgCode = "";
    private String orgName = "";
    private String nation;
    private String nationCode = "";
    private String nationName = "";
    /**
     * Holds the list from the last nation fetch; it is cleared and refilled on each fetch so the
     * name-to-code lookup in showNationPopWindow searches the same list the picker shows.
     */
    private List<NationsBean> nationsBeans = new ArrayList<>();
    /**
     * Decides between the create flow and the bind flow; onCreate overwrites it from the intent
     * extra, which defaults to false (bind) when absent.
     */
    private boolean isCreateCard = true;

    /**
     * Starts the screen for a result only when both location permissions are held and location
     * service is on. If the permissions are held but the service is off, it shows a one-button
     * notice and returns without starting anything. If either permission is missing, it requests
     * fine location and starts the activity from the granted callback; that path does not repeat
     * the location-service check.
     */
    public static void startActivity(final Activity activity, final int requestCode, final boolean createCard) {
        if (SystemUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && SystemUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!SystemUtils.isLocServiceEnable(activity)) {
                NoticeDialog noticeDialog = new NoticeDialog(activity);
                noticeDialog.setTitle("提示");
                noticeDialog.setNoticeContent("定位不可用，请打开gps或者网络");
                noticeDialog.setBottomButtonLayoutVisible(false);
                noticeDialog.setTvSureContentVisible(true);
                noticeDialog.setSureButtonText("确定");
                noticeDialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            // The boolean under "data" is what onCreate reads into isCreateCard.
            Intent intent = new Intent(activity, BindHealthCardActivity.class);
            intent.putExtra("data", createCard);
            activity.startActivityForResult(intent, requestCode);
        } else {
            SystemUtils systemUtils = new SystemUtils();
            systemUtils.setiPermissionGranted(new SystemUtils.IPermissionGranted() {
                @Override
                public void permissionGranted() {
                    Intent intent = new Intent(activity, BindHealthCardActivity.class);
                    intent.putExtra("data", createCard);
                    activity.startActivityForResult(intent, requestCode);

                }
            });
            systemUtils.requestPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_health_card);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // A caller that omits the extra gets the bind flow, because the default here is false.
        isCreateCard = getIntent().getBooleanExtra("data", false);
        if (isCreateCard) {
            toolbarTitle.setText("新建电子健康卡");
            rltyBindCardOrg.setVisibility(View.VISIBLE);
            rltyBindNation.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setText("绑定电子健康卡");
            rltyBindCardOrg.setVisibility(View.GONE);
            rltyBindNation.setVisibility(View.GONE);

        }
        // This sets the organization row to the same visibility as the branch above; the nation
        // row is set only in that branch.
        rltyBindCardOrg.setVisibility(isCreateCard ? View.VISIBLE : View.GONE);
        // The chosen organization comes back through onActivityResult with request code
        // CHANGE_ORG.
        rltyBindCardOrg.setOnClickListener(v -> ChooseOrgActivity.startForResult(BindHealthCardActivity.this, CHANGE_ORG));
        // Keeps the soft keyboard hidden when the screen opens, since the only editable field is
        // the verification code.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // With no session user, the labels keep their layout content.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            tvCardType.setText("身份证");
            tvIdcard.setText(userInfo.getIdCard());
            tvMobile.setText(userInfo.getMobile());
        }
        // Every tap fetches the nation list again before showing the picker, so nothing is cached
        // between taps.
        rltyBindNation.setOnClickListener(view -> listHealthCardNation());

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.btn_getcode, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // The displayed mobile is validated before the timer starts, so an invalid number
                // leaves the button usable and sends no request.
                if (!Validator.isMobile(tvMobile.getText().toString().trim())) {
                    ToastUtil.showShortToast("手机号码不正确");
                    return;
                }
                // Counts down 120000 ms in 1000 ms ticks, i.e. 120 one-second steps shown on
                // btnGetcode, switching between the two given backgrounds.
                MyCountTimer myCountTimer = new MyCountTimer(120000, 1000, btnGetcode, R.string.txt_getMsgCode_validate2, R.drawable.rect_solid_and_stroke_green_corner_5dp, R.drawable.rect_solid_and_stroke_gray_corner_5dp);
                myCountTimer.start();
                // The callback is registered before the request is sent, so a captcha delivered to
                // it is written straight into the verification-code field.
                CommonRequestUtil.setiGetMobileCode(new CommonRequestUtil.IGetMobileCode() {
                    @Override
                    public void login(String captcha) {
                        etVerificationCode.setText(captcha);
                    }
                });
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(tvMobile.getText().toString().trim(), "HealthCard");
                break;
            case R.id.btn_bind:
                // Only an exactly empty field is rejected; whitespace or any other text is passed
                // on for the server to check.
                if (etVerificationCode.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // Create mode needs both an organization and a nation chosen, with code and name
                // set for each; bind mode needs only the SMS code.
                if (isCreateCard) {
                    if (orgCode.equals("") || orgName.equals("")) {
                        ToastUtil.showShortToast("请选择机构");
                        return;
                    }
                    if (nationCode.equals("") || nationName.equals("")) {
                        ToastUtil.showShortToast("请选择民族");
                        return;
                    }
                    creatCard(orgCode, nationCode, etVerificationCode.getText().toString());
                } else {
                    bindHealthCard(etVerificationCode.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the session user's ID number, the SMS code and the mobile, with the fixed id type
     * "01", to the bind endpoint. On success it returns the card id to the caller.
     */
    private void bindHealthCard(String msgCode) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        showProgressDialog("加载中", null, null);
        BoundHealthCardParam param = new BoundHealthCardParam();
        param.setId_type("01");
        param.setId_no(userInfo.getIdCard());
        param.setMsgCode(msgCode);
        String mobile = userInfo.getMobile();
        // A leading "86" is stripped from the stored mobile, e.g. "86123456789" becomes
        // "123456789"; other numbers are sent as stored.
        if (mobile.substring(0, 2).equals("86")) {
            mobile = mobile.substring(2, mobile.length());
        }
        param.setMobile(mobile);
        RequestEntity requestEntity = new RequestEntity();
        // The RequestEntity wraps the param and supplies both the headers and the body string used
        // below.
        requestEntity.setReqData(param);
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_BOUNDHEALTHCARDNEW.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetHealthCardResult>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The progress dialog is closed on both error and response, so it never
                        // stays up after the call returns.
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetHealthCardResult> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // There are three outcomes: OK with data returns the card id and finishes,
                        // OK without data shows a bind-failure toast, and not OK shows the
                        // server's error message.
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                ToastUtil.showShortToast("绑定居民健康卡成功。");
                                Intent intent = new Intent();
                                String hcrId = response.getRstData().getEhealth_card_id();
                                // Keeps only the text before the first colon, e.g. "ABC:123"
                                // becomes "ABC"; ids with no colon pass unchanged.
                                if (hcrId.contains(":")) {
                                    hcrId = hcrId.split(":")[0];
                                }
                                intent.putExtra("ehealth_card_id", hcrId);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showShortToast("绑定居民健康卡失败。");
                            }
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled organization pick leaves the earlier
        // orgCode and orgName as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CHANGE_ORG:
                        // The chosen organization is read from the serializable extra
                        // "extra_key_choose_org_bean"; when it is null, the previous selection and
                        // label are kept.
                        HealthCardOrgsBean.OrgsBean bean = (HealthCardOrgsBean.OrgsBean) data
                                .getSerializableExtra(
                                        "extra_key_choose_org_bean");
                        if (bean != null) {
                            orgCode = bean.getOrgId();
                            orgName = bean.getOrgName();
                            tvBindCardOrg.setText(bean.getOrgName());
                        }
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Shows the nation names in a bottom pop-up. On a pick, it stores the name and looks up the
     * matching id from the same list as nationCode.
     */
    private void showNationPopWindow(final List<NationsBean> nationList) {
        ArrayList<String> mList = new ArrayList<>();
        for (NationsBean nationBean : nationList) {
            mList.add(nationBean.getName());
        }
        ChooseCardWindow chooseCardWindow = new ChooseCardWindow(BindHealthCardActivity.this, mList);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {

                chooseCardWindow.dismiss();
                // Restores full background opacity after dismissing the pop-up.
                chooseCardWindow.backgroundAlpha(1.0f);
                nationName = text;
                // Takes the id of the first entry whose name equals the picked text; if none
                // matches, nationCode keeps its previous value.
                for (NationsBean nationBean : nationList) {
                    if (nationName.equals(nationBean.getName())) {
                        nationCode = nationBean.getId();
                        break;
                    }
                }
                tvBindNation.setText(text);
            }
        });
        chooseCardWindow.showAtLocation(BindHealthCardActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fetches the nation list with an authenticated GET and, on success, replaces nationsBeans and
     * opens the picker. An error or an empty result only shows a toast.
     */
    private void listHealthCardNation() {
        RequestEntity entity = new RequestEntity();
        entity.setAuthen(true);
        String url = Contants.APIURL.GET_NATIONS.getUrl();
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NationsBean>>>() {
                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NationsBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                nationsBeans.clear();
                                nationsBeans.addAll(response.getRstData());
                                showNationPopWindow(nationsBeans);
                            } else {
                                ToastUtil.showShortToast("绑定机构失败。");
                            }
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }
                });
    }

    /**
     * Builds CreateHealthCardParams from the session user plus the chosen organization, the
     * ethnicity code and the SMS code, and posts them to the create endpoint.
     */
    private void creatCard(String orgId, String ethnicity, String msgCode) {
        UserInfo user = UserSession.getInstance().getUserInfo();
        showProgressDialog("加载中", null, null);
        final CreateHealthCardParams params = new CreateHealthCardParams();
        params.setName(user.getName());
        params.setId_type("01");
        params.setId_no(user.getIdCard());
        params.setAddress(user.getAllAddress());
        // Gender maps to "1" or "2" for the two recognised values and to "9" for any other value.
        String gender = "9";
        if (user.getGender().equals("男")) {
            gender = "1";
        } else if (user.getGender().equals("女")) {
            gender = "2";
        }
        params.setGender(gender);
        params.setBirthday(user.getBirthDay());
        params.setEthnicity(ethnicity);
        params.setUnit("");
        // The mobile gets the same leading-"86" stripping as in bindHealthCard, and the result
        // fills cellphone, telephone and mobile alike.
        String mobile = user.getMobile();
        if (mobile.substring(0, 2).equals("86")) {
            mobile = mobile.substring(2, mobile.length());
        }
        params.setCellphone(mobile);
        params.setTelephone(mobile);
        params.setOperSys("a");
        params.setOrgId(orgId);
        params.setMsgCode(msgCode);
        params.setMobile(mobile);
        final RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(params);
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_CREATECARD.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<CreateHealthCardResult>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(ResponseEntity<CreateHealthCardResult> response, RequestCall requestCall) {
                        // Success needs both an OK status and result data. Otherwise the dialog is
                        // dismissed and a long toast shows a generic failure when the status was
                        // OK, or the server's message when it was not.
                        if (response.isOK() && response.getRstData() != null) {
                            Intent intent = new Intent();
                            String hcrId = response.getRstData().getEhealth_card_id();
                            if (hcrId.contains(":")) {
                                hcrId = hcrId.split(":")[0];
                            }
                            intent.putExtra("ehealth_card_id", hcrId);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLongToast(response.isOK() ? "新建居民健康卡失败。" : response.getErrorMsg());
                        }
                    }
                });
    }
}
