/*
 * Holds one doctor in a signing team. Gson fills it from JSON keys that start with a capital
 * letter, and the class is Serializable for Java serialization. All four fields are plain strings
 * with getters and setters; nothing here checks the head-image value or the Imid value.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 签约团队成员（医生）
 */
public class SignServiceGroupMember implements Serializable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Title")
    private String title;
    @SerializedName("Imid")
    private String imid;
    @SerializedName("HeadImg")
    private String headImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
