/*
 * Shows a web page in a WebView under a toolbar title. The start overloads pack the title, address
 * and share fields into intent extras, and onCreate reads the title (falling back to shareTitle)
 * and the address back out. JavaScript is enabled before the page loads.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 网页：标题与地址，以及分享用的描述、地址、标题和图片
 */
public class WebViewActivity extends BaseCompatActivity {

    public static void start(Activity activity, String title, String url, String describe,
                             String shareUrl, String shareTitle, String shareImg) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("describe", describe);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareImg", shareImg);
        activity.startActivity(intent);
    }

    /**
     * @param describe 分享的描述
     * @param shareImg 分享的图片地址
     */
    public static void start(Activity activity, String title, String url, String describe, String shareImg) {
        // Reuses the page address and title as the share address and title, e.g. start(a, "T",
        // "u", d, img) stores shareUrl "u" and shareTitle "T".
        start(activity, title, url, describe, url, title, shareImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setToolBar(R.id.toolbar, true);
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to
        // shareTitle.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("shareTitle");
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links open inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
