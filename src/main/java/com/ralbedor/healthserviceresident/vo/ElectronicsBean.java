/*
 * Read-only data for an electronic referral or exam-transfer slip, filled by Gson from capitalized
 * keys and exposed only through getters. Phone and ID numbers stay strings, which keeps leading
 * zeros and a trailing X in an ID number.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 电子转诊单 / 电子转检单：患者、转往医院与科室（或检查项目）、诊断与接诊医生。
 */
public class ElectronicsBean implements Serializable {
    /** 患者姓名 */
    @SerializedName("PName")
    private String pName;
    /** 身份证号 */
    @SerializedName("IdentityNo")
    private String identityNo;
    /** 手机号 */
    @SerializedName("PhoneNo")
    private String phoneNo;
    /** 家庭住址 */
    @SerializedName("Address")
    private String address;
    /** 转往医院 */
    @SerializedName("Hospital")
    private String hospital;
    /** 转往科室（转诊单） */
    @SerializedName("Department")
    private String department;
    /** 转检项目（转检单），多项以 "¤" 分隔 */
    @SerializedName("Item")
    private String item;
    /** 诊断（现病史） */
    @SerializedName("Diagnosis")
    private String diagnosis;
    /** 主治医师 */
    @SerializedName("DoctorName")
    private String doctorName;
    /** 医生联系电话 */
    @SerializedName("DoctorPhone")
    private String doctorPhone;
    /** 就诊（开单）医院 */
    @SerializedName("HospitalApply")
    private String hospitalApply;

    /**
     * The getter is named PName after the field pName; the JSON key is "PName".
     */
    public String getPName() {
        return pName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public String getHospital() {
        return hospital;
    }

    /**
     * Department and Item are separate keys, so a slip of one kind may leave the other field null.
     */
    public String getDepartment() {
        return department;
    }

    /**
     * Returns the joined text unchanged. Splitting on the separator is left to callers, and a
     * single item contains no separator.
     */
    public String getItem() {
        return item;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public String getHospitalApply() {
        return hospitalApply;
    }
}
