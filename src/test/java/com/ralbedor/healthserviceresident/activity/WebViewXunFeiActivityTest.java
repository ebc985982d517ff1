/*
 * Runs the voice-assistant web page headless. PageShadow hooks WebView.evaluateJavascript so every
 * script the activity evaluates also runs in a Rhino scope. That scope holds the page's own script
 * from assets/web/xunfei.html over a tiny DOM. Page points window.NativeBridge.postMessage at the
 * Java object the activity registered as BridgeWebView.JS_INTERFACE, so page-to-native messages go
 * through that Java method and native-to-page calls come back through evaluateJavascript. Tests
 * open the assistant from the hospital list, click buttons and read element text by id. The static
 * page field links the shadow to the current test's Page and is cleared in tearDown.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.core_lib.Bridge.BridgeWebView;
import com.iflytek.core_lib.iat.AIUIUtilSingleton;
import com.iflytek.core_lib.iat.RawMessage;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentDepartmentListActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.luan.healthserviceresident.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assistant page: its script and every script the app evaluates in the WebView run in Rhino. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewXunFeiActivityTest.PageShadow.class)
public class WebViewXunFeiActivityTest {
    /**
     * getElementById creates an element on first use and returns the same object afterwards, so
     * the page and the test share state by id. One listener is kept per event type, and events
     * carry only their type. NativeBridge.postMessage calls the reflected Java method post on
     * bridge; the Page constructor puts both into scope before this runs.
     */
    private static final String DOM = "var window = this, listeners = {}, elements = {}; var document = {"
            + " getElementById: function (id) { return elements[id] = elements[id] || {value: '', textContent: ''}; },"
            + " addEventListener: function (type, fn) { listeners[type] = fn; },"
            + " createEvent: function () { return { initEvent: function (type) { this.type = type; } }; },"
            + " dispatchEvent: function (e) { if (listeners[e.type]) listeners[e.type](e); } };"
            + "window.NativeBridge = { postMessage: function (json) { post.invoke(bridge, json); } };";

    /**
     * Static because Robolectric creates the shadow and it has no other way to reach the test's
     * Page. While null, evaluated scripts go only to ShadowWebView.
     */
    private static Page page;
    private WebViewXunFeiActivity voice;

    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The default shadow still handles the script first, then the same text is run in
            // Rhino.
            super.evaluateJavascript(script, callback);
            if (page != null) {
                page.run(script);
            }
        }
    }

    /** The page's script in Rhino, over a document of elements by id. */
    static class Page {
        /**
         * Context.enter binds this Rhino context to the creating thread; tearDown's Context.exit
         * runs on that thread too.
         */
        private final Context cx = Context.enter();
        private final Scriptable scope = cx.initStandardObjects();

        Page(BridgeWebView webView) throws Exception {
            // Optimization level -1 puts Rhino in interpreted mode, so it generates no Java
            // classes for the scripts.
            cx.setOptimizationLevel(-1);
            Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
            Method post = bridge.getClass().getMethod("postMessage", String.class);
            // Reflection with setAccessible lets the script call postMessage even when the
            // bridge's class is not public.
            post.setAccessible(true);
            ScriptableObject.putProperty(scope, "bridge", Context.javaToJS(bridge, scope));
            ScriptableObject.putProperty(scope, "post", Context.javaToJS(post, scope));
            // The DOM runs first so document, window and NativeBridge exist when the page script
            // runs.
            run(DOM);
            String html;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("web/xunfei.html")) {
                // The \A delimiter makes Scanner return the whole stream as a single token.
                html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // Only the first inline script block runs; the 8 skips the length of "<script>", and
            // markup outside the block is ignored.
            run(html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")));
        }

        Object run(String script) {
            // Every call evaluates in the one shared scope, so declarations persist between calls;
            // the source name and line only label Rhino errors.
            return cx.evaluateString(scope, script, "page", 1, null);
        }

        String text(String id) {
            // An id the page never touched is created empty by getElementById, so it reads as "".
            return Context.toString(run("document.getElementById('" + id + "').textContent"));
        }

        void click(String id) {
            // Calls the handler the page script assigned to onclick; an element without one makes
            // Rhino throw and fails the test.
            run("document.getElementById('" + id + "').onclick()");
        }

        void type(String id, String value) {
            // JSONObject.quote turns the value into a valid JS string literal, escaping quotes and
            // newlines, so typed text cannot break the script.
            run("document.getElementById('" + id + "').value = " + JSONObject.quote(value));
        }
    }

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Granted up front so the assistant's recording is not refused for a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Stops any recording the AIUI singleton still runs, then idles so its posted callbacks
        // land while page is still set.
        AIUIUtilSingleton.getInstance().stopRecord();
        ShadowLooper.idleMainLooper();
        // Cleared before Context.exit so later evaluateJavascript calls cannot reach an exited
        // context.
        page = null;
        Context.exit();
        // Drops any fake audio source a test installed.
        ShadowAudioRecord.clearSource();
        AppDriver.stopServer();
    }

    /** Opens the assistant from the hospital list's ask button and loads its page. */
    private Page openPage() throws Exception {
        AppointmentHospitalListActivity list = Robolectric.buildActivity(AppointmentHospitalListActivity.class).setup().get();
        list.findViewById(R.id.iv_askMachine).performClick();
        voice = AppDriver.startNext(list, WebViewXunFeiActivity.class);
        BridgeWebView webView = voice.findViewById(R.id.bridge_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The activity must load the bundled asset page, the same file Page reads from assets.
        assertEquals("file:///android_asset/web/xunfei.html", url);
        // Built before the page-lifecycle callbacks so scripts the client evaluates on start or
        // finish already reach Rhino.
        page = new Page(webView);
        // The shadow WebView loads nothing, so the client's start and finish callbacks are invoked
        // by hand.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return page;
    }

    private static JSONObject dept(String hospital, String id, String name) throws Exception {
        // HospitalName is derived from the id, e.g. 甲 gives 甲医院, the name the hospital list is
        // then expected to show.
        return new JSONObject().put("HospitalID", hospital).put("HospitalName", hospital + "医院")
                .put("DeptID", id).put("DeptName", name).put("ParentDeptID", "0");
    }

    @Test
    public void pageRecordsRunsATextDialogAndSpeaksThroughTheBridge() throws Exception {
        Page page = openPage();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                // Alternating +8000 and -8000 fills every requested sample, so each read returns a
                // full buffer at one steady loudness.
                for (int i = 0; i < size; i++) {
                    audio[offset + i] = (short) (i % 2 == 0 ? 8000 : -8000); // RMS 8000: volume 24
                }
                return size;
            }
        });
        page.click("btn_start");
        // Seeing the volume on the page shows the audio went from the recorder through the bridge
        // to the script.
        AppDriver.waitUntil("volume", () -> page.text("volume").equals("24"));
        page.click("btn_end");
        // Ending the dialog must fill both the iat element and the nlp JSON, and both must read
        // 退出.
        AppDriver.waitUntil("intent", () -> page.text("nlp").length() > 0);
        assertEquals("退出", page.text("iat"));
        assertEquals("退出", new JSONObject(page.text("nlp")).getString("text"));
        page.click("btn_stop");
        // startsWith, because the status may carry more after stopRecord.
        AppDriver.waitUntil("stopped", () -> page.text("status").startsWith("stopRecord"));

        page.type("tts_text", "您好");
        page.click("btn_speak");
        // The typed text is spoken through the bridge, and the page reports startTTS.
        AppDriver.waitUntil("spoken", () -> page.text("status").equals("startTTS"));
    }

    @Test
    public void chosenDepartmentsOpenTheirHospitalsAndTheTappedOnesDepartments() throws Exception {
        Page page = openPage();
        // Four departments in two hospitals; 乙 has 内科 and 眼科, so only those two should follow once
        // its row is tapped.
        page.type("depts", new JSONArray().put(dept("甲", "1", "内科")).put(dept("甲", "2", "儿科"))
                .put(dept("乙", "3", "内科")).put(dept("乙", "4", "眼科")).toString());
        page.click("btn_depts");
        ShadowLooper.idleMainLooper();
        // Choosing departments opens a fresh hospital list from the assistant.
        AppointmentHospitalListActivity list = AppDriver.startNext(voice, AppointmentHospitalListActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView hospitals = list.findViewById(R.id.recyclerview_hospital);
        assertEquals("[甲医院, 乙医院]", AppDriver.texts(hospitals).toString());
        hospitals.getChildAt(1).performClick();
        AppointmentDepartmentListActivity departments = AppDriver.startNext(list, AppointmentDepartmentListActivity.class);
        ShadowLooper.idleMainLooper();
        // Window text in order: hospital name, the rules link, then 乙's departments only; 甲's 儿科
        // must not appear.
        assertEquals("[乙医院, 预约规则, 内科, 眼科]", AppDriver.texts(departments.getWindow().getDecorView()).toString());
    }

    @Test
    public void cancelDropsTheDialogInProgressAndBrokenDepartmentsOpenNothing() throws Exception {
        Page page = openPage();
        page.click("btn_start");
        // Cancel comes straight after start, before any result can arrive.
        page.click("btn_cancel");
        AppDriver.waitUntil("cancelled", () -> page.text("status").equals("cancelRecord"));
        page.click("btn_end");
        AppDriver.waitUntil("ended", () -> page.text("status").equals("endDialog"));
        ShadowLooper.idleMainLooper();
        // After cancel and end, nothing from the cancelled recording may reach iat or nlp.
        assertEquals("", page.text("iat") + page.text("nlp"));
        page.click("btn_end");
        // A second end is still answered, so cancel dropped only the dialog in progress.
        AppDriver.waitUntil("next dialog", () -> page.text("nlp").length() > 0);
        assertEquals("退出", page.text("iat"));
        page.click("btn_stop");

        // Text that is not JSON must be refused on the page with a status message.
        page.type("depts", "不是 JSON");
        page.click("btn_depts");
        AppDriver.waitUntil("refusal", () -> page.text("status").equals("chooseDepts：科室列表有误"));
        // getNextStartedActivity also consumes the intent; null here means the refusal opened
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecordingAfterACancelIsHeardAndAnEmptyFinalResultKeepsItsText() throws Exception {
        Page page = openPage();
        page.click("btn_start");
        page.click("btn_cancel");
        AppDriver.waitUntil("cancelled", () -> page.text("status").equals("cancelRecord"));
        page.click("btn_start");
        page.click("btn_end");
        AppDriver.waitUntil("heard", () -> page.text("nlp").length() > 0);
        assertEquals("退出", page.text("iat"));

        AIUIUtilSingleton aiui = AIUIUtilSingleton.getInstance();
        aiui.startRecord();
        // org.json accepts the unquoted names and single quotes used in these payloads.
        aiui.updateVoiceMessageFromIAT(new JSONObject("{text: {ws: [{cw: [{w: '你好'}]}], ls: false}}"));
        RawMessage last = aiui.updateVoiceMessageFromIAT(new JSONObject("{text: {ws: [], ls: true}}"));
        // The final message has an empty word list yet keeps the cached 你好 and is flagged last.
        assertEquals("你好", last.cacheContent);
        assertTrue(last.isLast);
    }

    @Test
    public void aNetworkErrorAfterAnAnswerWithoutIntentIsToldOnThePage() throws Exception {
        Page page = openPage();
        Field field = AIUIUtilSingleton.class.getDeclaredField("mAIUIListener");
        field.setAccessible(true);
        // Reflection takes the listener the singleton gave the SDK, so events can be fed to it
        // directly.
        AIUIListener sdk = (AIUIListener) field.get(AIUIUtilSingleton.getInstance());
        Bundle data = new Bundle();
        // The bundle key "0" matches cnt_id in the event's JSON, which is how the result payload
        // is found.
        data.putByteArray("0", "{rc: 4}".getBytes("UTF-8"));
        sdk.onEvent(new AIUIEvent(1, 0, 0, "{data: [{params: {sub: 'nlp'}, content: [{cnt_id: '0'}]}]}", data));
        sdk.onEvent(new AIUIEvent(2, 10120, 0, "", null));
        AppDriver.waitUntil("told", () -> page.text("nlp").length() > 0);
        // After the result and the error event, the page must show the network message as nlp's
        // answer.text.
        assertEquals("网络有点问题,请检查您的网络", new JSONObject(page.text("nlp")).getJSONObject("answer").getString("text"));
    }
}
