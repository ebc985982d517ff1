/*
 * Hosts a local HTML page in a BridgeWebView and lets the page drive a voice assistant through
 * named handlers that call the AIUIManager instance. onCreate attaches the bridge, registers the
 * handlers, loads the page and then asks for the microphone permission. Handlers reply with JSON
 * for the two recording calls, null on success for the others, and a message string when input
 * cannot be handled. When the page hands back a chosen department list, the hospital list screen
 * opens filtered by it; onDestroy stops recording and destroys the agent.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.iflytek.core_lib.Bridge.BridgeWebView;
import com.iflytek.core_lib.iat.AIUIManager;
import com.iflytek.core_lib.iat.LogUtil;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.vo.XunFeiDeptReferenceModel;
import com.ralbedor.luan.healthserviceresident.R;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 智能导诊：从预约挂号的医院列表进入，不带参数。网页（assets 中的 web/xunfei.html）经桥使用语音助手：
 * 开始/停止/取消录音、播报文字、结束对话；识别、语义和音量结果由 {@link AIUIManager} 推给网页。
 * 网页选定科室后把科室列表（XunFeiDeptReferenceModel 的 JSON 数组）交回，打开只含这些医院的医院列表。
 */
public class WebViewXunFeiActivity extends BaseCompatActivity {
    static final String PAGE_URL = "file:///android_asset/web/xunfei.html";

    /**
     * One Gson serves both directions: serializing recorder replies to the page and parsing the
     * department list the page sends.
     */
    private final Gson gson = new Gson();
    private BridgeWebView webView;
    private AIUIManager aiuiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_xunfei);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("智能导诊");
        webView = (BridgeWebView) findViewById(R.id.bridge_webview);
        aiuiManager = AIUIManager.getInstance(this);
        // The bridge is handed to the manager before handlers are registered and before the page
        // loads.
        aiuiManager.initBridge(webView);
        registerHandlers();
        webView.loadUrl(PAGE_URL);
        // Asks for RECORD_AUDIO through SystemUtils after the page has started loading.
        new SystemUtils<>().requestPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 网页可调用的处理方法；录音的两个方法把 AIUIManager 的回应（JSON）回给网页
     */
    private void registerHandlers() {
        // The object returned by the manager is turned into JSON and passed to the page's
        // callback.
        webView.registerHandler("startRecord", (data, function) -> function.onCallBack(gson.toJson(aiuiManager.startRecord())));
        webView.registerHandler("stopRecord", (data, function) -> function.onCallBack(gson.toJson(aiuiManager.stopRecord())));
        // Handlers without a result reply with null, which this page treats as success; failures
        // reply with a message string instead.
        webView.registerHandler("cancelRecord", (data, function) -> {
            aiuiManager.cancelRecordAudio();
            function.onCallBack(null);
        });
        // data: {"ttsStr":"要播报的文字"}
        webView.registerHandler("startTTS", (data, function) -> {
            try {
                // A null payload is passed on as ""; any JSONException thrown by startTTS is
                // logged and reported to the page as a message rather than crashing.
                aiuiManager.startTTS(data == null ? "" : data);
                function.onCallBack(null);
            } catch (JSONException e) {
                LogUtil.e("WebViewXunFei", "startTTS: " + e.getMessage());
                function.onCallBack("播报内容不是 JSON");
            }
        });
        webView.registerHandler("stopTTS", (data, function) -> {
            aiuiManager.stopTTS();
            function.onCallBack(null);
        });
        webView.registerHandler("endDialog", (data, function) -> {
            aiuiManager.sendEndMessage();
            function.onCallBack(null);
        });
        webView.registerHandler("chooseDepts", (data, function) -> {
            // Stays null when parsing throws, and also when data is null or empty, since Gson
            // returns null for those inputs.
            ArrayList<XunFeiDeptReferenceModel> list = null;
            try {
                list = gson.fromJson(data, new TypeToken<ArrayList<XunFeiDeptReferenceModel>>() {
                }.getType());
            } catch (JsonParseException e) {
                LogUtil.e("WebViewXunFei", "chooseDepts: " + e.getMessage());
            }
            if (list == null) {
                function.onCallBack("科室列表有误");
                return;
            }
            // Inside a lambda, this is the activity itself, so it serves as the Activity argument
            // for starting the hospital list.
            AppointmentHospitalListActivity.start(this, list);
            function.onCallBack(null);
        });
    }

    @Override
    protected void onDestroy() {
        // 离开页面时结束录音和播放
        aiuiManager.stopRecord();
        // Recording is stopped before the agent is destroyed, and both happen before
        // super.onDestroy.
        aiuiManager.destroyAgent();
        super.onDestroy();
    }
}
