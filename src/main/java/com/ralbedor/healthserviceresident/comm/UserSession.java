/*
 * Keeps the token and the user info in one eagerly created singleton shared by every caller.
 * Nothing is persisted, so both are lost when the process ends. Login state depends on the token
 * alone, so user info can be present while isLogin returns false.
 */
package com.ralbedor.healthserviceresident.comm;

import com.ralbedor.healthserviceresident.vo.UserInfo;

/**
 * 当前会话：服务器令牌与用户信息，只在内存中。
 */
public class UserSession {
    private static final UserSession instance = new UserSession();
    private String token;
    private UserInfo userInfo;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return 持有服务器令牌时为已登录
     */
    public boolean isLogin() {
        return token != null;
    }
}
