/*
 * Holds the four inputs for resetting a password, each mapped by @SerializedName to a capitalized
 * JSON key. The getters and setters store and return values without checks, so empty or malformed
 * values pass through unchanged.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 找回密码信息（加密后提交）
 */
public class FindPasswordBean {
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Code")
    private String code;
    @SerializedName("NewPassword")
    private String newPassword;
    @SerializedName("UserName")
    private String userName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
