/*
 * Stand-in for the chat SDK (not served by any registry): makes messages from the signed-in
 * account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

public class MessageBuilder {

    /**
     * A text message to the session, from the signed-in account (null when nobody is signed in),
     * with that account's name field as nick (or the account when it has none).
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        String from = AuthServiceImpl.getCurrentAccount();
        String nick = from;
        if (from != null) {
            Object name = NIMClient.getService(UserService.class).getUserFields(from).get(UserInfoFieldEnum.Name);
            if (name != null && !name.toString().isEmpty()) {
                nick = name.toString();
            }
        }
        return new TextMessage(sessionId, sessionType, from, nick, text, System.currentTimeMillis());
    }
}
