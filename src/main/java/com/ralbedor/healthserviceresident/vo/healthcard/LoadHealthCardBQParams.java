/*
 * Holds the request for a dynamic QR code, made of a card number and a system code. Both are set
 * through setters, and this class has no getters.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 获取电子健康卡动态二维码的请求参数。
 */
public class LoadHealthCardBQParams {
    /** 电子健康卡号（':' 之前的部分） */
    private String ehealth_card_id;
    /** 终端系统，"a" 为 Android */
    private String operSys;

    public void setEhealth_card_id(String ehealth_card_id) {
        this.ehealth_card_id = ehealth_card_id;
    }

    public void setOperSys(String operSys) {
        this.operSys = operSys;
    }
}
