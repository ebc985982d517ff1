/*
 * Stand-in for the chat SDK (not served by any registry): per-account chat settings.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    /** Whether new messages from the account raise a notification (true unless muted). */
    boolean isNeedMessageNotify(String account);

    /** Turns notifications for the account's messages on or off (off = do not disturb). */
    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
