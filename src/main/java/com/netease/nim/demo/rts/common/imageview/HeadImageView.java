/*
 * Image view that shows a chat contact's avatar. It reads the avatar field for the account from
 * the NIM user service and hands the URL to GlideUtil. The bundled default drawable is used
 * whenever there is no avatar value.
 */
package com.netease.nim.demo.rts.common.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 头像：按聊天账号加载头像，没有头像时显示默认头像
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载聊天账号的头像（账号资料里的头像地址）
     */
    public void loadBuddyAvatar(String account) {
        // A null or empty account skips the service lookup and goes straight to the default image.
        Object avatar = TextUtils.isEmpty(account) ? null
                : NIMClient.getService(UserService.class).getUserFields(account).get(UserInfoFieldEnum.AVATAR);
        if (avatar == null || TextUtils.isEmpty(avatar.toString())) {
            setImageResource(R.drawable.nim_avatar_default);
        } else {
            // The default drawable is passed for both image arguments, along with the URL.
            GlideUtil.load(R.drawable.nim_avatar_default, R.drawable.nim_avatar_default, avatar.toString(), this);
        }
    }
}
