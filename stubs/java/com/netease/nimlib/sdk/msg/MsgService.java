/*
 * Stand-in for the chat SDK (not served by any registry): the message store.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    /** Sends (here: keeps) the message; fails when nobody is signed in. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The session's latest messages, oldest first, at most limit of them. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, int limit);

    /**
     * Messages whose text contains the keyword, in the P2P chats with the given accounts, made
     * no later than time; the latest limit of them, oldest first.
     */
    InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts,
                                                              long time, int limit);

    /** Deletes the messages of one session. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Deletes every message (and with them the recent chats, which are made from them here). */
    void clearMsgDatabase(boolean clearRecent);
}
