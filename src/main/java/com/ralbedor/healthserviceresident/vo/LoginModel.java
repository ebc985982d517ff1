/*
 * Holds login data: code, name, mobile, registration device type and password, each under a
 * capitalized key. Every field is a plain string with no checks, so the mobile can be verified
 * with Validator.isMobile before it is set. The password is stored as given; no encryption happens
 * inside this class.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息（加密后提交）
 */
public class LoginModel {
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("RegistDeviceType")
    private String registDeviceType;
    @SerializedName("Password")
    private String password;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegistDeviceType() {
        return registDeviceType;
    }

    public void setRegistDeviceType(String registDeviceType) {
        this.registDeviceType = registDeviceType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
