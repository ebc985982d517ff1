/*
 * Stand-in for the outside sign-in service's login screen (the service can't be had here): a plain
 * mobile + password form. It asks the sign-in address it is given (extra EXTRA_LOGIN_URL; here the
 * backend stand-in's uaac/login) for a one-time token and hands the token to the listener the app
 * set, then closes. A refused sign-in shows the service's message and stays open.
 */
package com.iflytek.uaac.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UaacLoginActivity extends Activity {
    public static final String EXTRA_LOGIN_URL = "uaac_login_url";
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static OnLoginListener onLoginListener;

    public EditText etMobile;
    public EditText etPassword;
    public TextView tvMessage;
    public Button btnLogin;

    /** What the app does with the sign-in token. */
    public interface OnLoginListener {
        void onLoginSuccess(Activity loginActivity, String token);
    }

    public static void setOnLoginListener(OnLoginListener listener) {
        onLoginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("统一认证登录");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("统一认证登录");
        title.setTextSize(20);
        etMobile = new EditText(this);
        etMobile.setHint("手机号");
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        etPassword = new EditText(this);
        etPassword.setHint("密码");
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvMessage = new TextView(this);
        tvMessage.setTextColor(0xFFD32F2F);
        btnLogin = new Button(this);
        btnLogin.setText("登录");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(title);
        root.addView(etMobile);
        root.addView(etPassword);
        root.addView(tvMessage);
        root.addView(btnLogin);
        setContentView(root);
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (mobile.isEmpty() || password.isEmpty()) {
            tvMessage.setText("请输入手机号和密码");
            return;
        }
        btnLogin.setEnabled(false);
        tvMessage.setText("");
        String body;
        try {
            body = new JSONObject().put("mobile", mobile).put("password", password).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder().url(getIntent().getStringExtra(EXTRA_LOGIN_URL))
                .post(RequestBody.create(JSON, body)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optBoolean("IsOK")) {
                        show(answer.getString("RstData"), null);
                    } else {
                        show(null, answer.optString("ErrorMsg", "登录失败"));
                    }
                } catch (Exception e) {
                    show(null, "登录服务异常");
                } finally {
                    response.close();
                }
            }
        });
    }

    private void show(final String token, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnLogin.setEnabled(true);
                if (token == null) {
                    tvMessage.setText(error);
                    return;
                }
                if (onLoginListener != null) {
                    onLoginListener.onLoginSuccess(UaacLoginActivity.this, token);
                }
                finish();
            }
        });
    }
}
