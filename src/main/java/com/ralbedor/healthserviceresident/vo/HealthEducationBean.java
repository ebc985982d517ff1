/*
 * Read-only article item filled by Gson from Title, Describe and URL. getURL reads the field uRL,
 * whose key is the all-caps "URL".
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 健康教育文章：标题、摘要与地址
 */
public class HealthEducationBean {
    @SerializedName("Title")
    private String title;
    @SerializedName("Describe")
    private String describe;
    @SerializedName("URL")
    private String uRL;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getURL() {
        return uRL;
    }
}
