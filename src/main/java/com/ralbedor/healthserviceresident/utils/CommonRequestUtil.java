/*
 * Runs the captcha and health-record requests that several pages share. A page stores a one-shot
 * IGetMobileCode with setiGetMobileCode. The next captcha request takes that listener and clears
 * the field before sending, so the listener belongs to that request alone. Both captcha methods
 * send the same body through requestCaptcha; they differ only in how results are split between the
 * listener and toasts. The health-record request opens the returned address in WebViewActivity.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 几个页面共用的请求：短信验证码、健康档案
 */
public class CommonRequestUtil {

    /**
     * 验证码请求的结果：成功时为服务器返回的验证码，找回密码失败时为服务器的提示（如 "该手机号未注册"）
     */
    public interface IGetMobileCode {
        void login(String msg);
    }

    /**
     * Static and shared by all pages. It holds at most one pending listener, and a newer set
     * replaces one that has not been taken yet.
     */
    private static IGetMobileCode iGetMobileCode;

    /**
     * 设置下一次验证码请求的回调；每次请求用掉它，之后的请求不再调用
     */
    public static void setiGetMobileCode(IGetMobileCode callback) {
        iGetMobileCode = callback;
    }

    /**
     * 登录、注册、绑卡、实名认证时请求短信验证码。成功时把验证码交给回调，失败时提示。
     *
     * @param type 用途，如 "HealthCard"、"VerifyByODS"
     */
    public static void RequestCaptchaForLoginOrRegister(String mobile, String type) {
        // The listener is taken before sending and captured by the anonymous callback, so the
        // static field is free for the next request.
        final IGetMobileCode callback = takeCallback();
        requestCaptcha(mobile, type, null, new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                // The branch order decides the outcome: a failure shows the server message; a
                // success with both a listener and a code passes the code on; any other success
                // only shows the "sent" toast.
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                } else if (callback != null && response.getRstData() != null) {
                    callback.login(response.getRstData());
                } else {
                    ToastUtil.showShortToast("验证码已发送");
                }
            }
        });
    }

    /**
     * 找回密码时请求短信验证码：服务器核对手机号已注册、与姓名相符。
     * 失败时把服务器的提示交给回调（页面自己处理 "未注册"），其余失败也提示出来。
     *
     * @param type     用途，"FindPassword"
     * @param userName 填写的姓名
     */
    public static void RequestCaptchaForFindPassword(String mobile, String type, String userName) {
        final IGetMobileCode callback = takeCallback();
        requestCaptcha(mobile, type, userName, new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                // On success the "sent" toast always appears, and the listener also gets the code
                // when both exist.
                if (response.isOK()) {
                    ToastUtil.showShortToast("验证码已发送");
                    if (callback != null && response.getRstData() != null) {
                        callback.login(response.getRstData());
                    }
                    return;
                }
                // A null error message becomes "", so contains() cannot fail and the listener
                // never receives null.
                String msg = response.getErrorMsg() == null ? "" : response.getErrorMsg();
                if (callback != null) {
                    callback.login(msg);
                }
                // When a listener exists, a message containing "未注册" goes to the page only, with
                // no toast. Any other message reaches both the listener and a toast, and without a
                // listener every message is shown as a toast.
                if (callback == null || !msg.contains("未注册")) {
                    ToastUtil.showLongToast(msg);
                }
            }
        });
    }

    /**
     * Reads the field and clears it, so each listener serves at most one request.
     */
    private static IGetMobileCode takeCallback() {
        IGetMobileCode callback = iGetMobileCode;
        iGetMobileCode = null;
        return callback;
    }

    private static void requestCaptcha(String mobile, String type, String userName,
                                       JsonCallBack<ResponseEntity<String>> callBack) {
        // The insertion-ordered map keeps Mobile, Type and UserName in that order. UserName is
        // added only when it is given, so the login variant sends only Mobile and Type.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("Mobile", mobile);
        body.put("Type", type);
        if (userName != null) {
            body.put("UserName", userName);
        }
        RequestEntity<Map<String, String>> param = new RequestEntity<>();
        param.setReqData(body);
        OkHttpUtils.postString().url(Contants.APIURL.POST_SENDCAPTCHA.getUrl())
                .headers(param.getHeader()).content(param.getBody()).build()
                .execute(callBack);
    }

    /**
     * 向服务器请求当前用户的健康档案页地址，成功后打开
     */
    public static void makeHealthDocmentRquest(final Activity activity) {
        // No request data is set; this GET carries only the headers.
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_HEALTHDOCUMENTURL.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // The returned string is used as the page address, with the title
                            // fixed.
                            WebViewActivity.start(activity, "健康档案", response.getRstData(), "", null);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
