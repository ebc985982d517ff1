/*
 * Stand-in for the chat SDK: an in-memory sign-in. An account with a token signs in
 * (code 302, wrong account or password, otherwise); the signed-in account is kept until logout.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthServiceImpl implements AuthService {
    public static final int CODE_WRONG_ACCOUNT = 302;
    private static String currentAccount;
    private String localCacheAccount;

    public static String getCurrentAccount() {
        return currentAccount;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info != null && !isEmpty(info.getAccount()) && !isEmpty(info.getToken());
        if (ok) {
            currentAccount = info.getAccount();
        }
        return new AbortableFuture<>(ok ? info : null, ok ? 0 : CODE_WRONG_ACCOUNT);
    }

    @Override
    public void logout() {
        currentAccount = null;
    }

    @Override
    public boolean openLocalCache(String account) {
        if (isEmpty(account)) {
            return false;
        }
        localCacheAccount = account;
        return true;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
