/*
 * With no @SerializedName, the upper-case field names themselves are the JSON keys MEMBERNAME and
 * CARDNO. The fixed serialVersionUID keeps serialized objects readable after compatible edits. The
 * no-argument constructor leaves both fields null.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 家庭组成员：姓名与身份证号（字段名同服务器数据）
 */
public class FamilyVBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String MEMBERNAME;
    private String CARDNO;

    public FamilyVBean() {
    }

    public FamilyVBean(String memberName, String cardNo) {
        this.MEMBERNAME = memberName;
        this.CARDNO = cardNo;
    }

    public String getMEMBERNAME() {
        return MEMBERNAME;
    }

    public void setMEMBERNAME(String MEMBERNAME) {
        this.MEMBERNAME = MEMBERNAME;
    }

    public String getCARDNO() {
        return CARDNO;
    }

    public void setCARDNO(String CARDNO) {
        this.CARDNO = CARDNO;
    }
}
