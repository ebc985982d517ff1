/*
 * Immutable pair of a payment method name and its help text, set only through the constructor. It
 * is Serializable, so it can pass through Java serialization.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 支付方式：名称与说明，如 "到院支付" / "就诊当日在医院窗口缴费"
 */
public class PayTypeBean implements Serializable {
    private String type;
    private String info;

    public PayTypeBean(String type, String info) {
        this.type = type;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
