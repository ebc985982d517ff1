/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): the agent
 * that takes commands. The cloud voice service can't be reached here, so this is a plain agent
 * that accepts every message and reports the state changes they cause (ready, woken/working,
 * record stopped, speech done) on the main thread. It recognises no speech and understands no
 * text: no iat or nlp results ever arrive, and spoken text completes at once without sound.
 */
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AIUIAgent {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AIUIListener listener;
    private String params;
    private int state = AIUIConstant.STATE_IDLE;
    private boolean recording;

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
                recording = true;
                break;
            case AIUIConstant.CMD_STOP_RECORD:
                if (recording) {
                    recording = false;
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
            default:
                // Accepted; there is no service to understand written text or audio.
                break;
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            report(AIUIConstant.EVENT_STATE, newState, 0, "{}");
        }
    }

    private void report(int type, int arg1, int arg2, String info) {
        final AIUIEvent event = new AIUIEvent(type, arg1, arg2, info, null);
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
