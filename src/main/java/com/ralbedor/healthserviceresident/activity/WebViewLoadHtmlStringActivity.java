/*
 * Fetches a signing agreement as an HTML string from the server, keyed by the record's serial
 * number from the intent, and renders it in a WebView. onCreate binds the WebView before starting
 * the request because the response callback writes straight into that field. A progress dialog
 * covers the request and is closed in both callbacks.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 签约协议：按签约记录的流水号向服务器取协议正文（HTML 字符串），在 WebView 里显示。
 */
public class WebViewLoadHtmlStringActivity extends BaseCompatActivity {

    /** 签约记录流水号 */
    public static final String EXTRA_KEY_LSH = "lsh";

    /**
     * Assigned in onCreate before loadAgreement runs, so the callback always has a view to load
     * into.
     */
    private WebView webView;

    public static void start(Activity activity, String lsh) {
        Intent intent = new Intent(activity, WebViewLoadHtmlStringActivity.class);
        intent.putExtra(EXTRA_KEY_LSH, lsh);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约协议");
        webView = (WebView) findViewById(R.id.webview);
        loadAgreement(getIntent().getStringExtra(EXTRA_KEY_LSH));
    }

    private void loadAgreement(String lsh) {
        showProgressDialog("加载中", null, null);
        // Only the headers of this entity are used; the request is a GET with no body.
        RequestEntity<HashMap> requestEntity = new RequestEntity<>();
        // A null serial number is substituted as "", and String.replace swaps every "{lsh}" in the
        // template, e.g. serial "123" turns "{lsh}" into "123".
        String url = Contants.APIURL.GET_SIGNED_GETSIGNAGREEMENT.getUrl().replace("{lsh}", lsh == null ? "" : lsh);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // An OK reply with no data also falls through to the else branch and shows
                        // the reply's error message instead of a blank page.
                        if (response.isOK() && response.getRstData() != null) {
                            // A null base URL makes relative links in the agreement resolve
                            // against nothing, so the string must carry absolute addresses for any
                            // images or links.
                            webView.loadDataWithBaseURL(null, response.getRstData(), "text/html", "utf-8", null);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
