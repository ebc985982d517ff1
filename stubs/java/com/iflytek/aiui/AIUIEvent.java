/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): one event
 * reported by the agent. The app reads the public fields.
 */
package com.iflytek.aiui;

import android.os.Bundle;

public class AIUIEvent {
    /** One of the AIUIConstant.EVENT_* values. */
    public int eventType;
    public int arg1;
    public int arg2;
    /** JSON text describing the event (for results: the data/params/content description). */
    public String info;
    /** Result payloads, keyed by the content ids named in info. */
    public Bundle data;

    public AIUIEvent(int eventType, int arg1, int arg2, String info, Bundle data) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.info = info;
        this.data = data;
    }
}
