/*
 * Holds one public-benefit notice with title, description, page URL and banner image URL, mapped
 * from Title, Describe, URL and BannerImg. Its first three keys match HealthEducationBean, and
 * unlike that class it has setters.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 惠民信息
 */
public class ListCitizenDiscountBean {
    @SerializedName("Title")
    private String title;
    @SerializedName("Describe")
    private String describe;
    @SerializedName("URL")
    private String uRL;
    @SerializedName("BannerImg")
    private String bannerImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getURL() {
        return uRL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}
