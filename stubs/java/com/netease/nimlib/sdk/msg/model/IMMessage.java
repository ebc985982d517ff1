/*
 * Stand-in for the chat SDK (not served by any registry): one chat message.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    /** The message's own id. */
    String getUuid();

    /** For a P2P chat: the other account (for messages sent and received alike). */
    String getSessionId();

    SessionTypeEnum getSessionType();

    /** The sender's account. */
    String getFromAccount();

    /** The sender's display name when the message was made. */
    String getFromNick();

    String getContent();

    /** When it was made, in milliseconds since the epoch. */
    long getTime();
}
