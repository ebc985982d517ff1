/*
 * Lets a signed-in user confirm their real identity. Name, ID card number, phone and health tags
 * are filled from the session user, a verification code is requested for that phone, and the form
 * is posted to the verification endpoint. isPersonalInfoFull both validates the inputs and stores
 * the trimmed name and ID number in userName and identity, which confirmeUser then sends, so it
 * must run before each request. The tags list is kept in step with the health row by
 * updateDisease, fed from the session or from DiseaseChooseActivity's result. On a successful
 * reply, the user info is rebuilt and the host activity finishes.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.DiseaseChooseActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VerifyByHealthNoCodeBean;
import com.ralbedor.healthserviceresident.vo.VerifyByHealthNoCodeResult;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

public class CertificationFragment extends BasePagerFragment {

    public static final int CHANGE_ADDRESS = 0x102; //地址修改
    public static final int CHANGE_DISEASE = 0x105; //疾病修改

    private UserInfo userInfo = null;
    private String identity = "";
    private String userName = "";
    /**
     * Distinct health tags currently shown in the health row. updateDisease clears and refills
     * this list, and it is sent as the request's tags.
     */
    private List<String> tags = new ArrayList<>();

    @BindView(R.id.name_layout)
    View name_layout;                 //用户姓名
    @BindView(R.id.idcard_layout)
    View idcard_layout;           //身份证号码
    @BindView(R.id.health_care_layout)
    View health_care_layout;       //健康档案
    @BindView(R.id.health_phone)
    View health_phone;            //电话号码
    @BindView(R.id.btn_getcode)
    TextView btnGetvc;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;

    /**
     * Found by hand inside the included rows in initView, since every row uses the same inner ids
     * and only the row view tells them apart.
     */
    private ClearEditText etName,etIdcard;
    private Unbinder unbinder;
    private TextView tvPhone,tvDisease;

    public static CertificationFragment newInstance() {
        return new CertificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_certification_fragment, container, false);
        unbinder = ButterKnife.bind(this,view);

        // initView must run before updateUI, which writes into the views it looks up.
        initView();
        updateUI();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when shown again picks up any change to the session user made while the
        // fragment was hidden.
        if (!hidden) {
            updateUI();
        }
    }

    private void initView(){
            ((TextView)name_layout.findViewById(R.id.item_title)).setText(R.string.people_name);
            etName = name_layout.findViewById(R.id.item_input);
            etName.setHint(getResources().getString(R.string.required_fields));

        ((TextView)idcard_layout.findViewById(R.id.item_title)).setText(R.string.id_card);
            etIdcard = idcard_layout.findViewById(R.id.item_input);
            etIdcard.setHint(getResources().getString(R.string.required_fields));

             ((TextView)health_care_layout.findViewById(R.id.item_title)).setText(R.string.health_care);
            tvDisease = health_care_layout.findViewById(R.id.item_detail);

            ((TextView)health_phone.findViewById(R.id.item_title)).setText("电话号码");
             tvPhone = health_phone.findViewById(R.id.item_detail);
    }

    private void updateUI() {
        userInfo = UserSession.getInstance().getUserInfo();
        // With no session user, the fields keep whatever they already hold.
        if (null == userInfo) {
            return;
        }
        etName.setText(userInfo.getName());
        // The ID is displayed as returned by IdcardUtils.checkTemporaryIDCard, not necessarily as
        // stored.
        etIdcard.setText(IdcardUtils.checkTemporaryIDCard(userInfo.getIdCard()));
        tvPhone.setText(userInfo.getMobile());
        updateDisease(userInfo.getTags());
        // Runs after the text is set; it hides the clear icons of the two filled inputs and
        // focuses the name field with the keyboard.
        hideClearIcon();
    }

    @OnClick({R.id.health_care_layout,R.id.btn_getcode,R.id.btn_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.health_care_layout:        //健康档案
                // Passes the current comma-joined tag text to the chooser. The picked tags come
                // back through onActivityResult with request code CHANGE_DISEASE.
                DiseaseChooseActivity.fragmentStartForResult(this, tvDisease.getText().toString(), true, CHANGE_DISEASE);
                break;
            case R.id.btn_getcode:
                // A code is requested only after name and ID pass validation, so the countdown
                // cannot start with an incomplete form.
                if (!isPersonalInfoFull()) {
                    return;
                }
                MyCountTimer myCountTimer=new MyCountTimer(btnGetvc, -1, -1);
                myCountTimer.start();
                // The code goes to the phone taken from the session user; the phone row is a plain
                // text view, not an input.
                CommonRequestUtil.RequestCaptchaForLoginOrRegister(tvPhone.getText().toString(),"VerifyByODS");
                break;
            case R.id.btn_confirm:
                // A blank code is rejected before the personal data checks. Here break and return
                // both end the click.
                if (etVerificationCode.getText().toString().trim().equals("")){
                    ToastUtil.showToast("请输入验证码",Toast.LENGTH_SHORT);
                    break;
                }
                if (!isPersonalInfoFull()) {
                    return;
                }
                confirmeUser();
                break;

        }

    }

    private boolean isPersonalInfoFull() {
        // Writes the trimmed values into the fields read by confirmeUser, so validation and
        // request see the same text.
        userName = etName.getText().toString().trim();
        identity = etIdcard.getText().toString().trim();

        // Checks stop at the first failure, each with its own toast: empty name, then empty ID,
        // then an ID rejected by IdcardUtils.validateCard.
        if (userName.equals("")) {
            ToastUtil.showToast("姓名不能为空",  Toast.LENGTH_SHORT);
            return false;
        }
        if (identity.equals("")) {
            ToastUtil.showToast("身份证号码不能为空",Toast.LENGTH_SHORT);
            return false;
        }
        if (!IdcardUtils.validateCard(identity)) {
            ToastUtil.showToast("身份证号码格式不正确",Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    private void confirmeUser() {
        // The dialog is dismissed in both onError and onResponse, so every completed request
        // closes it.
        showProgressDialog("处理中", null, null);
        RequestEntity<VerifyByHealthNoCodeBean> reqEntity = new RequestEntity<VerifyByHealthNoCodeBean>();
        VerifyByHealthNoCodeBean vo=new VerifyByHealthNoCodeBean();
        vo.setCardNo(identity);
        vo.setUserName(userName);
        vo.setTags(tags);
        vo.setCardType("01");
        vo.setConfirmedType("health");
        vo.setMobile(tvPhone.getText().toString());
        vo.setCode(etVerificationCode.getText().toString());
        reqEntity.setReqData(vo);
        // Posts with a 25-second read timeout; headers and body both come from the request entity
        // wrapping vo.
        OkHttpUtils.postString().url(Contants.APIURL.POST_VERIFYBYODS.getUrl())
                .headers(reqEntity.getHeader()).content(reqEntity.getBody()).build()
                .readTimeOut(25_000L).execute(new JsonCallBack<ResponseEntity<VerifyByHealthNoCodeResult>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall request) {
                dismissProgressDialog();
                // Failures reported through onError show a fixed busy message rather than any
                // server text.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<VerifyByHealthNoCodeResult> response, RequestCall request) {
                dismissProgressDialog();
                // The progress dialog is dismissed on every path. On success the user info is
                // rebuilt and the hosting activity, if still attached, closes; otherwise the server
                // message is shown.
                if (response.isOK()) {
                    ToastUtil.showToast("实名认证成功",  Toast.LENGTH_SHORT);
                    LoginManager.getInstance().makeUserInfo();

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Matches an optional sign followed by any number of digits. "12" and "-7" match and "1.5"
     * does not; because the digit part may be empty, "", "+" and "-" also match.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    private void updateDisease(List<String> diseases){
        // Clearing first keeps tags equal to what is displayed, including when the new list is
        // null or empty.
        tags.clear();
        if(diseases!=null&&diseases.size()!=0){
            String diseaseText= "";
            //去除相同的内容
            List<String> distinctDiseases=SystemUtils.removeDuplicate(diseases);
            for (String disease:
                    distinctDiseases) {
                diseaseText =diseaseText+disease+",";
            }
            // Safe only because the list is non-empty, so diseaseText ends with at least one comma.
            diseaseText = diseaseText.substring(0,diseaseText.length()-1);
            tvDisease.setText(diseaseText);

            //存入集合中
            tags.addAll(distinctDiseases);
        }else{
            // Empty text lets the hint show, and tags stays empty after the clear above.
            tvDisease.setText("");
            tvDisease.setHint("选择您所关注的健康信息");
        }
    }

    /**
     * 隐藏清除输入框的图标
     */
    private void hideClearIcon() {
        etName.setClearIconVisible(false);
        etIdcard.setClearIconVisible(false);
        showKeyboardDelayed(etName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the tags unchanged.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case CHANGE_DISEASE:
                    boolean isDiseaseOK = data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false);
                    // When the chooser reports no commit, the current tags stay as they are.
                    if (!isDiseaseOK) {
                        return;
                    }

                    ArrayList<String> tagList = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity.DISEASE_CHOOSE_FLAG);
                    updateDisease(tagList);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches their click listeners; any later use of those fields
        // meets null.
        unbinder.unbind();
    }
}
