/*
 * Holds the request to switch to a family member's account. userId is a boxed Long, so it can be
 * null, and Gson by default leaves null fields out.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 切换到家庭成员账号的请求
 */
public class LoginDataById {
    @SerializedName("UserId")
    private Long userId;
    @SerializedName("Captcha")
    private String captcha;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
