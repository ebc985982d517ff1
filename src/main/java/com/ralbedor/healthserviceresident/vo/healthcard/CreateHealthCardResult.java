/*
 * Carries one card-number string, read through its getter; no setter or constructor in this class
 * assigns it.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 新建电子健康卡的结果。
 */
public class CreateHealthCardResult {
    /** 新卡号，可能带有以 ':' 分隔的后缀 */
    private String ehealth_card_id;

    public String getEhealth_card_id() {
        return ehealth_card_id;
    }
}
