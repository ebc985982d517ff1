/*
 * Runs the app's sign-in lifecycle as one process-wide instance. Each login path first gets
 * credentials from the app server and checks that the reply holds the IM account, IM token and
 * session token. It then stores the session token in UserSession, logs into the IM SDK through
 * NIMClient, and runs post-login setup that loads contacts and the user profile. Login results go
 * through the single loginCallback field, which every entry point except testLoginIM overwrites.
 * Profile results go separately to a list of UserInfoCallback listeners. Auto-login keeps its
 * token, user id and IM credentials in fields so a connectivity receiver can retry later. A
 * rejected token or failed IM login during auto-login clears the session and opens the logged-out
 * screen.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.vo.LoginCodeParam;
import com.ralbedor.healthserviceresident.vo.LoginDataById;
import com.ralbedor.healthserviceresident.vo.LoginForAnHuiBean;
import com.ralbedor.healthserviceresident.vo.LoginModel;
import com.ralbedor.healthserviceresident.vo.RstData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LoginManager {
    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Sent with a String payload. loginIM passes the session token from the server reply;
     * autoLoginIM and testLoginIM pass a plain message.
     */
    public static final int LOGIN_CODE_SUCCESS = 0;
    /**
     * Used for app-server failures: no network, transport or parse errors, or a reply missing
     * required credential fields. testLoginIM also reports its IM failures with this code.
     */
    public static final int LOGIN_CODE_FAIL_EXCEPTION = 64;//登录异常
    public static final int LOGIN_CODE_FAIL_BUSINESS = 65;//登录业务层错误（用户名密码错误等）
    /**
     * Reported when the IM SDK's onFailed fires. IM_LOGIN_CODE_EXCEPTION covers onException and no
     * network just before IM login.
     */
    public static final int IM_LOGIN_CODE_FAIL = 128;
    public static final int IM_LOGIN_CODE_EXCEPTION = 129;
    /**
     * Used only with UserInfoCallback through notifyUserInfo. This is a separate numbering from
     * the login codes, so 0 means success in both.
     */
    public static final int USER_INFO_CODE_SUCCESS = 0;
    public static final int USER_INFO_CODE_FAIL = -1;
    /**
     * Created eagerly when the class loads. The private constructor below makes getInstance the
     * only way to reach it.
     */
    private static LoginManager instance = new LoginManager();
    private Handler handler = null;
    /**
     * One shared slot for login results. The asynchronous replies read this field when they
     * arrive, so a newer login call started before an older one finishes also receives the older
     * one's results.
     */
    private LoginCallback loginCallback = null;
    private static boolean isNeedShowDialog = true;
    private String name = null;
    /**
     * userId and userSysToken are saved by autoLogin. networkChangeReceiver reads them to repeat
     * makeAutoLogin once the network returns.
     */
    private String userId = null;
    private String userSysToken = null;
    /**
     * Filled from the makeAutoLogin response. networkChangeReceiver reuses these when only the IM
     * login needs retrying.
     */
    private String imAccount = null;
    private String imPassword = null;
    private Runnable runnable = null;
    /**
     * Created lazily by the add methods. clearUserInfoCallback sets it back to null, so every
     * reader checks for null first.
     */
    private List<UserInfoCallback> userInfoCallbackList = null;
    /**
     * When true, makeUserInfo(callback) skips the network fetch, and addUserInfoCallback answers
     * new listeners at once from UserSession.
     */
    private boolean userInfoLoaded = false;
    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * 登录三部曲
     * 1.登录一体化
     * 2.登录IM
     * 3.获取用户信息
     * @param name
     * @param phoneNo
     * @param code
     * @param loginCallback
     * @param password
     */
    public void login(String name, String phoneNo, String code, LoginCallback loginCallback,String password) {
        // Stored before makeLogin because every later asynchronous step, including the IM login,
        // reports through this field rather than through a parameter.
        this.loginCallback = loginCallback;
        makeLogin(name, phoneNo, code,password);
    }

    /**
     * 登录三部曲
     * 1.登录一体化
     * 2.登录IM
     * 3.获取用户信息
     * @param userSysToken
     * @param userId
     * @param loginCallback
     */
    public void loginForRegisterSuccess(String userSysToken, String userId, LoginCallback loginCallback) {
        // Goes through the same token-exchange request as makeAutoSwitchUserLogin, then through
        // loginIM and initAfterLogin like the password login.
        this.loginCallback = loginCallback;
        makeLoginForRegisterSuccess(userSysToken,userId);
    }

    /**
     * 登录
     * @param userSysToken
     * @param userId
     */
    private void makeLoginForRegisterSuccess(final String userSysToken, final String userId) {
        // Checks the network before building any request. When offline, the caller gets
        // LOGIN_CODE_FAIL_EXCEPTION and nothing is sent.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }
        // String.replace substitutes the raw token for every {userSysToken} occurrence in the URL
        // template; this code does no encoding.
        String urlStr = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl();
        urlStr = urlStr.replace("{userSysToken}", userSysToken);
        RequestEntity requestEntity = new RequestEntity();
        // Built with setAuthen(false), like the other credential-exchange requests here.
        // makeAutoLogin and makeUserInfo keep the RequestEntity default.
        requestEntity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(urlStr).headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<RstData>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                if (loginCallback != null) {
                    // An IOException is treated as a transport failure and gets the network
                    // message. Any other exception gets the server-data message.
                    if (e instanceof IOException) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall currentCall) {

                // When isOK is false, the server's own error text is passed on as
                // LOGIN_CODE_FAIL_BUSINESS.
                if (response.isOK()) {
                    final RstData rstData = response.getRstData();
                    // All four fields must be non-empty before any session state changes. If even
                    // one is null or "", the reply is reported as a server failure and nothing
                    // else runs.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                            || TextUtils.isEmpty(rstData.getAcctoken())
                            || TextUtils.isEmpty(rstData.getToken())
                            || TextUtils.isEmpty(rstData.getUserSysToken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    // The reply's token field becomes the session token. Its userSysToken field
                    // only travels to loginIM, which hands it back as the success payload.
                    String userSysToken = rstData.getToken();
                    UserSession.getInstance().setToken(userSysToken);

                    // loginIM runs asynchronously. initAfterLogin below therefore starts right
                    // away and does not wait for the IM login result.
                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                    initAfterLogin();

                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 登录
     * @param name
     * @param phoneNo
     * @param code
     * @param password
     */
    private void makeLogin(String name, String phoneNo, String code,final String password) {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The LoginModel is both serialized to JSON for encryption and reflected into the digest
        // input. Both uses see the same field values.
        final LoginModel loginModel = new LoginModel();
        // Gson leaves null fields out by default. Setting code and password only when non-empty
        // keeps them out of the JSON when they are absent.
        if (code != null && !code.equals("")) {
            loginModel.setCode(code);
        }

        loginModel.setName(name);
        loginModel.setMobile(phoneNo);
        loginModel.setRegistDeviceType("a");
        if (password != null && !password.equals("")) {
            // Only the MD5 result, uppercased, is placed in the model. The plain password never
            // enters the request.
            String passwordMd5 = AlgorithmUtil.MD5(password).toUpperCase();
            loginModel.setPassword(passwordMd5);
        }
        Gson gs=new GsonBuilder().disableHtmlEscaping().create();
        String loginData=null;
        try {
            // The JSON is encrypted with AES in CBC mode with PKCS7 padding. If this throws, the
            // error is only printed, loginData stays null, and the request is still sent with a
            // null bizContent.
            loginData = SignUtils.aesEncrypt(gs.toJson(loginModel), "utf-8", "AES/CBC/PKCS7Padding",
                    "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final LoginCodeParam loginCodeParam=new LoginCodeParam();
        loginCodeParam.setBizContent(loginData);
        try {
            // The digest is taken over SystemUtils.reflect of the plain model, not over the
            // ciphertext. An exception here leaves the digest unset.
            loginCodeParam.setDigest(AlgorithmUtil.MD5(new SystemUtils <LoginModel>().reflect(loginModel)).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(false);

        requestEntity.setReqData(loginCodeParam);
        // POSTs the wrapped LoginCodeParam as the string body and headers produced by
        // RequestEntity.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_LOGIN.getUrl());
        RequestCall requestCall = postStringBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build();
        // Here the response payload is an encrypted String, unlike the RstData object returned by
        // the token endpoints.
        requestCall.execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                if (loginCallback != null) {
                    if (e instanceof IOException) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall currentCall) {

                if (response.isOK()) {
                    String loginData=null;
                    try {
                        // If decryption throws, loginData stays null. Gson's fromJson returns null
                        // for a null string, so the null check below reports a server failure.
                        loginData= AesUtils.decrypt(response.getRstData(), "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final RstData rstData = new GsonBuilder().disableHtmlEscaping().create().fromJson(loginData,
                            RstData.class);
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                            || TextUtils.isEmpty(rstData.getAcctoken())
                            || TextUtils.isEmpty(rstData.getToken())
                            || TextUtils.isEmpty(rstData.getUserSysToken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    // As in the token login, token becomes the session token and userSysToken
                    // becomes the success payload.
                    String userSysToken = rstData.getToken();
                    UserSession.getInstance().setToken(userSysToken);

                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                    /**
                     * 初始化本地缓存
                     */
                    LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
                    // Runs after LocalCacheManager.SignIn and in parallel with the asynchronous IM
                    // login.
                    initAfterLogin();

                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 通过token登录
     * @param token
     * @param loginType 为null时不带登录类型
     * @param loginCallback
     */
    public void makeLoginForUccpToken(String token, String loginType, final LoginCallback loginCallback) {
        // In the anonymous callback below, the name loginCallback refers to this final parameter.
        // loginIM, however, reads the field assigned here, and the two differ once another login
        // call replaces the field.
        this.loginCallback = loginCallback;
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        String urlStr;
        // With no login type, the whole "&loginType={loginType}" segment is cut out of the URL
        // template. Otherwise only the placeholder is filled in. For example, a template ending
        // "?token={token}&loginType={loginType}" with a null type ends at the token.
        if (loginType == null) {
            urlStr = Contants.APIURL.GET_LOGINFORANHUITOKEN.getUrl().replace("{token}", token)
                    .replace("&loginType={loginType}", "");
        } else {
            urlStr = Contants.APIURL.GET_LOGINFORANHUITOKEN.getUrl().replace("{token}", token)
                    .replace("{loginType}", loginType);
        }
        // Unlike the other credential requests, this one keeps the RequestEntity default instead
        // of calling setAuthen(false).
        RequestEntity requestEntity = new RequestEntity();
        GetBuilder getBuilder = OkHttpUtils.get().url(urlStr).headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<LoginForAnHuiBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                if (loginCallback != null) {
                    if (e instanceof IOException) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<LoginForAnHuiBean> response, RequestCall currentCall) {
                if (response.isOK()) {
                    final LoginForAnHuiBean rstData = response.getRstData();
                    // This variant requires accid, acctoken and token. The reply type has no
                    // userSysToken check.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                            || TextUtils.isEmpty(rstData.getAcctoken())
                            || TextUtils.isEmpty(rstData.getToken())
                            || TextUtils.isEmpty(rstData.getAcctoken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    String userSysToken = rstData.getToken();
                    UserSession.getInstance().setToken(userSysToken);
                    // The token is also persisted under "userSysToken". redirectLoginActivity and
                    // the rejected-token branch of makeAutoLogin remove that same key.
                    new TinyDB(MyApplication.newInstance()).putString("userSysToken", userSysToken);

                    // The session token itself is passed as the third argument, so a successful IM
                    // login reports the same token to the caller.
                    loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getToken());
                    /**
                     * 初始化本地缓存
                     */
                    LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
                    // Same post-login setup as the password login, started without waiting for the
                    // IM result.
                    initAfterLogin();
                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param ImId          网易云信用户id
     * @param token         网易云信token
     * @param userSysToken
     */
    private void loginIM(final String ImId, final String token, final String userSysToken) {
        // Shared final step for the interactive and switch logins. On success it reports
        // LOGIN_CODE_SUCCESS with the passed userSysToken; on failure it reports an IM code.
        LogUtil.i(TAG, "loginIM: ImId=" + ImId);
        /**
         * 网络连接判断
         */
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }
        /**
         * 登录IM
         */
        NIMClient.getService(AuthService.class).login(new LoginInfo(ImId, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    // Success path: records the account, persists the IM account and token with
                    // saveLoginInfo, applies the notification preferences, builds the data cache,
                    // initialises MyNotificationManager, and only then tells the caller.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        DemoCache.setAccount(ImId);
                        saveLoginInfo(ImId, token);
                        initAfterImLogin(ImId);

                        // 初始化消息提醒
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰
                        if (UserPreferences.getStatusConfig() == null) {
                            // The first IM login seeds the stored status-bar config from
                            // DemoCache's default. Later logins reuse whatever the user
                            // preferences already hold.
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        // Applies the stored, or newly seeded, config to the SDK after each
                        // successful login.
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        // 初始化音视频信令
                        MyNotificationManager.getInstance().init(MyApplication.newInstance(), ImId);

                        // The payload is the userSysToken string handed in by the calling login
                        // path.
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_SUCCESS, userSysToken);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Every failure code clears the session token and ends in
                        // IM_LOGIN_CODE_FAIL with the same message. Codes 302 and 404 take their
                        // own branch.
                        Log.i("loginIM", "IM onFailed code=" + code);
                        // 清除Token
                        UserSession.getInstance().setToken(null);
                        if (code == 302 || code == 404) {
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Clears the session token so UserSession no longer holds the server token
                        // from this attempt.
                        UserSession.getInstance().setToken(null);
                        if (loginCallback != null) {
                            loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "用户数据异常，请联系管理员");
                        }
                    }
                });
    }

    /**
     * 自动登录
     * 1.登录IM
     * 2.获取用户信息
     */
    public void autoLogin(String userSysToken, String userId, String imAccount) {
        // Passes a null callback. That null replaces any earlier callback in the field, so nothing
        // hears the results.
        autoLogin(userSysToken, userId, imAccount, null);
    }

    /**
     * 自动登录
     * 1.登录IM
     * 2.获取用户信息
     *
     * @param userSysToken
     * @param userId
     * @param imAccount
     */
    public void autoLogin(String userSysToken, String userId, String imAccount, LoginCallback loginCallback) {
        // The token and id are kept in fields because networkChangeReceiver calls makeAutoLogin
        // with them after connectivity returns.
        this.userSysToken = userSysToken;
        this.userId = userId;
        this.loginCallback = loginCallback;
        // Sets the account and opens the IM SDK's local cache for imAccount before any network
        // call. Local IM data is opened before the server has confirmed the token.
        DemoCache.setAccount(imAccount);
        //开启本地存储
        NIMClient.getService(AuthService.class).openLocalCache(imAccount);
        // 初始化音视频信令
        MyNotificationManager.getInstance().init(MyApplication.newInstance(), imAccount);
        // Unlike the interactive paths there is no network check here. When offline, the failure
        // arrives as an IOException in onError.
        makeAutoLogin(this.userSysToken, this.userId);
    }

    /**
     * 自动登录
     *
     * @param userSysToken
     */
    private void makeAutoLogin(final String userSysToken, final String userId) {
        // Uses the default RequestEntity, not setAuthen(false). The stored userSysToken is only
        // written into UserSession after this request succeeds.
        RequestEntity requestEntity = new RequestEntity();

        GetBuilder getBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl());
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                // Network and parse errors only report to the caller. They do not clear stored
                // credentials or redirect, unlike the rejected-token branch.
                if (e instanceof IOException) {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> entity, RequestCall currentCall) {
                if (entity.isOK()) {

                    UserInfo userInfo = entity.getRstData();
                    // Requires the IM guid and IM token from the profile. If either is empty, the
                    // caller gets a server failure and no session state is written.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getIm_guid())
                            || TextUtils.isEmpty(userInfo.getIm_token())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }
                    // The token is committed to UserSession and TinyDB only after the server has
                    // accepted it by returning the profile.
                    UserSession.getInstance().setToken(userSysToken);
                    new TinyDB(MyApplication.newInstance()).putString("userSysToken", userSysToken);
                    // Stored in fields so networkChangeReceiver can redo only the IM login if the
                    // network drops before autoLoginIM runs.
                    imAccount = userInfo.getIm_guid();
                    imPassword = userInfo.getIm_token();
                    autoLoginIM(imAccount, imPassword);
                    initAfterLogin();
                } else { //token失效，阻止登录
                    // A non-OK reply means the token was rejected. The persisted token is removed,
                    // the full sign-out and redirect run, and the caller then gets
                    // LOGIN_CODE_FAIL_BUSINESS.
                    new TinyDB(MyApplication.newInstance()).remove("userSysToken");
                    processAutoLoginFail();
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, entity.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * @param ImId
     * @param token
     */
    private void autoLoginIM(final String ImId, final String token) {
        // IM stage of auto-login. Unlike loginIM it reports a plain success message, never calls
        // MyNotificationManager (autoLogin already did), and signs the user out on failure codes.
        LogUtil.i(TAG, "autoLoginIM,im=" + ImId);
        // When offline, it reports nothing yet. networkChangeReceiver is registered for
        // connectivity broadcasts and will call back into this method or makeAutoLogin.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.newInstance().registerReceiver(this.networkChangeReceiver, filter);
            return;
        }

        // The IM SDK's callback decides the outcome. Success mirrors loginIM's local setup,
        // without MyNotificationManager.init.
        NIMClient.getService(AuthService.class).login(new LoginInfo(ImId, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");
                DemoCache.setAccount(ImId);
                saveLoginInfo(ImId, token);
                initAfterImLogin(ImId);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
                // The payload here is a message, so callers of auto-login cannot expect a token in
                // it.
                if (loginCallback != null) {
                    loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                }
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 get a server-error message. Other codes first post runnable with a
                // 15000 ms delay when a handler is set, then report the user-data message. Both
                // cases are IM_LOGIN_CODE_FAIL.
                if (code == 302 || code == 404) {
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "服务端内部错误。");
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(runnable, 15 * 1000);
                    }
                    if (loginCallback != null) {
                        loginCallback.callback(IM_LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
                    }
                }
                // Runs after the callback for every failure code. It logs out of IM, clears the
                // session and token, and opens the logged-out screen.
                processAutoLoginFail();
            }

            @Override
            public void onException(Throwable exception) {
                // 清除token
                UserSession.getInstance().setToken(null);
                // An exception only clears the session token and reports IM_LOGIN_CODE_EXCEPTION.
                // There is no sign-out or redirect as in onFailed.
                if (loginCallback != null) {
                    loginCallback.callback(IM_LOGIN_CODE_EXCEPTION, "用户数据异常，请联系管理员");
                }
            }
        });
    }


    /**
     * @param ImId
     * @param token
     */
    public void testLoginIM(final String ImId, final String token) {
        // Logs into IM with the given credentials and no app-server step. It reports through
        // whatever callback is already in the field, because this method does not set one.
        DemoCache.setAccount(ImId);
        //开启本地存储
        NIMClient.getService(AuthService.class).openLocalCache(ImId);
        // There is no network check and no initAfterImLogin or MyNotificationManager call. Every
        // failure is reported as LOGIN_CODE_FAIL_EXCEPTION, not as an IM code.
        NIMClient.getService(AuthService.class).login(new LoginInfo(ImId, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");
                DemoCache.setAccount(ImId);
                saveLoginInfo(ImId, token);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
                if (loginCallback != null) {
                    loginCallback.callback(LOGIN_CODE_SUCCESS, "登录成功");
                }
            }

            @Override
            public void onFailed(int code) {
                // Only 302 and 404 clear the session token. Other codes post runnable with a 15000
                // ms delay when a handler is set and leave the token in place.
                if (code == 302 || code == 404) {
                    // 清除token
                    UserSession.getInstance().setToken(null);
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务端内部错误。");
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(runnable, 15 * 1000);
                    }
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "用户数据异常，请联系管理员");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                // 清除token
                UserSession.getInstance().setToken(null);
                if (loginCallback != null) {
                    loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "用户数据异常，请联系管理员");
                }
            }
        });
    }

    /**
     * 储存登陆信息
     *
     * @param account
     * @param token
     */
    private void saveLoginInfo(final String account, final String token) {
        // Persists the IM account and IM token through Preferences. Both IM login success handlers
        // call it before any other follow-up step.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * 获取用户信息
     *
     * @param userInfoCallback
     */
    public void makeUserInfo(UserInfoCallback userInfoCallback) {

        // Registers the listener before deciding whether to fetch. If the profile is already
        // loaded, addUserInfoCallback has just answered it and no request is made.
        addUserInfoCallback(userInfoCallback);

        // When userInfoLoaded is false, every call starts a new request, even if one is already in
        // flight. Each reply is broadcast to all registered listeners.
        if (userInfoLoaded) {
            return;
        }

        makeUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void makeUserInfo() {
        // Failures are broadcast to every registered listener, not just to the listener that
        // asked.
        if (!UserSession.getInstance().isLogin()) {
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "你尚未登录");
            return;
        }


        // When offline, no request is sent and listeners get USER_INFO_CODE_FAIL with a message
        // and a null UserInfo.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            notifyUserInfo(USER_INFO_CODE_FAIL, null, "网络不可用");
            return;
        }

        RequestEntity requestEntity = new RequestEntity();

        // Same endpoint as makeAutoLogin, with the default RequestEntity headers.
        GetBuilder getBuilder = OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl());
        RequestCall requestCall = getBuilder.headers(requestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                // Any transport or parse error collapses into one generic failure message for all
                // listeners.
                notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器繁忙，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> entity, RequestCall currentCall) {
                if (entity.isOK()) {
                    // The profile is stored in UserSession first, so the listeners and the steps
                    // below read the same object back from the session.
                    UserSession.getInstance().setUserInfo(entity.getRstData());
                    notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);

                    // The IM profile name is updated only when the server sends a non-null name. A
                    // null leaves the IM name unchanged.
                    String name = entity.getRstData().getName();
                    if (name != null) {
                        Map<UserInfoFieldEnum, Object> map = new HashMap<>(1);
                        map.put(UserInfoFieldEnum.Name, name);
                        NIMClient.getService(UserService.class).updateUserInfo(map);//设置网易云信的name
                    }
                    // The DemoCache user name holds the mobile number, not the display name.
                    DemoCache.setUserName(entity.getRstData().getMobile());
                    //状态统计
                    MobclickAgent.onProfileSignIn("" + UserSession.getInstance().getUserInfo().getUID());
                    // After the analytics sign-in with the UID, that UID is also persisted under
                    // "userId".
                    new TinyDB(MyApplication.newInstance()).putString("userId", entity.getRstData().getUID());
                } else {
                    // A non-OK reply shows a long toast and also notifies listeners, so the user
                    // sees the error even when no listener is registered.
                    ToastUtil.showLongToast("服务器异常，请稍后尝试");
                    notifyUserInfo(USER_INFO_CODE_FAIL, null, "服务器异常，请稍后尝试");

                }
            }
        });
    }


    /**
     * publish userinfo
     */
    public void publishUserInfoNotification() {
        // Re-broadcasts whatever profile UserSession holds now, possibly null, as a success to
        // every listener. No network call is made.
        notifyUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
    }

    /**
     * @param userInfoCallback
     */
    public void addUserInfoCallback(UserInfoCallback userInfoCallback) {

        // An already-loaded profile is delivered at once. The listener is still added below, so it
        // also receives later broadcasts.
        if (userInfoLoaded) {
            userInfoCallback.resUserInfo(USER_INFO_CODE_SUCCESS, UserSession.getInstance().getUserInfo(), null);
        }

        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<UserInfoCallback>();
        }

        // Duplicates are not checked, so adding the same listener twice makes it fire twice per
        // broadcast.
        userInfoCallbackList.add(userInfoCallback);
    }

    /**
     * Registers a listener for future broadcasts only; it never gets the immediate reply that
     * addUserInfoCallback can give.
     */
    public void addUserInfoCallbackOnly(UserInfoCallback userInfoCallback) {
        if (userInfoCallbackList == null) {
            userInfoCallbackList = new ArrayList<UserInfoCallback>();
        }
        userInfoCallbackList.add(userInfoCallback);

    }

    /**
     * Returns true only if the listener was found and removed. It returns false when the list was
     * never created or was cleared.
     */
    public boolean removeUserInfoCallback(UserInfoCallback userInfoCallback) {
        if (userInfoCallbackList != null) {
            return userInfoCallbackList.remove(userInfoCallback);
        }
        return false;
    }

    /**
     * Resets the list to null. The next add creates a fresh list.
     */
    public void clearUserInfoCallback() {
        if (userInfoCallbackList != null) {
            userInfoCallbackList.clear();
            userInfoCallbackList = null;
        }
    }

    private void notifyUserInfo(int code, UserInfo userInfo, String msg) {

        // A listener added during a broadcast is not called in that round, because iteration runs
        // over the copy made when the loop starts.
        if (userInfoCallbackList != null) {
            // 回调中可能移除自身，遍历副本
            for (UserInfoCallback callback : new ArrayList<UserInfoCallback>(userInfoCallbackList)) {
                // Each listener gets the same code, UserInfo and message. On failure the UserInfo
                // is null.
                callback.resUserInfo(code, userInfo, msg);
            }
        }
    }

    /**
     * 切换绑定到其他账号
     *
     * @param userId 对方用户Id
     */
    public void switchUser(Long userId, String captcha, LoginCallback loginCallback) {
        // The captcha and target user id go to the server, which returns new credentials for that
        // account.
        this.loginCallback = loginCallback;
        makeSwitchUserLogin(userId, captcha);
    }

    /**
     * 切换绑定到其他账号
     *
     * @param userId 对方用户Id
     */
    private void makeSwitchUserLogin(final Long userId, final String captcha) {
        // When offline, this returns before anything is logged out, so the current account stays
        // signed in.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // Only the target user id and captcha are sent. This request has no encryption or digest,
        // unlike the password login.
        LoginDataById loginModel = new LoginDataById();
        loginModel.setUserId(userId);
        loginModel.setCaptcha(captcha);

        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(false);
        requestEntity.setReqData(loginModel);

        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_ACCOUNTS_LOGINFROMFAMILY.getUrl());
        RequestCall requestCall = postStringBuilder
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build();
        requestCall.execute(new JsonCallBack<ResponseEntity<RstData>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                if (loginCallback != null) {
                    if (e instanceof IOException) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall currentCall) {
                if (response.isOK()) {
                    final RstData rstData = response.getRstData();
                    // Requires accid, acctoken and token. userSysToken is not checked here,
                    // although it is passed to loginIM as the success payload.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                            || TextUtils.isEmpty(rstData.getAcctoken())
                            || TextUtils.isEmpty(rstData.getToken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    /**
                     * 尝试注销之前的账号
                     */
                    NIMClient.getService(AuthService.class).logout();

                    // The old account is signed out of IM, local IM state and analytics before the
                    // new token replaces it in UserSession.
                    LogoutHelper.logout();
                    MobclickAgent.onProfileSignOff();

                    // The new token is set before initAfterSwitchLogin so the contact and profile
                    // reloads run after the switch.
                    String userSysToken = rstData.getToken();
                    UserSession.getInstance().setToken(userSysToken);
                    // Contacts and profile reload right away, while the IM login for the new
                    // account is still 3 s away.
                    initAfterSwitchLogin(userId);

                    /**
                     * 3秒后再尝试登录到另一个账号
                     */
                    new Handler().postDelayed(new Runnable() {
                        // new Handler() binds to the looper of the thread that runs onResponse,
                        // which must therefore have one. After 3000 ms loginIM reports to whatever
                        // callback the field then holds.
                        public void run() {
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                        }
                    }, 3000);   //3秒

                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 自动切换绑定用户
     *
     * @param userId
     * @param userSysToken
     * @param loginCallback
     */
    public void autoSwitchUser(Long userId, String userSysToken, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        makeAutoSwitchUserLogin(userId, userSysToken);
    }

    /**
     * 自动切换绑定用户
     *
     * @param userId
     * @param userSysToken
     */
    private void makeAutoSwitchUserLogin(final Long userId, final String userSysToken) {
        // Same flow as makeSwitchUserLogin, but the credentials come from a GET that exchanges a
        // stored userSysToken instead of a captcha.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            if (loginCallback != null) {
                loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络不可以用，请检查网络");
            }
            return;
        }

        // The token replaces every {userSysToken} placeholder in the URL as it is.
        String urlStr = Contants.APIURL.GET_ACCOUNTS_LOGINFORTOKEN.getUrl();
        urlStr = urlStr.replace("{userSysToken}", userSysToken);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(urlStr).headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<RstData>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
                if (loginCallback != null) {
                    if (e instanceof IOException) {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "网络异常，请稍后尝试。");
                    } else {
                        loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器数据异常。");
                    }
                }
            }

            @Override
            public void onResponse(ResponseEntity<RstData> response, RequestCall currentCall) {
                if (response.isOK()) {
                    final RstData rstData = response.getRstData();
                    // Same three-field check as the captcha switch. A reply without userSysToken
                    // still passes.
                    if (rstData == null || TextUtils.isEmpty(rstData.getAccid())
                            || TextUtils.isEmpty(rstData.getAcctoken())
                            || TextUtils.isEmpty(rstData.getToken())) {
                        if (loginCallback != null) {
                            loginCallback.callback(LOGIN_CODE_FAIL_EXCEPTION, "服务器异常，请稍后尝试");
                        }
                        return;
                    }

                    /**
                     * 尝试注销之前的账号
                     */
                    NIMClient.getService(AuthService.class).logout();

                    // The previous account is signed out before the new token is stored.
                    LogoutHelper.logout();
                    MobclickAgent.onProfileSignOff();

                    String userSysToken = rstData.getToken();
                    UserSession.getInstance().setToken(userSysToken);
                    // Only this switch path updates the global password flag from the reply.
                    Contants.TINYDB_HASPASSWORD = rstData.isHasPassword();
                    initAfterSwitchLogin(userId);

                    /**
                     * 3秒后再尝试登录到另一个账号
                     */
                    new Handler().postDelayed(new Runnable() {
                        // The delayed IM login for the new account runs 3000 ms after the
                        // sign-out, on the looper of the response thread.
                        public void run() {
                            loginIM(rstData.getAccid(), rstData.getAcctoken(), rstData.getUserSysToken());
                        }
                    }, 3000);  //3秒
                } else {
                    if (loginCallback != null) {
                        loginCallback.callback(LOGIN_CODE_FAIL_BUSINESS, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 自动登陆失败后，直接移除用户登陆信息，从而保证app回退到登陆或用户选择界面
     */
    private void processAutoLoginFail() {

        /**
         * 停止IM
         */
        NIMClient.getService(AuthService.class).logout();
        // Runs after the IM SDK logout. The session token and profile are then cleared, then local
        // IM state and the analytics profile. redirectLoginActivity runs last, so the logged-out
        // screen opens only after all state is cleared.
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        /**
         * 注销IM缓存
         */
        LogoutHelper.logout();
        /**
         * 状态统计
         */
        MobclickAgent.onProfileSignOff();
        redirectLoginActivity();
    }

    /**
     * 重定向到登录页面
     */
    private void redirectLoginActivity() {
        // Removing the persisted token keeps the next launch from trying auto-login with a token
        // the server has already refused.
        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        tinyDB.remove("userSysToken");
        // The global login flag is cleared before the logged-out activity starts, so that screen
        // sees the logged-out state.
        Contants.USER_LOGIN = false;
        MainNoLoginActivity.start(MyApplication.newInstance());
    }

    /**
     * 网络监视器
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts while still offline. The first broadcast that finds a connection
            // unregisters this receiver, so it retries at most once per registration.
            if (NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this);
                // If the session already holds a token, only the IM step is repeated with the
                // stored IM credentials.
                if (UserSession.getInstance().isLogin()) {//已登录时只重新登录IM，避免再次通过makeAutoLogin方式登陆
                    autoLoginIM(imAccount, imPassword);
                    return;
                }
                // Otherwise the whole auto-login is repeated with the token and user id saved by
                // autoLogin.
                makeAutoLogin(userSysToken, userId);
            }
        }
    };

    /**
     * 登陆后的初始化工作
     */
    public void initAfterLogin() {
        // Runs right after the session token is set, without waiting for the IM login. Contacts,
        // the profile broadcast and TmCardManager start one after another.
        MyContactManager.getInstance().loadRemoteContacts();
        // The no-argument fetch always goes to the network, even when a profile was already
        // loaded.
        makeUserInfo();
        TmCardManager.getInstance().init(MyApplication.newInstance());
    }

    /**
     * IM登陆后的初始化工作
     */
    public void initAfterImLogin(String account) {

    }

    /**
     * 切换绑定成功后的初始化工作
     */
    public void initAfterSwitchLogin(Long userId) {
        // Unlike initAfterLogin, TmCardManager is refreshed only after the profile has loaded
        // successfully.
        MyContactManager.getInstance().loadRemoteContacts();

        // Registers a one-shot listener. It receives the next profile broadcast, and is answered
        // at once if the profile is already marked loaded.
        makeUserInfo(new UserInfoCallback() {
            @Override
            public void resUserInfo(int code, UserInfo userInfo, String msg) {
                // Removing itself during the broadcast is allowed because notifyUserInfo iterates
                // over a copy of the list.
                LoginManager.getInstance().removeUserInfoCallback(this);

                // On failure the listener does nothing more, so the DemoCache user name and team
                // cards keep their previous values.
                if (code == USER_INFO_CODE_SUCCESS) {
                    DemoCache.setUserName(userInfo.getMobile());
                    //刷新团队信息
                    TmCardManager.getInstance().init(MyApplication.newInstance());
                }
            }
        });
    }

    /**
     * 登出后处理
     */
    public void destroyAfterLogout() {
        // Clears the session token and profile, local IM state, contacts and the analytics
        // profile. It does not call AuthService.logout, touch TinyDB or navigate, unlike
        // processAutoLoginFail.
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);

        LogoutHelper.logout();

        MyContactManager.getInstance().clearContacts();
        MobclickAgent.onProfileSignOff();

    }

    /**
     * Receives profile results. code is USER_INFO_CODE_SUCCESS or USER_INFO_CODE_FAIL. On failure
     * userInfo is null; on a fetched success msg is null.
     */
    public interface UserInfoCallback {
        public void resUserInfo(int code, UserInfo userInfo, String msg);
    }

    /**
     * Receives login results. code is one of the LOGIN_ or IM_LOGIN_ constants, and every call in
     * this class passes text as o: an error message, a success message or the session token.
     */
    public interface LoginCallback {
        public void callback(int code, Object o);
    }
}
