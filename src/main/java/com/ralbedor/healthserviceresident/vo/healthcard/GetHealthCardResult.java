/*
 * Holds the read-only result of a card query or binding: the card number, the static QR content
 * and the holder's ID type and number. None of the four fields has a setter, so their values come
 * only from whatever fills the private fields, such as a JSON deserializer.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 电子健康卡查询、绑定的结果：卡号、静态二维码内容与持卡人证件。
 */
public class GetHealthCardResult {
    /** 电子健康卡号，可能带有以 ':' 分隔的后缀；没有卡时为空字符串 */
    private String ehealth_card_id;
    /** 静态二维码的内容 */
    private String ehealth_code_0;
    /** 证件类型 */
    private String id_type;
    /** 证件号码 */
    private String id_no;

    public String getEhealth_card_id() {
        return ehealth_card_id;
    }

    public String getEhealth_code_0() {
        return ehealth_code_0;
    }

    public String getId_type() {
        return id_type;
    }

    public String getId_no() {
        return id_no;
    }
}
