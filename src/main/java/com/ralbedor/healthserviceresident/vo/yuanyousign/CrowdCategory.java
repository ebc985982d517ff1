/*
 * Holds a crowd category as a code and name pair. Gson fills it from JSON keys that start with a
 * capital letter. It implements Serializable, so it can travel through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 人群分类标签
 */
public class CrowdCategory implements Serializable {
    /**
     * The JSON key "Code" does not match the field name, so Gson needs this mapping to fill the
     * field; "Name" below works the same way.
     */
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
