/*
 * Lets the user type feedback and submit it to the server. The save button rejects an empty field;
 * otherwise createFeedback puts the URL-encoded text into the request URL, shows a progress dialog
 * and closes the screen on success. A text watcher keeps a character counter current as the user
 * types.
 */
package com.ralbedor.healthserviceresident.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.luan.healthserviceresident.R;

import okhttp3.Call;

public class SuggestActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_suggcontent)
    EditText etSuggcontent;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Binding has to follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.suggest);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = etSuggcontent.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // submitted.
                if (input.equals("")) {
                    ToastUtil.showShortToast("请输入意见反馈再提交");
                } else {
                    createFeedback(input);
                }
            }
        });
        etSuggcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, for example "37/200" for 37 characters;
                // the counter itself does not cut the text.
                tvInfo.setText(etSuggcontent.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void createFeedback(String contents) {
        showProgressDialog("处理中", null, null);
        RequestEntity re = new RequestEntity();
        // The text replaces the {content} placeholder in the URL template after Uri.encode, so
        // spaces, Chinese characters or '&' do not break the URL; the request body stays empty.
        String url = Contants.APIURL.POST_ACCOUNTS_CREATEFEEDBACK.getUrl().replace("{content}", Uri.encode(contents));
        OkHttpUtils.postString().url(url)
                .headers(re.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall action) {
                        // The progress dialog is dismissed in both callbacks before any message
                        // appears.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> resp, RequestCall action) {
                        dismissProgressDialog();
                        if (resp.isOK()) {
                            ToastUtil.showLongToast("提交反馈成功");
                            finish();
                        } else {
                            // On a server error the screen stays open with the text kept, so the
                            // user can retry.
                            ToastUtil.showLongToast(resp.getErrorMsg());
                        }
                    }
                });
    }
}
