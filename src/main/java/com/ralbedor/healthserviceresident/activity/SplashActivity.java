/*
 * Shows a full-screen launch image and, after a delay, sends the user to the main screen, the
 * no-login screen or a privacy-policy dialog. onCreate loads the cached launch image URL from
 * TinyDB. It then starts toLogin either directly or through onIntent's extra 3-second wait.
 * toLogin's delayed pass checks the stored agreement flag and the saved credentials. Meanwhile
 * getAppStartImage asks the server for a newer image URL and, once that image is preloaded, saves
 * it for the next launch. Every delayed pass re-checks isFinishing, because onNewIntent, network
 * failures and the policy request can each queue another pass.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.GetStartImageBean;
import com.ralbedor.healthserviceresident.vo.PrimacyPolicyBean;
import com.ralbedor.healthserviceresident.widget.popwindow.PrivacyDialog;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import permissions.dispatcher.PermissionUtils;

public class SplashActivity extends BaseCompatActivity {
    private static final String TAG = "SplashActivity";
    private static boolean firstEnter = true;

    private ImageView imageViewStart;
    private int screenWidth, screenHeight;
    /**
     * Launch image URL cached under the "startImageUrl" key; it is shown on screen and also sent
     * to the server as the current image URL.
     */
    private String startImageLocalUrl;

    /**
     * Created on the first successful policy response and then reused, so a later routing pass
     * shows the same dialog instead of stacking a second one.
     */
    PrivacyDialog privacyDialog;
    private TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because requestWindowFeature has to be called before any
        // content is added to the window.
        openFullScreenModel();
        SystemBarHelper.hideSystemBars(this);
        super.onCreate(savedInstanceState);
        // When the app already has a task and this instance was started from the launcher with
        // MAIN, it finishes at once, leaving the existing screens in front instead of rerunning
        // the splash flow.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(this);

        startImageLocalUrl = tinyDB.getString("startImageUrl");
        imageViewStart = (ImageView) findViewById(R.id.iv_startImage);
        // Screen size in pixels is kept for decoding the launch image at full-screen size and for
        // the resolution string sent to the server.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        dealWithStartImage();

        BluetoothDataManage.getInstance().callUploadHeadbandData(0,false);
        // Apps targeting below Android 6.0 go through onIntent, which adds 3 s before toLogin's
        // own 3 s, so routing begins about 6 s after launch; otherwise it begins after 3 s.
        if(PermissionUtils.getTargetSdkVersion(SplashActivity.this) < Build.VERSION_CODES.M)
            onIntent();
        else
            toLogin();

    }

    /**
     * 处理开屏图片
     */
    private void dealWithStartImage() {
        // Decodes the cached URL as a bitmap scaled to the screen size; ic_splash shows while
        // loading and when loading fails, so the screen is not left blank.
        Glide.with(this)
                .asBitmap()
                .load(startImageLocalUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_splash)
                        .error(R.drawable.ic_splash)
                        .override(screenWidth, screenHeight)
                ).into(imageViewStart);
        // The server check runs after the cached image has been requested, so a new URL only takes
        // effect on a later launch.
        getAppStartImage();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returning false turns down the base class's status bar drawing; the system bars are already
     * hidden in onCreate.
     */
    @Override
    protected boolean isDrawStatusBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; onIntent then queues another delayed
        // routing pass, which does nothing if this screen has already finished.
        setIntent(intent);
        onIntent();
    }

    /**
     * @return 本地保存了账号、SysToken 和用户 ID 时返回 true，否则返回 false
     */
    private boolean canAutoLogin() {
        TinyDB db = new TinyDB(SplashActivity.this);
        String sysToken = db.getString("userSysToken");
        String accountId = db.getString("userId");

        if (TextUtils.isEmpty(Preferences.getUserAccount())
                || TextUtils.isEmpty(sysToken)
                || TextUtils.isEmpty(accountId)) {
            return false;
        }
        return true;
    }

    /**
     * Adds a 3-second wait in front of toLogin, which then waits another 3 s itself.
     */
    private void onIntent() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 在主线程中执行需要在延迟后运行的代码
                toLogin();
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 3 * 1000);
    }

    /**
     * A missing list, or one with more than one message, opens the main screen with no intent;
     * otherwise the first message is forwarded alone under the same extra key.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    /**
     * finish removes the splash, so Back from the main screen does not return to it.
     */
    private void showMainActivity(Intent intent) {
        MainActivity.start(SplashActivity.this, intent);
        finish();
    }


    /**
     * 获取APP开屏图片地址
     */
    private void getAppStartImage() {
        // Offline launches skip the check and keep showing the cached image.
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance()))
            return;
        // The request reports the version code, the current image URL, the screen density and the
        // resolution, for example "1080x2340" for a screen 1080 by 2340 pixels.
        String curVer = SystemUtils.getVersionCode(this) + "";
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        RequestEntity re = new RequestEntity();
        GetStartImageBean bean = new GetStartImageBean();
        bean.setAppVer(curVer);
        bean.setCurrentImgUrl(startImageLocalUrl);
        bean.setDpi(density + "");
        bean.setResolution(screenWidth + "x" + screenHeight);
        bean.setSysName("Android");

        re.setReqData(bean);
        OkHttpUtils.postString().url(Contants.APIURL.GET_APP_STARTIMG.getUrl())
                .headers(re.getHeader())
                .content(re.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    // Failures are ignored and the cached image stays in use.
                    @Override
                    public void onError(Call call, Exception e, RequestCall action) {

                    }

                    @Override
                    public void onResponse(ResponseEntity<String> resp, RequestCall action) {
                        if (resp.isOK()) {
                            final String rstData = resp.getRstData();
                            // Only a non-null URL that differs from the cached one is fetched.
                            if(rstData != null && !startImageLocalUrl.equals(rstData)) {
                                try {
                                    // Preloading through the application context lets the download
                                    // continue after this screen finishes.
                                    Glide.with(MyApplication.newInstance())
                                            .load(rstData)
                                            .listener(new RequestListener<Drawable>() {
                                                // Returning false in both callbacks lets Glide
                                                // complete the request normally.
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                    // The new URL is saved only once its image has
                                                    // loaded, so a failed download leaves the old URL in
                                                    // place and is retried on the next launch.
                                                    tinyDB.putString("startImageUrl", rstData);
                                                    return false;
                                                }
                                            }).preload();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs only while the stored agreement flag is false. Without a network, another routing pass
     * is queued for 3 s later.
     */
    private void getPrimacyPolicy(){

        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            toLogin();
            return;
        }
        RequestEntity re = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_PRIMACYPOLICYINFO.getUrl())
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<PrimacyPolicyBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall action) {
                        // On a request error, another routing pass is queued for 3 s later, and
                        // this screen stays.
                        toLogin();
                    }

                    @Override
                    public void onResponse(ResponseEntity<PrimacyPolicyBean> resp, RequestCall action) {
                        if (resp.isOK()) {
                            // The dialog is built from the policy URL carried in the response.
                            if(privacyDialog == null) {
                                privacyDialog = new PrivacyDialog(SplashActivity.this,resp.getRstData().getUrl());
                            }
                            // Shows the dialog only if it is not already up, dimming the
                            // background to half opacity and centering it over the launch image.
                            if(!privacyDialog.isShowing()) {
                                privacyDialog.backgroundAlpha(.5f);
                                privacyDialog.showAtLocation(imageViewStart, Gravity.CENTER, 0, 0);

                                privacyDialog.setiPrivacyDialogInterface(new PrivacyDialog.IPrivacyDialogInterface() {
                                    @Override
                                    public void agreen() {
                                        // Agreeing opens the no-login screen; saved credentials
                                        // are not checked on this path.
                                        MainNoLoginActivity.start(SplashActivity.this);
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A non-OK response skips the dialog and opens the no-login screen
                            // directly.
                            MainNoLoginActivity.start(SplashActivity.this);
                            finish();
                        }
                    }
                });
    }

    public void openFullScreenModel() {
        // 刘海的全面屏配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only Android 9 and later get this cutout handling; earlier versions rely on
            // SystemBarHelper alone.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into a display cutout on the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            int delta = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // OR-ing keeps any visibility flags already set while adding layout-fullscreen,
            // fullscreen and hide-navigation.
            int newUiOptions = getWindow().getDecorView().getSystemUiVisibility() | delta;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }
    /**
     * After 3 s, routing depends on the agreement flag and stored credentials. When both are
     * present, auto-login starts 2 s later, 5 s after this call. Result code 0 opens MainActivity
     * and any other code opens the no-login screen. Nothing runs once this screen is finishing.
     */
    private void toLogin(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // A missing "isagreen" flag counts as false, so a fresh install always goes
                // through the policy request first.
                if (!tinyDB.getBoolean("isagreen", false)) {
                    getPrimacyPolicy();
                } else {

                    if (canAutoLogin()){
                        // Credentials are read when this pass runs and captured for the auto-login
                        // 2 s later.
                        TinyDB db = new TinyDB(SplashActivity.this);
                        final String userSysToken = db.getString("userSysToken");
                        final String userAccountId = db.getString("userId");
                        final String userAccountLoginId = Preferences.getUserAccount();
                        Runnable autoLoginRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the screen may have finished during the
                                // extra 2 s.
                                if (isFinishing()) {
                                    return;
                                }
                                LoginManager.getInstance().autoLogin(userSysToken, userAccountId, userAccountLoginId, new LoginManager.LoginCallback() {
                                    @Override
                                    public void callback(int code, Object obj) {
                                        if (code == 0) {
                                            MainActivity.start(SplashActivity.this);
                                        } else {
                                            MainNoLoginActivity.start(SplashActivity.this);
                                        }

                                        // finish runs for both outcomes, so the splash never stays
                                        // behind either screen.
                                        finish();
                                    }
                                });

                            }
                        };
                        Handler autoLoginHandler = new Handler();
                        autoLoginHandler.postDelayed(autoLoginRunnable, 2 * 1000);

                    }else {
                        // The user has agreed but the credentials are incomplete, so the flow goes
                        // straight to the no-login screen.
                        MainNoLoginActivity.start(SplashActivity.this);

                        finish();
                    }
                }
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 3 * 1000);
    }

}
