/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): one command
 * sent to the agent.
 */
package com.iflytek.aiui;

public class AIUIMessage {
    /** One of the AIUIConstant.CMD_* values. */
    public int msgType;
    public int arg1;
    public int arg2;
    /** Comma-separated key=value pairs, or a JSON text for CMD_SET_PARAMS. */
    public String params;
    public byte[] data;

    public AIUIMessage(int msgType, int arg1, int arg2, String params, byte[] data) {
        this.msgType = msgType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.params = params;
        this.data = data;
    }
}
