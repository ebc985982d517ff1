/*
 * Holds the request for a health card lookup. Callers fill the three fields through setters, and
 * this class has no getter for any of them. Whatever sends the request reads the private fields
 * directly, for example by reflection-based serialization.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 查询电子健康卡的请求参数：证件类型、证件号码，绑卡后再带上卡号。
 */
public class GetHealthCardParams {
    /** 证件类型，"01" 为居民身份证 */
    private String id_type;
    /** 证件号码 */
    private String id_no;
    /** 电子健康卡号；为空时不发送，按证件查询 */
    private String ehealth_card_id;

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setEhealth_card_id(String ehealth_card_id) {
        this.ehealth_card_id = ehealth_card_id;
    }
}
