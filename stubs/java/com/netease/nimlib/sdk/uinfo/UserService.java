/*
 * Stand-in for the chat SDK: the users' profile fields.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

public interface UserService {
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    /** The fields kept for an account (empty when none). */
    Map<UserInfoFieldEnum, Object> getUserFields(String account);
}
