/*
 * Lets the user set a first login password or change an existing one, picking the mode from the
 * shared flag Contants.TINYDB_HASPASSWORD. onCreate reads that flag to choose the title and to
 * show or hide the old-password field, then wires the button to submit. submit checks the inputs
 * in a fixed order and hashes each password with AlgorithmUtil.MD5, upper-casing the result. It
 * posts the map inside a RequestEntity, and only a successful reply sets the flag to true, so the
 * next opening shows the change-password form.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.PwdCheckUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置/修改登录密码：已有密码时先输入原密码。密码以 MD5（大写）发给服务器。
 */
public class ResetPswdActivity extends BaseCompatActivity {

    /**
     * Stays in the layout even when hidden; submit reads it in both modes but sends its value only
     * when the flag is true.
     */
    private EditText etOldPswd;
    private EditText etNewPswd;
    private EditText etConfirmPswd;

    /**
     * 启动此Activity
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResetPswdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pswd);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(Contants.TINYDB_HASPASSWORD ? "修改密码" : "设置登录密码");
        etOldPswd = (EditText) findViewById(R.id.et_old_pswd);
        etNewPswd = (EditText) findViewById(R.id.et_new_pswd);
        etConfirmPswd = (EditText) findViewById(R.id.et_confirm_pswd);
        // GONE, not INVISIBLE, so a first-time password form collapses the empty space of the
        // old-password row.
        etOldPswd.setVisibility(Contants.TINYDB_HASPASSWORD ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Checks run in this order and each failure shows a toast and returns before any request: old
     * password missing (only when a password already exists), new password rejected by
     * PwdCheckUtil.isContainAll with bounds 6 and 20, then confirmation mismatch.
     */
    private void submit() {
        String oldPswd = etOldPswd.getText().toString();
        String newPswd = etNewPswd.getText().toString();
        // Only the empty string is rejected here; a value of spaces passes this check and is
        // hashed as typed.
        if (Contants.TINYDB_HASPASSWORD && oldPswd.equals("")) {
            ToastUtil.showShortToast("请输入原密码");
            return;
        }
        if (!PwdCheckUtil.isContainAll(newPswd, 6, 20)) {
            ToastUtil.showShortToast("请正确输入登录密码");
            return;
        }
        if (!newPswd.equals(etConfirmPswd.getText().toString())) {
            ToastUtil.showShortToast("两次输入的密码不一致");
            return;
        }
        // LinkedHashMap keeps insertion order, so when both keys are present OldPassword comes
        // before NewPassword in the serialized body.
        Map<String, String> body = new LinkedHashMap<>();
        if (Contants.TINYDB_HASPASSWORD) {
            body.put("OldPassword", AlgorithmUtil.MD5(oldPswd).toUpperCase());
        }
        body.put("NewPassword", AlgorithmUtil.MD5(newPswd).toUpperCase());
        RequestEntity<Map<String, String>> param = new RequestEntity<>();
        param.setReqData(body);
        // Both callbacks dismiss this dialog first, so it closes on success, on a server-reported
        // error and on a network failure.
        showProgressDialog("处理中", null, null);
        OkHttpUtils.postString().url(Contants.APIURL.POST_RESETPASSWORD.getUrl())
                .headers(param.getHeader())
                .content(param.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The flag changes only on success, so a failed first-time setup keeps
                            // the old-password field hidden on the next attempt.
                            Contants.TINYDB_HASPASSWORD = true;
                            ToastUtil.showShortToast("密码设置成功");
                            finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
