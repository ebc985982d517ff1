/*
 * Holds the three values returned by a unified-auth token login. Its keys accid, acctoken and
 * token are lower-case, unlike most beans here, and match the first three keys of RstData.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 统一认证令牌登录结果
 */
public class LoginForAnHuiBean {
    @SerializedName("accid")
    private String accid;
    @SerializedName("acctoken")
    private String acctoken;
    @SerializedName("token")
    private String token;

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
}
