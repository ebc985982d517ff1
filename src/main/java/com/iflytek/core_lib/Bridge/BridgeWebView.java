/*
 * Connects native code and a loaded page by passing small JSON messages that carry handlerName,
 * data, callbackId, responseId and responseData. Outgoing calls go through doSend, which stores
 * any callback under a new id and hands the JSON to queueMessage. queueMessage holds the JSON in
 * startupMessages until BridgeWebViewClient reports that the page has finished loading. At that
 * point onPageFinished injects BRIDGE_JS and sends the queued messages in order. Incoming JSON
 * arrives on JsInterface and is posted to the main thread. handleMessageFromJs then routes it to a
 * waiting response callback or to a named or default handler, and their replies go back through
 * queueMessage.
 */
package com.iflytek.core_lib.Bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：本地与网页互相调用对方注册的处理方法，并可带回应。
 * <p>
 * 网页一侧（页面加载完后注入）为 window.WebViewJavascriptBridge：
 * registerHandler(name, function(data, responseCallback))、callHandler(name, data, callback)、
 * send(data, callback)、init(function(data, responseCallback))（接收本地 send 的消息）；
 * 注入后在 document 上发出 WebViewJavascriptBridgeReady 事件。
 * 网页发来的消息经 addJavascriptInterface 的 {@value #JS_INTERFACE}.postMessage 到达，
 * 本地发往网页的消息经 evaluateJavascript 送达。页面加载完之前发出的消息先排队。
 */
public class BridgeWebView extends WebView {
    /** 网页调用本地时使用的 JS 对象名 */
    public static final String JS_INTERFACE = "NativeBridge";

    /**
     * This is the page-side half of the protocol, with its own handlers, its "js_cb_N" callbacks
     * and a pending list. Native messages with neither handlerName nor responseId wait in pending
     * until the page calls init, while named calls and responses are dispatched at once. The early
     * return makes a second injection into the same page do nothing, so repeated onPageFinished
     * calls don't reset the page's handlers.
     */
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}; var callbacks = {}; var uid = 1;"
            + "var defaultHandler = null; var pending = [];"
            + "function post(message) { window." + JS_INTERFACE + ".postMessage(JSON.stringify(message)); }"
            + "function doSend(message, responseCallback) {"
            + "  if (responseCallback) { var id = 'js_cb_' + (uid++); callbacks[id] = responseCallback; message.callbackId = id; }"
            + "  post(message);"
            + "}"
            + "function dispatch(message) {"
            + "  if (message.responseId) {"
            + "    var callback = callbacks[message.responseId];"
            + "    if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "    return;"
            + "  }"
            + "  var respond = function() {};"
            + "  if (message.callbackId) {"
            + "    var callbackId = message.callbackId;"
            + "    respond = function(responseData) { post({responseId: callbackId, responseData: responseData}); };"
            + "  }"
            + "  var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;"
            + "  if (handler) { handler(message.data, respond); }"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  callHandler: function(name, data, responseCallback) { doSend({handlerName: name, data: data}, responseCallback); },"
            + "  send: function(data, responseCallback) { doSend({data: data}, responseCallback); },"
            + "  init: function(handler) {"
            + "    defaultHandler = handler; var queued = pending; pending = null;"
            + "    for (var i = 0; i < queued.length; i++) { dispatch(queued[i]); }"
            + "  },"
            + "  _handleMessageFromNative: function(json) {"
            + "    var message = JSON.parse(json);"
            + "    if (pending && !message.handlerName && !message.responseId) { pending.push(message); return; }"
            + "    dispatch(message);"
            + "  }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady', false, false);"
            + "document.dispatchEvent(event);"
            + "})();";

    /**
     * Moves work onto the main looper, both for JsInterface and for callers of queueMessage that
     * are on other threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the name the page passes to callHandler and looked up in handleMessageFromJs.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Holds callbacks waiting for a page reply, keyed by the "java_cb_N" id sent with the message.
     * Each one is removed when its reply arrives, so it fires at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Gets page messages that have no handlerName or whose name is not in messageHandlers. When it
     * is null, such messages are dropped.
     */
    private BridgeHandler defaultHandler;
    /** 页面加载完之前排队的消息；为 null 时桥脚本已注入 */
    private List<String> startupMessages = new ArrayList<>();
    /**
     * Counter behind the callback ids; the first callback after construction gets "java_cb_1".
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this. It enables JavaScript for the injected script, exposes
     * JsInterface to the page as window.NativeBridge and installs the client whose page events
     * drive the startup queue. Without those events, queued messages would never be sent.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册网页可用 callHandler(name, ...) 调用的处理方法；同名的替换旧的，传 null 则注销
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            messageHandlers.remove(handlerName);
        } else {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 处理网页 send 来的消息（以及调用了未注册名字的消息）
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 调用网页注册的处理方法
     *
     * @param callBack 网页的回应，可为 null
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * 把数据发给网页 init 时给的处理方法
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        doSend(null, data, callBack);
    }

    /**
     * Builds the outgoing message and leaves out null fields, so the page sees them as undefined;
     * with a null handlerName the message goes to the page's init handler. Example:
     * callHandler("getUser", "7", cb) as the first call with a callback sends handlerName
     * "getUser", data "7" and callbackId "java_cb_1".
     */
    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // 只放入字符串，不会出错
            throw new IllegalStateException(e);
        }
        queueMessage(message.toString());
    }

    /**
     * The work always runs on the main thread: a call from any other thread re-posts itself, which
     * evaluateJavascript needs. Before the bridge script is in the page the JSON is queued; after
     * that it goes straight to the page.
     */
    private void queueMessage(final String json) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    queueMessage(json);
                }
            });
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(json);
        } else {
            dispatchMessage(json);
        }
    }

    private void dispatchMessage(String json) {
        // JSONObject.quote turns the JSON text into a quoted JavaScript string, so the page gets a
        // string for JSON.parse rather than raw code. For example, {"data":"x"} becomes
        // "{\"data\":\"x\"}".
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
    }

    /**
     * 新页面开始加载：之后的消息排队等桥脚本注入
     */
    void onPageStarted() {
        // An existing queue is kept rather than replaced, so messages queued before an earlier
        // page finished are not lost. New messages now wait for the next onPageFinished.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * 页面加载完：注入桥脚本，再按顺序发出排队的消息
     */
    void onPageFinished() {
        // The script must run before the queued messages, because they call
        // WebViewJavascriptBridge._handleMessageFromNative, which the script defines.
        evaluateJavascript(BRIDGE_JS, null);
        // The queue is detached and set to null before dispatching, which marks the bridge as
        // ready so later queueMessage calls dispatch directly. A second onPageFinished without an
        // onPageStarted finds a null queue and only re-evaluates the script.
        List<String> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (String json : queued) {
                dispatchMessage(json);
            }
        }
    }

    /**
     * 处理网页发来的一条消息（在主线程）：回应则交给等待的回调，否则交给对应的处理方法
     */
    private void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            // Input that can't be parsed is ignored and gets no reply.
            return;
        }
        String responseId = optString(message, "responseId");
        // A responseId marks the reply to an earlier doSend. An unknown or already used id finds
        // nothing in the map and is dropped.
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(optString(message, "responseData"));
            }
            return;
        }
        final String callbackId = optString(message, "callbackId");
        // The handler always gets this responder, even when the page wanted no reply. Without a
        // callbackId it does nothing; otherwise it sends a reply whose responseId equals that
        // callbackId, which the page uses to find its "js_cb_N" callback. Because replies go
        // through queueMessage, they wait if a new page has started loading.
        CallBackFunction responder = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) {
                        response.put("responseData", data);
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                queueMessage(response.toString());
            }
        };
        String handlerName = optString(message, "handlerName");
        // The named handler is tried first and the default handler is the fallback. If neither
        // exists, the message is dropped and the page's callback is never called.
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(optString(message, "data"), responder);
        }
    }

    /**
     * Returns null for a missing key or a JSON null. Other values come back as text, so a number 5
     * is returned as "5".
     */
    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    /**
     * 网页一侧调用的接口（在 WebView 的 JS 线程上，转到主线程处理）
     */
    private class JsInterface {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Posting runs page messages on the main looper in the order they arrive, before any
            // map or handler is used.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }
}
