/*
 * Connects the AIUI speech agent to a web page. Construction restarts the shared agent and
 * registers one listener. That listener turns transcription text, semantic intents, volume levels
 * and one error code into JSON IatResponse objects, sent to the page through named bridge
 * handlers. initBridge must run before the first event arrives. The public methods and the
 * callbacks share three things: the cancel flag, the last intent object and the music player.
 * Music is stopped when recording starts and resumed after speech output completes.
 */
package com.iflytek.core_lib.iat;

import android.content.Context;

import com.google.gson.Gson;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.core_lib.Bridge.BridgeWebView;
import com.iflytek.core_lib.Bridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIUI 语音助手管理类
 * 负责启动 AIUI，并把识别、语义和音量结果通过 bridge 回传给网页
 */

public class AIUIManager {

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static AIUIManager aiuiManager;

    private BridgeWebView mBridgeWebView;   //bridge

    public AIUIManager(Context context) {
        initAIUIAgent();
    }

    public static AIUIManager getInstance(Context context) {
        if (aiuiManager == null) {
            aiuiManager = new AIUIManager(context);
        }
        return aiuiManager;
    }

    public void initBridge(BridgeWebView bridgeWebView) {
        this.mBridgeWebView = bridgeWebView;
    }

    /**
     * Called from the constructor: the agent is restarted, then this manager's listener is
     * registered with it.
     */
    public void initAIUIAgent() {
        AIUIUtilSingleton.getInstance().restartAgent("sign");
        AIUIUtilSingleton.getInstance().setAIUISingleListener(mAIUIListener);
    }

