/*
 * Password-reset screen in which the user enters a name, a phone number, a new password and an SMS
 * code. "Get code" checks the phone number, starts a countdown on the button, registers a callback
 * that resets the countdown when the reply says the number is unregistered, and then requests the
 * code. "Reset" checks the name, phone, password rule and a non-empty code before calling
 * changePassword. That method hashes the password, encrypts the JSON bean, adds a digest of the
 * bean and posts it; on success it closes the screen, otherwise it shows the server message.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.PwdCheckUtil;
import com.ralbedor.healthserviceresident.utils.SignUtils;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.FindPasswordBean;
import com.ralbedor.healthserviceresident.vo.LoginCodeParam;
import com.ralbedor.healthserviceresident.widget.ClearEditText;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.luan.healthserviceresident.R;

import okhttp3.Call;

public class FindPassWordActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_new_phone)
    ClearEditText etNewPhone;
    @BindView(R.id.et_new_pswd)
    ClearEditText etNewPswd;
    @BindView(R.id.iv_login_pswd)
    CheckBox ivLoginPswd;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_getcode)
    TextView btnGetcode;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.tv_pswd_info)
    TextView tvPswdInfo;

    /**
     * 启动此Activity
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("找回密码");
        tvPswdInfo.setText(getResources().getString(R.string.pswd_info));

        // The checkbox toggles the new-password field between plain and masked text.
        ivLoginPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    //如果是true，我们就让它显示;
                    etNewPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //如果是false，我们就让它隐藏;
                    etNewPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }



    /**
     * Both buttons route here through the binding class's click listeners.
     */
    @OnClick({R.id.btn_getcode, R.id.btn_reset})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_getcode:
                if (!Validator.isMobile(etNewPhone.getText().toString())){
                    ToastUtil.showShortToast("手机号不正确");
                    return;
                }
                // 120000 and 1000 are two minutes and one second in milliseconds; the button, a
                // string and two backgrounds are handed to the timer.
                MyCountTimer timeCount =new MyCountTimer(120000,1000,btnGetcode,R.string.txt_getMsgCode_validate2,R.drawable.rect_solid_and_stroke_green_corner_5dp,R.drawable.rect_solid_and_stroke_gray_corner_5dp);
                timeCount.start();
                // The callback is registered before the request is sent so the reply can reach it;
                // only a message containing "未注册" is acted on, by showing it and resetting the
                // countdown.
                CommonRequestUtil.setiGetMobileCode(new CommonRequestUtil.IGetMobileCode() {
                    @Override
                    public void login(String msg) {
                        if(msg.contains("未注册")){
                            ToastUtil.showShortToast(msg);
                            timeCount.stopAndResetDefault();
                        }
                    }
                });
                // Sends the phone number, the purpose string "FindPassword" and the entered name.
                CommonRequestUtil.RequestCaptchaForFindPassword(etNewPhone.getText().toString(), "FindPassword",etName.getText().toString());
                break;
            case R.id.btn_reset:
                // Checks run in order (name, phone, password, code), and the first failure shows a
                // toast and stops.
                if (etName.getText().toString().equals("")){
                    ToastUtil.showShortToast("请输入姓名");
                    return;
                }
                if (!Validator.isMobile(etNewPhone.getText().toString())){
                    ToastUtil.showShortToast("手机号不正确");
                    return;
                }
                // The password must pass PwdCheckUtil.isContainAll with 6 and 20 as its bounds.
                if (PwdCheckUtil.isContainAll(etNewPswd.getText().toString(), 6, 20)){
                    if (etVerificationCode.getText().toString().equals("")){
                            ToastUtil.showShortToast("请输入您收到的验证码");
                    }
                    else{
                        changePassword(etNewPhone.getText().toString(),etVerificationCode.getText().toString(),etNewPswd.getText().toString(),etName.getText().toString());
                    }

                }else{
                    ToastUtil.showShortToast("请正确输入登录密码");
                }

                break;
        }

    }
    /**
     * The progress dialog shown here is dismissed by both network callbacks.
     */
    private void changePassword(String mobile, String code, String newPswd, String userName) {
        showProgressDialog("处理中", null,null);
        FindPasswordBean findPasswordBean = new FindPasswordBean();
        findPasswordBean.setMobile(mobile);
        findPasswordBean.setCode(code);
        // The server receives the uppercased MD5 result of the password, not the typed text.
        findPasswordBean.setNewPassword(AlgorithmUtil.MD5(newPswd).toUpperCase());
        findPasswordBean.setUserName(userName);

        //对ReqData转成JSON，再使用AES加密，并转换成字符串。
        String bizContent = null;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            // If encryption throws, the exception is printed, bizContent stays null and the
            // request is still built.
            bizContent = SignUtils.aesEncrypt(gson.toJson(findPasswordBean), "utf-8", "AES/CBC/PKCS7Padding", "AES_KEY_16_CHARS", "AES_IV_16_CHARS_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCodeParam loginParam = new LoginCodeParam();
        loginParam.setBizContent(bizContent);

        //对参数中的实体求MD5值
        SystemUtils<FindPasswordBean> systemUtils = new SystemUtils<>();
        String sMD5 = null;
        try {
            sMD5 = AlgorithmUtil.MD5(systemUtils.reflect(findPasswordBean)).toUpperCase();
            loginParam.setDigest(sMD5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //公共入参处理
        RequestEntity param = new RequestEntity();
        param.setAuthen(true);
        param.setReqData(loginParam);

        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_FINDPASSWORD.getUrl())
                .headers(param.getHeader())
                .content(param.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();

                        // Any transport or callback error shows one generic "server busy" toast.
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。",Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the screen closes; otherwise the server's error text is shown
                        // and the form stays filled so the user can retry.
                        if(data.isOK()){
                            ToastUtil.showShortToast("找回密码成功");
                            finish();
                        }else{
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }
}
