/*
 * Stand-in for the chat SDK (not served by any registry): the muted accounts, kept in memory for
 * the process.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.HashSet;
import java.util.Set;

public class FriendServiceImpl implements FriendService {
    public static final int CODE_BAD_ACCOUNT = 414;
    private final Set<String> mutedAccounts = new HashSet<>();

    @Override
    public synchronized boolean isNeedMessageNotify(String account) {
        return !mutedAccounts.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (account == null || account.isEmpty()) {
            return new InvocationFuture<>(null, CODE_BAD_ACCOUNT);
        }
        if (notify) {
            mutedAccounts.remove(account);
        } else {
            mutedAccounts.add(account);
        }
        return new InvocationFuture<>(null, 0);
    }
}
