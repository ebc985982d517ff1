/*
 * Gates features that need a signed-in user. It returns false with a short toast naming the first
 * failed check, or true when the network is up and user info is cached.
 */
package com.ralbedor.healthserviceresident.utils;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.UserSession;

/**
 * 进入需要用户信息的功能前的检查
 */
public class UserUtil {

    /**
     * @return 网络可用且已取得用户信息时为 true，否则提示原因
     */
    public static boolean isUserInfoAndNetWorkOK() {
        // The network is checked first, so an offline user sees the network message even when user
        // info is also missing.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showShortToast("网络异常，请检查网络");
            return false;
        }
        if (UserSession.getInstance().getUserInfo() == null) {
            ToastUtil.showShortToast("正在获取个人信息");
            return false;
        }
        return true;
    }
}
