/*
 * Describes one evaluation entry with id, name and url from the keys Id, Name and Url, all as
 * text. It is Serializable, so a chosen entry can pass through Java serialization, and the setters
 * allow building entries without JSON.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 测评配置：一种测评的编号、名称与地址
 */
public class GetEvaluationConfigBean implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Url")
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
