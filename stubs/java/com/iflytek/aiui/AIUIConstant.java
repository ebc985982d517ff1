/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): the command,
 * event and state numbers the app sends and reads.
 */
package com.iflytek.aiui;

public class AIUIConstant {
    public static final int CMD_WRITE = 2;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_SET_PARAMS = 10;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int CMD_TTS = 27;

    /** CMD_TTS arg1: start speaking / cancel. */
    public static final int START = 1;
    public static final int CANCEL = 4;

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_VAD = 6;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_TTS = 15;

    /** EVENT_VAD arg1: start of speech / volume update (arg2 holds the volume). */
    public static final int VAD_BOS = 0;
    public static final int VAD_VOL = 1;

    /** EVENT_TTS arg1: speaking has completed. */
    public static final int TTS_SPEAK_COMPLETED = 5;

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;
}
