/*
 * Stand-in for the chat UI kit (not served by any registry): the names shown for accounts. Names
 * the chat SDK stand-in doesn't hold (no chat server) can come from the app's name provider.
 */
package com.netease.nim.uikit.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

public class UserInfoHelper {
    private static NameProvider nameProvider;

    /** Names of accounts the app knows (e.g. its contacts). */
    public interface NameProvider {
        /** @return the account's name, or null when unknown */
        String getName(String account);
    }

    public static void setNameProvider(NameProvider provider) {
        nameProvider = provider;
    }

    /**
     * The title of a chat with the account: the account's name field when it has one, else the
     * name provider's name, else the given fallback name when not empty, else the account itself.
     */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType, String fallbackName) {
        if (account != null) {
            Object name = NIMClient.getService(UserService.class).getUserFields(account).get(UserInfoFieldEnum.Name);
            if (name != null && !TextUtils.isEmpty(name.toString())) {
                return name.toString();
            }
            String provided = nameProvider == null ? null : nameProvider.getName(account);
            if (!TextUtils.isEmpty(provided)) {
                return provided;
            }
        }
        if (!TextUtils.isEmpty(fallbackName)) {
            return fallbackName;
        }
        return account;
    }
}