    /**
     * Pushes the RawMessage text and its last-chunk flag to the page's onIatResult handler; the
     * page's reply is ignored.
     */
    private void addIatMessage(RawMessage rawMessage) {
        IatResponse response = new IatResponse();
        response.setContent(rawMessage.cacheContent);
        response.setLast(rawMessage.isLast);
        mBridgeWebView.callHandler("onIatResult", new Gson().toJson(response), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

    }

    /**
     * The intent JSON travels as a string inside the content field, so the page parses twice:
     * first the response JSON, then content.
     */
    private void addNlpMessage(JSONObject nlpJson) {
        IatResponse response = new IatResponse();
        response.setContent(nlpJson.toString());
        mBridgeWebView.callHandler("onNlpResult", new Gson().toJson(response), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Volume goes out in the volume field with content left unset, one bridge call per qualifying
     * VAD event.
     */
    private void updateVolume(int volume) {
        IatResponse response = new IatResponse();
        response.setVolume(volume);
        LogUtil.d("AIUIManager", volume + "");
        mBridgeWebView.callHandler("onVolumeResult", new Gson().toJson(response), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

    }

    /**
     * Ends the dialogue by sending a fixed text query to semantic understanding rather than
     * stopping the agent.
     */
    public void sendEndMessage() {
        AIUIUtilSingleton.getInstance().startTextNlp("退出");
    }

    /**
     * Expects input such as {"ttsStr":"hello"}; a missing key passes an empty string, and non-JSON
     * input throws JSONException to the caller.
     */
    public void startTTS(String ttsStr) throws JSONException {
        JSONObject ttsJson = new JSONObject(ttsStr);
        String tts = ttsJson.optString("ttsStr");
        AIUIUtilSingleton.getInstance().startCloudTTS(tts);
    }

    public void stopTTS() {
        AIUIUtilSingleton.getInstance().stopTTS();

    }

    public IatResponse startRecord() {
        // Music playback is stopped before the microphone opens, and the VAD and cancel flags are
        // reset for the new session.
        mPlayerUtil.stop();
        mVadBegin = false;
        isCancelRecord = false;
        AIUIUtilSingleton.getInstance().startRecord();
        // Returns an empty response at once; recognition results arrive later through the
        // listener.
        IatResponse response = new IatResponse();
        response.setContent("");
        return response;
    }

    public IatResponse stopRecord() {
        AIUIUtilSingleton.getInstance().stopRecord();
        IatResponse response = new IatResponse();
        response.setContent("");
        return response;
    }

    public void cancelRecordAudio() {
        // The flag drops every later iat result and the next nlp result, which also clears it, as
        // does the next recording.
        isCancelRecord = true;
        AIUIUtilSingleton.getInstance().stopRecord();
    }

    public void addMessageByYYS(String message) {
        try {
            // Before any intent arrives, mResultJson is the empty initial object, so the page
            // receives only {"answer":{"text":message}}; a repeat call overwrites the earlier
            // answer.
            JSONObject answerJson = new JSONObject();
            answerJson.put("text", message);
            // Writes into the most recent NLP intent object and sends it to the page.
            mResultJson.put("answer", answerJson);
            addNlpMessage(mResultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only speech completion is handled, resuming music through playPreSongList; every other TTS
     * event is ignored.
     */
    private void processTTS(AIUIEvent event) {
        switch (event.arg1) {
            case AIUIConstant.TTS_SPEAK_COMPLETED:
                mPlayerUtil.playPreSongList();
                break;
        }
    }

    private AIUIUtilSingleton.AIUISingleListener mAIUIListener = new AIUIUtilSingleton.AIUISingleListener() {
        @Override
        public void onEventState(AIUIEvent event) {
        }

        @Override
        public void onEventVad(AIUIEvent event) {
            if (event.arg1 == AIUIConstant.VAD_BOS) {
                LogUtil.d("onEventVad", "VAD_BOS");
                mVadBegin = true;
            }
            // arg1 values 2 and 3 are only logged; any other value sends arg2 to the page as the
            // volume.
            if (3 == event.arg1) {
                LogUtil.d("onEventVad", "VAD_EOS");
            } else if (2 == event.arg1) {
                LogUtil.d("onEventVad", "VAD_EOS");
            } else {
                updateVolume(event.arg2);   //音量大小
            }
        }

        @Override
        public void onErrorResult(AIUIEvent event) {
            // Only error code 10120 reaches the page, as an nlp answer through addMessageByYYS;
            // other errors are dropped.
            if (event.arg1 == 10120) {
                addMessageByYYS("网络有点问题,请检查您的网络");

            }
        }

        @Override
        public void onProcessTTS(AIUIEvent event) {
            processTTS(event);
        }

        @Override
        public void onResult(String cmd, JSONObject json) throws JSONException {
            if ("nlp".equals(cmd)) {
                // A cancel swallows exactly one nlp result, then clears itself.
                if (isCancelRecord) {
                    isCancelRecord = false;
                    return;
                }
                JSONObject intentJson = json.optJSONObject("intent");
                // Results without an intent object are skipped and leave the stored intent
                // unchanged.
                if (intentJson == null) {
                    return;
                }
                // Kept so that addMessageByYYS can later attach an answer to this intent.
                mResultJson = intentJson;
                LogUtil.d("NLP", mResultJson.toString());

                addNlpMessage(mResultJson);
            } else if ("iat".equals(cmd)) {
                // The flag is left set, so transcription stays muted until the next nlp result
                // or recording clears it.
                if (isCancelRecord) {
                    return;
                }
                // The shared util converts the raw iat JSON; the page receives its cacheContent
                // and isLast.
                RawMessage rawMessage = AIUIUtilSingleton.getInstance().updateVoiceMessageFromIAT(json);
                addIatMessage(rawMessage);
                LogUtil.d("IAT__", rawMessage.cacheContent);
            }
        }
    };

    private boolean isCancelRecord = false;
    /**
     * Starts as an empty object, so addMessageByYYS works before any intent arrives.
     */
    private JSONObject mResultJson = new JSONObject();
    private boolean mVadBegin = false;

    //---------------------------------------音乐播放器控制------------------------------------
    private AIUIPlayerUtil mPlayerUtil = new AIUIPlayerUtil();
    private SpeechOverListener speechOverListener;


    /**
     * Destroys the agent and stops music; the singleton and the bridge reference stay in place.
     */
    public void destroyAgent() { //AIUI结束播放
        AIUIUtilSingleton.getInstance().destroyAgent();
        mPlayerUtil.stop();
    }

    public void setSpeechOverListener(SpeechOverListener speechOverListener) {
        this.speechOverListener = speechOverListener;
    }


    public interface SpeechOverListener {
        void onMedicalInfo(String message);

        void onCreateInfo(String visitType, String gender, String age);

        void onCheckInfo(String gender, String result1, String result2);

        void onScheduleInfo(String value, String medi);

        void onStatisticsInfo(String gender, String result1, String result2, String result3);
    }

}
