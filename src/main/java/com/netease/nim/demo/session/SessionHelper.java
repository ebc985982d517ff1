/*
 * Opens one-to-one chats through NimUIKit after installing a shared SessionOptions object. Those
 * options answer the kit's queries from app state: the send permission flag, the screen to open
 * for chat settings, and the per-contact background path saved in Preferences.
 */
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.activity.ChatInfoActivity;
import com.ralbedor.healthserviceresident.comm.Contants;

/**
 * 打开聊天界面
 */
public class SessionHelper {

    /**
     * 聊天界面里由本应用决定的部分：能否发消息、聊天设置、聊天背景
     */
    private static final NimUIKit.SessionOptions OPTIONS = new NimUIKit.SessionOptions() {
        @Override
        public boolean canSendMessage() {
            // Reads the static flag on every call rather than capturing it once.
            return Contants.IsCanSendMessage;
        }

        @Override
        public void openChatSettings(Context context, String account) {
            ChatInfoActivity.startActivity(context, account);
        }

        @Override
        public String getChatBackground(String account) {
            // 与 ChatInfoActivity 保存背景时用的是同一个键
            return Preferences.getString(account, "key_contact_backgroud");
        }
    };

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
        // The options are installed again before each chat opens.
        NimUIKit.setSessionOptions(OPTIONS);
        NimUIKit.startP2PSession(context, account, anchor);
    }
}
