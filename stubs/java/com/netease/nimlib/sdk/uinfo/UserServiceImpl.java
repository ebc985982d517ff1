/*
 * Stand-in for the chat SDK: user fields kept in memory per account; updates apply to the
 * signed-in account.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each account's fields in an EnumMap made on its first update and merges updates into the
 * signed-in account's map, with no server behind it.
 */
public class UserServiceImpl implements UserService {
    private final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = AuthServiceImpl.getCurrentAccount();
        if (account == null) {
            return new InvocationFuture<>(null, 1000);
        }
        Map<UserInfoFieldEnum, Object> user = users.get(account);
        if (user == null) {
            user = new EnumMap<>(UserInfoFieldEnum.class);
            users.put(account, user);
        }
        user.putAll(fields);
        return new InvocationFuture<>(null, 0);
    }

    @Override
    public Map<UserInfoFieldEnum, Object> getUserFields(String account) {
        Map<UserInfoFieldEnum, Object> user = users.get(account);
        return user == null ? new EnumMap<UserInfoFieldEnum, Object>(UserInfoFieldEnum.class) : user;
    }
}
