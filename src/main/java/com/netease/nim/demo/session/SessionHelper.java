package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 打开聊天界面
 */
public class SessionHelper {

    /**
     * 打开与某个账号的单聊
     */
    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * 打开与某个账号的单聊，并定位到 anchor 这条消息（可为 null）
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKit.startP2PSession(context, account, anchor);
    }
}
