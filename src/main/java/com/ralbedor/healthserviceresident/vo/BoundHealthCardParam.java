/*
 * Collects the fields to bind an existing health card. Only setters exist, so the values leave the
 * object only through reflection such as JSON serialization, where field names like id_type become
 * the keys.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 绑定已有电子健康卡的请求参数：持卡人证件与短信验证码。
 */
public class BoundHealthCardParam {
    /** 证件类型，"01" 为居民身份证 */
    private String id_type;
    /** 证件号码 */
    private String id_no;
    /** 短信验证码 */
    private String msgCode;
    /** 接收验证码的手机号（不带 86） */
    private String mobile;

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
