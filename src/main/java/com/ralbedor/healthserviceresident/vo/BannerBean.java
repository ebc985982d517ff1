/*
 * Carries one home-page ad as Gson reads it, with each field mapped to a capitalized JSON key. It
 * is Serializable, so it can travel through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 首页广告
 */
public class BannerBean implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("ImgUrl")
    private String imgUrl;
    /**
     * The key is the all-caps "URL". Gson matches names by case, so a "Url" key would leave this
     * field null.
     */
    @SerializedName("URL")
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
