/*
 * Holds the launch-image request: app version, current image URL, screen density, resolution and
 * system name, each under a capitalized key. Every value, including Dpi and Resolution, is a
 * string, so the caller chooses the text format of numbers and sizes. Unset fields stay null.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 开屏图片请求：当前版本、图片与屏幕
 */
public class GetStartImageBean {
    @SerializedName("AppVer")
    private String appVer;
    @SerializedName("CurrentImgUrl")
    private String currentImgUrl;
    @SerializedName("Dpi")
    private String dpi;
    @SerializedName("Resolution")
    private String resolution;
    @SerializedName("SysName")
    private String sysName;

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getCurrentImgUrl() {
        return currentImgUrl;
    }

    public void setCurrentImgUrl(String currentImgUrl) {
        this.currentImgUrl = currentImgUrl;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }
}
