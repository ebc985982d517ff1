/*
 * Holds the login result. Its keys accid, acctoken and token match LoginForAnHuiBean, with
 * userSysToken and hasPassword added. Values are stored and returned as received. hasPassword is a
 * primitive boolean, so a response without that key reads as false, the same as an account without
 * a password.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果：IM 账号与令牌
 */
public class RstData {
    @SerializedName("accid")
    private String accid;
    @SerializedName("acctoken")
    private String acctoken;
    @SerializedName("token")
    private String token;
    @SerializedName("userSysToken")
    private String userSysToken;
    @SerializedName("hasPassword")
    private boolean hasPassword;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAcctoken() {
        return acctoken;
    }

    public void setAcctoken(String acctoken) {
        this.acctoken = acctoken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserSysToken() {
        return userSysToken;
    }

    public void setUserSysToken(String userSysToken) {
        this.userSysToken = userSysToken;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
