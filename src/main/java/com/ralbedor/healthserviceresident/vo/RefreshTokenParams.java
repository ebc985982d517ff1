/*
 * Carries a local token and a user ID. SerializedName fixes their JSON keys as LocalToken and
 * UserId, so the lower-camel field names can be renamed without changing the serialized form.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenParams {

    @SerializedName("LocalToken")
    private String localToken;
    @SerializedName("UserId")
    private String userId;

    public String getLocalToken() {
        return localToken;
    }

    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
