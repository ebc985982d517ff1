/*
 * Holds the privacy policy page URL and its version number from the keys Url and Version. A
 * missing Version reads as 0 because the field is a primitive int.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 隐私政策
 */
public class PrimacyPolicyBean {
    @SerializedName("Url")
    private String url;
    @SerializedName("Version")
    private int version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
