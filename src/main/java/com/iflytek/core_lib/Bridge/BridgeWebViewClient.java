/*
 * BridgeWebViewClient forwards each page start and finish to its BridgeWebView, which queues
 * messages while a page loads and injects the bridge script and sends them once it has loaded.
 */
package com.iflytek.core_lib.Bridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：每个页面加载完后注入桥脚本并发出排队的消息。
 * 要换 WebViewClient 时请继承本类，并在重写的方法里调用 super。
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs after the framework's own handling, so later messages wait for this page's bridge
        // script.
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageFinished();
    }
}
