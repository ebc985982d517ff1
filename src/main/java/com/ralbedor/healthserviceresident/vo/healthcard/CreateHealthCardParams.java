/*
 * Holds the request to create a new electronic health card. All fourteen fields are strings that
 * are set but never read here, so they leave the object through reflection-based serialization
 * under their field names, in mixed styles such as id_type, id_no and msgCode. Codes such as
 * gender, id_type and operSys are passed as the text values in the field comments, and unset
 * fields stay null. cellphone and mobile are separate fields, so setting one does not fill the
 * other.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

/**
 * 新建电子健康卡的请求参数：持卡人信息、民族、领卡机构与短信验证码。
 */
public class CreateHealthCardParams {
    /** 姓名 */
    private String name;
    /** 证件类型，"01" 为居民身份证 */
    private String id_type;
    /** 证件号码 */
    private String id_no;
    /** 住址 */
    private String address;
    /** 性别："1" 男，"2" 女，"9" 未说明 */
    private String gender;
    /** 出生日期 */
    private String birthday;
    /** 民族编码 */
    private String ethnicity;
    /** 工作单位 */
    private String unit;
    /** 手机号 */
    private String cellphone;
    /** 联系电话 */
    private String telephone;
    /** 终端系统，"a" 为 Android */
    private String operSys;
    /** 领卡机构编码 */
    private String orgId;
    /** 短信验证码 */
    private String msgCode;
    /** 接收验证码的手机号 */
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setOperSys(String operSys) {
        this.operSys = operSys;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
