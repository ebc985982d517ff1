/*
 * Wraps a login request as two strings under BizContent and Digest. It only stores them, so
 * producing the content and digest is left to the caller.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录请求：加密内容与摘要
 */
public class LoginCodeParam {
    @SerializedName("BizContent")
    private String bizContent;
    @SerializedName("Digest")
    private String digest;

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
