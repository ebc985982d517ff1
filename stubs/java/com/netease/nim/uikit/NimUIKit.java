/*
 * Stand-in for the chat UI kit (not served by any registry): its entry point. It opens the plain
 * P2P chat screen, holds what the app adds to that screen (SessionOptions) and keeps the recent
 * chats' pinned accounts in memory for the process.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.Set;

public class NimUIKit {
    private static final IRecentContactOperator recentContactOperator = new RecentContacts();
    private static SessionOptions sessionOptions;

    /** What the app adds to the chat screens. */
    public interface SessionOptions {
        /** Asked before each send: whether messages may be sent now. */
        boolean canSendMessage();

        /** Opens the app's settings of the chat with the account. */
        void openChatSettings(Context context, String account);

        /** The file path of the chat's background picture, or null. */
        String getChatBackground(String account);
    }

    public static void setSessionOptions(SessionOptions options) {
        sessionOptions = options;
    }

    /** The app's session options, or null when none were set. */
    public static SessionOptions getSessionOptions() {
        return sessionOptions;
    }

    /** The operator on the recent chats (never null here). */
    public static IRecentContactOperator getRecentContactListener() {
        return recentContactOperator;
    }

    /**
     * Opens the chat with the account, scrolled to the anchor message when one is given.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (anchor != null) {
            intent.putExtra(P2PMessageActivity.EXTRA_ANCHOR, anchor.getUuid());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The recent chats: pinned accounts in memory; the chats themselves are their messages. */
    private static class RecentContacts implements IRecentContactOperator {
        private final Set<String> pinned = new HashSet<>();

        @Override
        public synchronized boolean isContactTopUp(String account) {
            return pinned.contains(account);
        }

        @Override
        public synchronized void setContactTopUp(String account, boolean top) {
            if (top) {
                pinned.add(account);
            } else {
                pinned.remove(account);
            }
        }

        @Override
        public synchronized boolean deleteContact(String account) {
            if (account == null) {
                return false;
            }
            pinned.remove(account);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            return true;
        }
    }
}
