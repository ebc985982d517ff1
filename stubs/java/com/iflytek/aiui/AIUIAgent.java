/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): the agent
 * that takes commands. The cloud voice service can't be reached here, so this is a plain agent
 * that accepts every message and reports what it causes on the main thread: state changes (ready,
 * woken/working, record stopped, speech done); while recording, the microphone's volume; for
 * written text, the text as heard (a final "iat" result) and an "nlp" result whose intent holds
 * just that text. It recognises no speech and understands no text (the intent names no service),
 * and spoken text completes at once without sound.
 */
package com.iflytek.aiui;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AIUIAgent {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AIUIListener listener;
    private String params;
    private int state = AIUIConstant.STATE_IDLE;
    /** The thread reading the microphone while recording, else null. */
    private volatile Thread recorder;

    private AIUIAgent(String params, AIUIListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Creates the agent with its configuration (JSON text, may be empty) and reports it ready.
     */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(params, listener);
        agent.setState(AIUIConstant.STATE_READY);
        return agent;
    }

    /**
     * Takes one command; its events are reported on the main thread after the caller returns.
     */
    public void sendMessage(final AIUIMessage message) {
        if (message == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handle(message);
            }
        });
    }

    private void handle(AIUIMessage message) {
        switch (message.msgType) {
            case AIUIConstant.CMD_WAKEUP:
                report(AIUIConstant.EVENT_WAKEUP, 0, 0, "{}");
                setState(AIUIConstant.STATE_WORKING);
                break;
            case AIUIConstant.CMD_SET_PARAMS:
                params = message.params;
                break;
            case AIUIConstant.CMD_START_RECORD:
                if (recorder == null) {
                    final int rate = intParam(message.params, "sample_rate", 16000);
                    recorder = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            record(rate);
                        }
                    }, "aiui-record");
                    recorder.setDaemon(true);
                    recorder.start();
                }
                break;
            case AIUIConstant.CMD_STOP_RECORD:
                if (recorder != null) {
                    recorder = null;
                    report(AIUIConstant.EVENT_STOP_RECORD, 0, 0, "{}");
                }
                break;
            case AIUIConstant.CMD_TTS:
                if (message.arg1 == AIUIConstant.START) {
                    // No speech engine: the text counts as spoken at once.
                    report(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_COMPLETED, 0, "{}");
                }
                break;
            case AIUIConstant.CMD_WRITE:
                if (message.data != null && String.valueOf(message.params).contains("data_type=text")) {
                    answerText(new String(message.data, StandardCharsets.UTF_8));
                }
                break;
            default:
                break;
        }
    }

    /** Reports the written text as heard, then as an intent that carries only the text. */
    private void answerText(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject piece = new JSONObject().put("cw", new JSONArray().put(word));
            JSONObject heard = new JSONObject().put("ws", new JSONArray().put(piece)).put("ls", true);
            reportResult("iat", new JSONObject().put("text", heard));
            reportResult("nlp", new JSONObject().put("intent", new JSONObject().put("text", text)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A result event: info names the sub-service and the content id under which data holds the JSON. */
    private void reportResult(String sub, JSONObject result) throws JSONException {
        JSONObject content = new JSONObject().put("cnt_id", "0");
        JSONObject item = new JSONObject().put("params", new JSONObject().put("sub", sub))
                .put("content", new JSONArray().put(content));
        Bundle data = new Bundle();
        data.putByteArray("0", result.toString().getBytes(StandardCharsets.UTF_8));
        final AIUIEvent event = new AIUIEvent(AIUIConstant.EVENT_RESULT, 0, 0,
                new JSONObject().put("data", new JSONArray().put(item)).toString(), data);
        post(event);
    }

    /**
     * Reads 16-bit mono audio from the microphone until recording stops and reports its volume
     * (0-100, the root mean square of each 40 ms as a share of full scale) whenever it changes:
     * the first time it rises above 5 as the start of speech, otherwise as a volume update. Without
     * a usable microphone (e.g. no permission) nothing is reported.
     */
    private void record(int rate) {
        Thread self = Thread.currentThread();
        short[] buffer = new short[rate / 25];
        int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), buffer.length * 2);
        AudioRecord mic;
        try {
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            return;
        }
        try {
            if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            mic.startRecording();
            long begin = System.nanoTime();
            long samples = 0;
            int last = -1;
            boolean speaking = false;
            while (recorder == self) {
                int n = mic.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    break;
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += (double) buffer[i] * buffer[i];
                }
                int volume = (int) Math.round(Math.sqrt(sum / n) * 100 / 32768);
                if (volume != last) {
                    boolean starts = !speaking && volume > 5;
                    speaking |= starts;
                    report(AIUIConstant.EVENT_VAD, starts ? AIUIConstant.VAD_BOS : AIUIConstant.VAD_VOL, volume, "{}");
                    last = volume;
                }
                // A microphone blocks until the audio is there; keep to its pace if a read returns sooner.
                samples += n;
                long ahead = samples * 1000 / rate - (System.nanoTime() - begin) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            mic.stop();
        } catch (InterruptedException | RuntimeException e) {
            // recording ends
        } finally {
            mic.release();
        }
    }

    /** The int value of key in comma-separated key=value pairs, or the fallback. */
    private static int intParam(String params, String key, int fallback) {
        for (String pair : String.valueOf(params).split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                try {
                    return Integer.parseInt(kv[1].trim());
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            report(AIUIConstant.EVENT_STATE, newState, 0, "{}");
        }
    }

    private void report(int type, int arg1, int arg2, String info) {
        post(new AIUIEvent(type, arg1, arg2, info, null));
    }

    private void post(final AIUIEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
