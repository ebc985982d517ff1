/*
 * Describes one home-page module tile by name and drawable resource id. It is not read from JSON,
 * and an unset id is 0, which Android treats as no resource.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 首页功能模块：名称与图标
 */
public class ModuleData {
    private String name;
    private int imageResourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
