/*
 * Serializable record of one visit card: its id, card number, type, per-hospital default flag, and
 * the holder's ID number, mobile and name. It only holds data, through plain getters and setters.
 */
package com.ralbedor.healthserviceresident.po.tmcard;

import java.io.Serializable;

/**
 * 就诊卡：一位就诊人在某家医院的就诊信息。
 * 卡类型 Type：0 自费卡，1 医保卡，2 无就诊卡（此时没有卡号）。
 */
public class TmCard implements Serializable {
    /**
     * A fixed id keeps serialized cards readable while it stays unchanged. Changing it makes
     * earlier serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 就诊卡的唯一标识，新增时取当前时间 yyyyMMddHHmmss
     */
    private String TreatmentId;
    /**
     * 就诊卡号，无就诊卡时为空
     */
    private String TreatmentCard;
    private int Type;
    /**
     * 是否为该医院的默认卡
     */
    private boolean Defualt;
    private String IdCard;
    private String Mobile;
    private String Name;

    /**
     * No-argument constructor; every field starts as null, 0 or false.
     */
    public TmCard() {
    }

    public String getTreatmentId() {
        return TreatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        TreatmentId = treatmentId;
    }

    public String getTreatmentCard() {
        return TreatmentCard;
    }

    public void setTreatmentCard(String treatmentCard) {
        TreatmentCard = treatmentCard;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean isDefualt() {
        return Defualt;
    }

    /**
     * Sets only this card's flag; nothing here clears the flag on the hospital's other cards.
     */
    public void setDefualt(boolean defualt) {
        Defualt = defualt;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
