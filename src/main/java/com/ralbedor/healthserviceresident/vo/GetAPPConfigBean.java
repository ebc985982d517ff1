/*
 * Holds two feature switches read from JSON as text rather than booleans, so callers compare
 * strings. A missing key leaves the field null, which matches neither value.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 应用配置：是否允许发消息、是否显示预约挂号（"TRUE"/"FALSE"）
 */
public class GetAPPConfigBean {
    @SerializedName("CanSendMSG")
    private String canSendMSG;
    @SerializedName("ShowRegisterButton")
    private String showRegisterButton;

    public String getCanSendMSG() {
        return canSendMSG;
    }

    public void setCanSendMSG(String canSendMSG) {
        this.canSendMSG = canSendMSG;
    }

    public String getShowRegisterButton() {
        return showRegisterButton;
    }

    public void setShowRegisterButton(String showRegisterButton) {
        this.showRegisterButton = showRegisterButton;
    }
}
