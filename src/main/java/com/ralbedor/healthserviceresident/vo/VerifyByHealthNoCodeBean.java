/*
 * Holds a real-name verification request. Only setters exist, so the values are read out by
 * reflection-based serialization, with field names such as cardNo and confirmedType as keys. tags
 * keeps the list reference it is given, so later changes a caller makes to that list show up here.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

/**
 * 实名认证的请求：证件、姓名、关注的健康标签、手机号与短信验证码。
 */
public class VerifyByHealthNoCodeBean {
    /** 证件号码 */
    private String cardNo;
    /** 姓名 */
    private String userName;
    /** 关注的健康信息标签 */
    private List<String> tags;
    /** 证件类型，"01" 为居民身份证 */
    private String cardType;
    /** 认证方式，如 "health" */
    private String confirmedType;
    /** 手机号 */
    private String mobile;
    /** 短信验证码 */
    private String code;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setConfirmedType(String confirmedType) {
        this.confirmedType = confirmedType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
