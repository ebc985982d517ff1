/*
 * Stand-in for the voice service SDK (com.iflytek.aiui, not served by any registry): the
 * callback through which the agent reports its events.
 */
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
