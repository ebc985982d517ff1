/*
 * Settings screen for a signed-in user. It binds its views with ButterKnife, sets up a toolbar
 * action for cancelling the account, and routes taps on four rows through one onClick. Signing out
 * goes from onClick to showDialog. Its confirm button logs out of the chat SDK and clears the
 * UserSession, the analytics profile and the cached contacts. It then calls
 * postDelayToLoginActivity, which shows a progress dialog and, two seconds later, removes the
 * stored token, marks the app as logged out and opens the no-login main screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.demo.main.activity.MainNoLoginActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import me.grantland.widget.AutofitTextView;

import okhttp3.Call;

public class PersonalSetActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_reset_pswd)
    TextView tvResetPswd;
    @BindView(R.id.tv_save)
    AutofitTextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        // bind must run after setContentView, because it looks up the fields below in the layout
        // just set. Until then those fields are null.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.set);
        // tv_save is reused as the toolbar action for cancelling the account. It is made visible
        // and relabelled, and its listener opens a confirmation dialog.
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("注销");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NoticeDialog noticeDialog = new NoticeDialog(PersonalSetActivity.this);
                noticeDialog.setLinearLayoutInputVisible(false);
                noticeDialog.setNoticeContent("当前账号注销后，将无法再使用此账号登录，确定注销本账号吗？");
                noticeDialog.setCancelButtonText("取消");
                noticeDialog.setSubmitButtonText("确定");
                // Confirming closes the dialog and shows a long toast saying the system will
                // handle the request within 15 working days.
                noticeDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        ToastUtil.showLongToast("系统会在15个工作日内进行处理");
                    }
                });
                noticeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                // The dialog is shown centred over the window's decor view, with no offset.
                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

        // The reset-password row is hidden, so the listener set below only takes effect if the row
        // is made visible again.
        tvResetPswd.setVisibility(View.GONE);
        tvResetPswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPswdActivity.startActivity(PersonalSetActivity.this);
            }
        });
    }

    /**
     * Asks for confirmation before signing out. Cancel just dismisses the dialog. Confirm tears
     * down the session in the order below and then hands over to postDelayToLoginActivity.
     */
    private void showDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(PersonalSetActivity.this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("确定要退出当前账号吗？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确定");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat-service logout and the clearing of the token and user info on the
                // UserSession singleton happen at once on confirm. Only the navigation away from
                // this screen is delayed.
                NIMClient.getService(AuthService.class).logout();
                UserSession.getInstance().setToken(null);
                UserSession.getInstance().setUserInfo(null);
                // 清理缓存&注销监听
                LogoutHelper.logout();
                MobclickAgent.onProfileSignOff();
                noticeDialog.dismiss();
                // The contacts cached by the MyContactManager singleton are cleared as part of the
                // sign-out, before the delayed switch to the logged-out screen starts.
                MyContactManager.getInstance().clearContacts();
                postDelayToLoginActivity();
            }
        });
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a progress dialog. After 2000 ms it dismisses it, deletes the "userSysToken" entry
     * from TinyDB storage, sets the global USER_LOGIN flag to false, opens MainNoLoginActivity and
     * finishes this screen.
     */
    private void postDelayToLoginActivity() {
        DialogMaker.showProgressDialog(PersonalSetActivity.this, "请求中");
        // new Handler() binds to the looper of the calling thread. showDialog calls this method
        // from a click listener on the UI thread, so the runnable also runs there and may touch
        // dialogs and start activities.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogMaker.dismissProgressDialog();
                // Removing the stored token is deferred along with the rest, so it happens only
                // after the progress dialog has shown for the full two seconds.
                new TinyDB(PersonalSetActivity.this).remove("userSysToken");
                Contants.USER_LOGIN = false;
                MainNoLoginActivity.start(PersonalSetActivity.this);
                PersonalSetActivity.this.finish();
            }
        }, 2000);
    }

    private void makeLogout() {
        RequestEntity<String> requestEntity = new RequestEntity();
        String json = "";
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.LOGOUT.getUrl());
        builder.headers(requestEntity.getHeader())
                .content(json)
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {

                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {

                    }
                });
    }

    private void destoryUserAccount() {
        RequestEntity<String> requestEntity = new RequestEntity();
        String json = "";
        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.POST_DESTORY_USER_ACCPUNT.getUrl());
        builder.headers(requestEntity.getHeader())
                .content(json)
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            NIMClient.getService(AuthService.class).logout();
                            UserSession.getInstance().setToken(null);
                            UserSession.getInstance().setUserInfo(null);
                            // 清理缓存&注销监听
                            LogoutHelper.logout();
                            MobclickAgent.onProfileSignOff();
                            MyContactManager.getInstance().clearContacts();
                            postDelayToLoginActivity();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * ButterKnife sends clicks on these four ids to this method, and the switch picks the action
     * by the clicked view's id.
     */
    @OnClick({R.id.tv_message_warn, R.id.llty_chart, R.id.tv_about, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message_warn:
                startActivity(new Intent(this, MessageWarnActivity.class));
                break;
            case R.id.llty_chart:
                // 清空聊天记录
                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                Toast.makeText(this, R.string.clear_msg_history_success, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_about:  //关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_exit: //退出
                // Exit does not sign out directly; it only opens the confirmation built in
                // showDialog.
                showDialog();
                break;
        }
    }
}
