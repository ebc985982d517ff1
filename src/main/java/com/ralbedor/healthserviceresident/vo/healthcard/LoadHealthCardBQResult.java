/*
 * Holds the single dynamic QR string from the server, exposed through one getter and no setter.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 电子健康卡动态二维码：内容定时更换，页面每 28 秒重新获取。
 */
public class LoadHealthCardBQResult {
    /** 动态二维码的内容 */
    private String ehealth_code;

    public String getEhealth_code() {
        return ehealth_code;
    }
}
