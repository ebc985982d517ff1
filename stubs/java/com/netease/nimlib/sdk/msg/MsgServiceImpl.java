/*
 * Stand-in for the chat SDK (not served by any registry): messages kept in memory for the
 * process, so that what one screen sends another finds. There is no chat server: nothing is
 * delivered to or received from other accounts.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds every sent message in one in-process list instead of delivering it through the SDK's
 * server, so queries and searches see only messages sent in this process; each method is
 * synchronized on the instance.
 */
public class MsgServiceImpl implements MsgService {
    public static final int CODE_NOT_SIGNED_IN = 1000;
    public static final int CODE_BAD_MESSAGE = 414;

    /** Every message, in the order they were kept. */
    private final List<IMMessage> messages = new ArrayList<>();

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (AuthServiceImpl.getCurrentAccount() == null) {
            return new InvocationFuture<>(null, CODE_NOT_SIGNED_IN);
        }
        if (message == null || message.getSessionId() == null || message.getSessionType() == null) {
            return new InvocationFuture<>(null, CODE_BAD_MESSAGE);
        }
        if (!messages.contains(message)) {
            messages.add(message);
        }
        return new InvocationFuture<>(null, 0);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
                                                                           int limit) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : messages) {
            if (inSession(message, account, sessionType)) {
                found.add(message);
            }
        }
        return new InvocationFuture<>(latest(found, limit), 0);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword,
                                                                                  List<String> fromAccounts,
                                                                                  long time, int limit) {
        List<IMMessage> found = new ArrayList<>();
        if (keyword != null && !keyword.isEmpty() && fromAccounts != null) {
            for (IMMessage message : messages) {
                if (message.getTime() <= time
                        && message.getSessionType() == SessionTypeEnum.P2P
                        && fromAccounts.contains(message.getSessionId())
                        && message.getContent() != null
                        && message.getContent().contains(keyword)) {
                    found.add(message);
                }
            }
        }
        return new InvocationFuture<>(latest(found, limit), 0);
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (inSession(it.next(), account, sessionType)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void clearMsgDatabase(boolean clearRecent) {
        // The clearRecent argument is ignored here, whereas the SDK clears its recent-contact list
        // only when clearRecent is true.
        messages.clear();
    }

    private static boolean inSession(IMMessage message, String account, SessionTypeEnum sessionType) {
        return message.getSessionType() == sessionType
                && message.getSessionId() != null && message.getSessionId().equals(account);
    }

    private static List<IMMessage> latest(List<IMMessage> found, int limit) {
        if (limit > 0 && found.size() > limit) {
            return new ArrayList<>(found.subList(found.size() - limit, found.size()));
        }
        return found;
    }
}
