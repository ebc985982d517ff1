/*
 * Drives a single AIUIAgent through a lazily created, process-wide instance. initAIUI builds the
 * agent from a JSON config asset, and that must happen first, because until then every command is
 * dropped. Commands for text input, recording, TTS and parameter resets go to the agent as
 * AIUIMessages, mostly through sendMessage, which sends a wakeup first unless the cached state is
 * working. Agent events arrive in mAIUIListener, which stores the state and hands results, errors,
 * state, VAD and TTS events to the one registered AIUISingleListener. startRecord resets the
 * dictation buffers and returns a RawMessage that updateVoiceMessageFromIAT then fills with the
 * growing transcript.
 */
package com.iflytek.core_lib.iat;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.core_lib.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIUIUtilSingleton {
    /**
     * Set only by initAIUI. It is needed to open the config assets, and restartAgent treats null
     * here as "not initialised".
     */
    private Context application;
    private static AIUIUtilSingleton instance;
    /**
     * Null until initAIUI runs. sendMessage, startTextNlp and wakeAIUI do nothing while it is
     * null.
     */
    private AIUIAgent mAIUIAgent=null;
    //录音添加文字
    private RawMessage mAppendVoiceMsg;
    //停止识别或听写
    private boolean stopResult=false;
    //pgs结果栈
    private String[] mIATPGSStack = new String[256];
    /**
     * Holds each finished sentence, one entry per pgs result that has ls set. These are joined in
     * front of the sentence currently being built.
     */
    private List<String> mInterResultStack = new ArrayList<String>();
    // aiui状态
    private int mAIUIState;
    //录音时间
    private long mAudioStart;


    /**
     * At most one listener is held. While this is null, events are not forwarded, but state events
     * are still recorded.
     */
    private AIUISingleListener mAIUISingleListener;


    /**
     *  消息回调
     */
    private AIUIListener mAIUIListener =new AIUIListener() {
        // Dispatches on the event type. Only results, errors, state, VAD and TTS events reach the
        // listener; the other types are only logged or ignored.
        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                // 结果事件
                case AIUIConstant.EVENT_RESULT:
                    try {
                        // The result metadata is JSON: the first element of "data" supplies
                        // "params", and the first element of its "content" array supplies the
                        // content entry.
                        JSONObject bizParamJson = new JSONObject(event
                                .info);
                        JSONObject data = bizParamJson.getJSONArray("data")
                                .getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content")
                                .getJSONObject(0);

                        // 获取结果内容{@link content}
                        if (content.has("cnt_id")) {
                            // The sub type is passed on to onResult so the listener can tell
                            // result kinds apart.
                            String sub = params.optString("sub");
                            if (StringUtils.isEquals(sub, "tts")) {
                                // 忽略tts接口返回的数据
                                return;
                            }
                            // The cnt_id value is the key of the result bytes inside the event's
                            // data bundle, and those bytes are decoded as UTF-8.
                            String cnt_id = content.getString("cnt_id");
                            String result = new String(event.data.getByteArray(cnt_id), "utf-8");
                            // Only non-empty text that contains "{" is parsed and forwarded; any
                            // other payload is dropped without notice.
                            if (!TextUtils.isEmpty(result) && result.contains("{")) {
                                LogUtil.e("CNSTR", result);
                                JSONObject fulljson = new JSONObject(result);
                                if(mAIUISingleListener!=null){
                                    mAIUISingleListener.onResult(sub, fulljson);
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;

                // 错误事件
                case AIUIConstant.EVENT_ERROR:
                    if(mAIUISingleListener!=null){
                        mAIUISingleListener.onErrorResult(event);
                    }
                    break;
                case AIUIConstant.EVENT_STATE: // 状态事件
                    LogUtil.e("AIUIConstant", "EVENT_STATE" + event.arg1);
                    // The state is stored even when no listener is set, so sendMessage's wakeup
                    // decision keeps following the agent.
                    setAIUIState(event.arg1);
                    if(mAIUISingleListener!=null){
                        mAIUISingleListener.onEventState(event);
                    }
                    break;
                case AIUIConstant.EVENT_WAKEUP:
                    // Wakeup events are ignored.
                    break;
                case AIUIConstant.EVENT_VAD:
                    if(mAIUISingleListener!=null){
                        mAIUISingleListener.onEventVad(event);
                    }
                    break;

                // Event type 14 is only logged together with its info; nothing is forwarded.
                case 14:
                    LogUtil.e("AIUIConstant", "EVENT_SERVER_DISCONNECTED" + event.info);
                    break;
                // 停止录音事件
                case AIUIConstant.EVENT_STOP_RECORD:
                    // The stop-record event is only logged with arg2.
                    LogUtil.e("AIUIConstant", "EVENT_STOP_RECORD" + event.arg2);
                    break;

                case AIUIConstant.EVENT_TTS:
                    if(mAIUISingleListener!=null){
                        mAIUISingleListener.onProcessTTS(event);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    //单例
    public static AIUIUtilSingleton getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new AIUIUtilSingleton();
        }
        return instance;
    }

    private AIUIUtilSingleton() {
    }

    /**
     * The application context is kept, not the context passed in. A second call keeps the existing
     * agent and its parameters; use restartAgent to change mode.
     */
    public void initAIUI(Context context) {
        this.application = context.getApplicationContext();
        if (mAIUIAgent == null) {
            // The agent always starts with the "chat" config.
            mAIUIAgent = AIUIAgent.createAgent(application, getAIUIParams("chat"), mAIUIListener);
        }
    }

    //重新设置参数（切换模式）
    public void restartAgent(String atype) {
        if (application == null) {
            return;
        }
        // Any active recording is stopped before the new parameters are sent.
        stopRecordAudio();
        AIUIMessage resetMsg = new AIUIMessage(AIUIConstant.CMD_SET_PARAMS, 0, 0,
                getAIUIParams(atype), "".getBytes());
        mAIUIAgent.sendMessage(resetMsg);
    }


    /**
     * "chat" selects the chat config and any other mode selects the rounds config. If the asset
     * cannot be read, the result is "". If the file is read but is not valid JSON, the raw text is
     * returned, because params already holds it when parsing fails. Valid JSON is re-serialised
     * through JSONObject.
     */
    private String getAIUIParams(String mode) {
        String params = "";
        AssetManager assetManager = application.getResources().getAssets();
        try {
            InputStream ins;
            if (StringUtils.isEquals("chat", mode)) {
                ins = assetManager.open("cfg/aiui_phone_chat.cfg");
            } else {
                ins = assetManager.open("cfg/aiui_phone_rounds.cfg");
            }
            // The whole file is read into a buffer sized by available(), and the bytes are turned
            // into a String with the platform default charset.
            int buffSize = ins.available();
            byte[] buffer = new byte[buffSize];
            ins.read(buffer);
            ins.close();
            params = new String(buffer);
            JSONObject paramsJson = new JSONObject(params);
            params = paramsJson.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The wakeup goes straight to the agent rather than through sendMessage, so it is sent
     * whatever the state. The text then follows as UTF-8 bytes tagged as text data.
     */
    public void startTextNlp(String text) {
        if (null == mAIUIAgent) {
            return;
        }

        //先唤醒，再写入文本
        AIUIMessage wakeupMsg = new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null);
        mAIUIAgent.sendMessage(wakeupMsg);

        try {
            byte[] textData = text.getBytes("utf-8");
            AIUIMessage writeMsg = new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0,
                    "data_type=text,tag=text-tag", textData);
            mAIUIAgent.sendMessage(writeMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels TTS, notes the start time, and clears every pgs slot and every finished sentence. It
     * then creates the voice message with empty cacheContent and a 4-byte big-endian float 0 as
     * msgData. The returned object is the same one later updated by updateVoiceMessageFromIAT.
     */
    private RawMessage beginAudio() {
        stopTTS();
        mAudioStart = System.currentTimeMillis();
        for (int i = 0; i < mIATPGSStack.length; i++) {
            mIATPGSStack[i] = null;
        }

        mInterResultStack.clear();
        mAppendVoiceMsg = new RawMessage(RawMessage.FromType.USER,
                RawMessage.MsgType.Voice, new byte[0]);
        mAppendVoiceMsg.cacheContent = "";
        mAppendVoiceMsg.msgData = ByteBuffer.allocate(4).putFloat(0).array();
        return mAppendVoiceMsg;
    }

    /**
     * The parameters are built as comma-separated key=value pairs. If encoding fails, an empty
     * byte array is sent. The start command goes through sendMessage, so a wakeup precedes it
     * unless the state is working.
     */
    public void startCloudTTS(String tts) {
        byte[] textData = new byte[0];
        try {
            textData = tts.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer params = new StringBuffer();
        params.append("vcn=x2_yezi");
        params.append(",speed=50");
        params.append(",pitch=50");
        params.append(",volume=70");

        params.append(",ent=x_tts");

        AIUIMessage ttsMsg = new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.START, 0,
                params.toString(), textData);
        sendMessage(ttsMsg);
    }

    /**
     * The start command is sent before the local buffers are reset.
     */
    public RawMessage startRecord() {
        startRecordAudio();
        return beginAudio();
    }

    public RawMessage startRecord(String params) {
        // The extra arguments are appended after the sample rate with a comma: for example "x=y"
        // becomes "data_type=audio,sample_rate=16000,x=y".
        startRecordAudio(params);
        return beginAudio();
    }



    public void stopRecord() {
        stopRecordAudio();
        endAudio();
    }

    public void stopTTS() {
        stopCloudTTS();
    }

    private void endAudio() {
    }


    private void stopRecordAudio() {
        // The stop message is skipped entirely while the state is STATE_READY.
        if (this.mAIUIState != AIUIConstant.STATE_READY) {
            sendMessage(new AIUIMessage(AIUIConstant.CMD_STOP_RECORD, 0, 0,
                    "data_type=audio,sample_rate=16000", null));
        }
    }

    private void startRecordAudio() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0,
                "data_type=audio,sample_rate=16000", null));
    }

    private void startRecordAudio(String arg) {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0,
                "data_type=audio,sample_rate=16000," + arg, null));
    }

    /**
     * A TTS cancel with empty parameters. Because it goes through sendMessage, it may also be
     * preceded by a wakeup.
     */
    private void stopCloudTTS() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.CANCEL, 0, "",
                null));
    }

    /**
     * Every state other than STATE_WORKING gets a wake message first. With no agent, both messages
     * are dropped.
     */
    private void sendMessage(AIUIMessage aiuiMessage) {
        if (mAIUIAgent != null) {
            // 非工作状态时先唤醒
            if (mAIUIState != AIUIConstant.STATE_WORKING) {
                mAIUIAgent.sendMessage(new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null));
            }
            mAIUIAgent.sendMessage(aiuiMessage);
        }
    }

    /**
     * Sends a wakeup whatever the cached state, unlike sendMessage.
     */
    public void wakeAIUI() {
        if (mAIUIAgent != null) {
            mAIUIAgent.sendMessage(new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null));
        }
    }

    /**
     * Also called from the event listener. A value set here from outside changes whether
     * sendMessage wakes the agent and whether stopRecordAudio sends its stop.
     */
    public void setAIUIState(int aiuiState) {
        this.mAIUIState = aiuiState;
    }


    public void destroyAgent() {
    }

    /**
     * 根据mAppendVoiceMsg，把IAT转录内容更新到mAppendVoiceMsg中。
     *
     * @param json iat听写的结果
     * @return 更新后的mAppendVoiceMsg
     */
    public RawMessage updateVoiceMessageFromIAT(JSONObject json) throws JSONException {
        // Returns null until startRecord has created the voice message.
        if (mAppendVoiceMsg == null) {
            return null;
        }
        JSONObject text = json.optJSONObject("text");
        StringBuilder resultBuffer = new StringBuilder();
        // Every "w" of every "cw" entry in every "ws" entry is concatenated: for example
        // ws=[{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] gives "abc".
        JSONArray words = text.optJSONArray("ws");
        boolean isLast = text.optBoolean("ls");
        for (int i = 0; i < words.length(); i++) {
            JSONArray items = words.optJSONObject(i).optJSONArray("cw");
            for (int j = 0; j < items.length(); j++) {
                JSONObject obj = items.optJSONObject(j);
                resultBuffer.append(obj.opt("w"));
            }
        }
        String interResult = "";
        String finalResult = "";
        // A non-empty pgs value selects progressive handling, in which each result fills or
        // replaces numbered segments.
        String pgs = text.optString("pgs");

        //动态修正
        if (!TextUtils.isEmpty(pgs)) {
            int sn = text.optInt("sn");
            // The new text overwrites whatever the slot at sn already held.
            mIATPGSStack[sn] = resultBuffer.toString();
            // For "rpl", slots rg[0] through rg[1] inclusive are cleared. For example, sn=3 with
            // rg=[1,2] clears slots 1 and 2 while slot 3 keeps the new text.
            if ("rpl".equals(pgs)) {
                JSONArray changeList = text.optJSONArray("rg");
                int rSn = changeList.getInt(0);
                int rEn = changeList.getInt(1);
                for (int i = rSn; i <= rEn; i++) {
                    mIATPGSStack[i] = null;
                }
            }
            // The non-empty slots are joined in sn order with "\n". On the last result, each slot
            // is cleared as it is read, so the next sentence starts from empty slots.
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < mIATPGSStack.length; i++) {
                if (!TextUtils.isEmpty(mIATPGSStack[i])) {
                    if (!TextUtils.isEmpty(buffer.toString())) {
                        buffer.append("\n");
                    }
                    buffer.append(mIATPGSStack[i]);
                    if (isLast) {
                        mIATPGSStack[i] = null;
                    }
                }
            }
            interResult = join(mInterResultStack);
            // Finished sentences come first, each followed by "\n". For example, a finished list
            // ["hello"] with current text "world" gives "hello\nworld".
            finalResult = interResult + buffer.toString();
            if (isLast) {
                // The sentence is stored only after finalResult is built, so it does not appear
                // twice in this result.
                mInterResultStack.add(buffer.toString());
            }
        } else {
            // An empty non-pgs result keeps cacheContent and only updates isLast.
            if (TextUtils.isEmpty(resultBuffer)) {
                mAppendVoiceMsg.isLast = isLast;
                return mAppendVoiceMsg;
            }
            // Each non-empty non-pgs result is added as a new line after the text cached so far.
            if (!TextUtils.isEmpty(mAppendVoiceMsg.cacheContent)) {
                finalResult = mAppendVoiceMsg.cacheContent + "\n" + resultBuffer.toString();
            } else {
                finalResult = resultBuffer.toString();
            }
            LogUtil.e("voiceIAT", finalResult);
        }
        // When finalResult is empty, for example when all pgs slots are empty and no sentence is
        // finished yet, the earlier cacheContent is kept.
        if (!TextUtils.isEmpty(finalResult)) {

            mAppendVoiceMsg.cacheContent = finalResult;
        }

        mAppendVoiceMsg.isLast = isLast;
        LogUtil.e("mAppendVoiceMsg", mAppendVoiceMsg.cacheContent);
        return mAppendVoiceMsg;
    }

    public void stopResultContent(){
        stopResult=true;
    }


    /**
     * Each element is followed by "\n", the last one included. For example, ["a","b"] gives
     * "a\nb\n", and an empty list gives "".
     */
    private String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Replaces any listener that was set before.
     */
    public void setAIUISingleListener(AIUISingleListener aiuiSingleListener) {
        this.mAIUISingleListener = aiuiSingleListener;
    }

    /**
     * After this call, state events are still recorded but nothing is forwarded.
     */
    public void unSetAIUISingleListener() {
        mAIUISingleListener = null;
    }


    /**
     * All callbacks run from inside mAIUIListener.onEvent. Only onResult is called within its try
     * block, so only exceptions thrown there are caught and printed.
     */
    public interface AIUISingleListener{
        void onResult(String sub, JSONObject fulljson) throws JSONException;
        void onErrorResult(AIUIEvent event);
        void onEventState(AIUIEvent event);
        void onEventVad(AIUIEvent event);
        void onProcessTTS(AIUIEvent event);
    }
}
