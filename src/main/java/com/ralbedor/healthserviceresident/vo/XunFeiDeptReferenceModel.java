/*
 * Describes a hospital department entry as strings: hospital details, department and
 * parent-department IDs and names, and map coordinates. It is Serializable. Six getters replace a
 * null field with an empty string and store it, while the rest return the raw field. As a result,
 * which getters have already been called changes the field values held and later serialized.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

public class XunFeiDeptReferenceModel implements Serializable {
    //医院ID
    private String HospitalID;
    //医院名称
    private String HospitalName;
    //科室名称
    private String DeptName;
    //科室编码
    private String DeptID;
    //父科室名称
    private String ParentDeptName;
    //父科室编码
    private String ParentDeptID;
    //讯飞科室编码
    private String XunFeiDept;
    //医院地址
    private String HospitalAdd;
    //门诊就诊规则
    private String HospitalRule;
    //医院网址
    private String Hospital_Web;
    //医院描述
    private String Hospital_Desc;
    //导航坐标
    private String MaPinOf_X;
    /**
     * Both coordinates are kept as strings with no parsing or range check here, so callers must
     * convert them and handle null.
     */
    private String MaPinOf_Y;
    //医院等级
    private String Hospital_Grade;
    /**
     * getHospital_Image turns a null value into a stored empty string, while setHospital_Image,
     * declared last, can set it to null again.
     */
    private String Hospital_Image;

    /**
     * A null HospitalID becomes an empty string in the field itself, so a later serialization
     * writes the empty string rather than null.
     */
    public String getHospitalID() {
        if (HospitalID == null) {
            HospitalID = "";
        }
        return HospitalID;
    }

    public void setHospitalID(String hospitalID) {
        HospitalID = hospitalID;
    }

    public String getHospitalName() {
        if (HospitalName == null) {
            HospitalName = "";
        }
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    /**
     * The department and parent-department accessors do not normalise and may return null.
     */
    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        DeptID = deptID;
    }

    public String getParentDeptID() {
        return ParentDeptID;
    }

    public void setParentDeptID(String parentDeptID) {
        ParentDeptID = parentDeptID;
    }

    public String getXunFeiDept() {
        return XunFeiDept;
    }

    public void setXunFeiDept(String xunFeiDept) {
        XunFeiDept = xunFeiDept;
    }

    public String getParentDeptName() {
        return ParentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        ParentDeptName = parentDeptName;
    }

    /**
     * Reads Hospital_Grade, the same field as getHospital_Grade, and sets it to an empty string if
     * it is null. Example: with Hospital_Grade null, getHospital_Grade returns null before this is
     * called and an empty string after it.
     */
    public String getHospitalLevel() {
        if (Hospital_Grade == null) {
            Hospital_Grade = "";
        }
        return Hospital_Grade;
    }


    public String getHospital_Image() {
        if (Hospital_Image == null) {
            Hospital_Image = "";
        }
        return Hospital_Image;
    }

    public String getHospitalAdd() {
        if (HospitalAdd == null) {
            HospitalAdd = "";
        }
        return HospitalAdd;
    }

    public void setHospitalAdd(String hospitalAdd) {
        HospitalAdd = hospitalAdd;
    }

    /**
     * HospitalRule, Hospital_Desc and the coordinates are returned raw, with no empty-string
     * default.
     */
    public String getHospitalRule() {
        return HospitalRule;
    }

    public void setHospitalRule(String hospitalRule) {
        HospitalRule = hospitalRule;
    }

    public String getHospital_Web() {
        if (Hospital_Web == null) {
            Hospital_Web = "";
        }
        return Hospital_Web;
    }

    public void setHospital_Web(String hospital_Web) {
        Hospital_Web = hospital_Web;
    }

    public String getHospital_Desc() {
        return Hospital_Desc;
    }

    public void setHospital_Desc(String hospital_Desc) {
        Hospital_Desc = hospital_Desc;
    }

    public String getMaPinOf_X() {
        return MaPinOf_X;
    }

    public void setMaPinOf_X(String maPinOf_X) {
        MaPinOf_X = maPinOf_X;
    }

    public String getMaPinOf_Y() {
        return MaPinOf_Y;
    }

    public void setMaPinOf_Y(String maPinOf_Y) {
        MaPinOf_Y = maPinOf_Y;
    }

    /**
     * Raw counterpart of getHospitalLevel. It returns null until getHospitalLevel has run or a
     * non-null value is set.
     */
    public String getHospital_Grade() {
        return Hospital_Grade;
    }

    public void setHospital_Grade(String hospital_Grade) {
        Hospital_Grade = hospital_Grade;
    }

    public void setHospital_Image(String hospital_Image) {
        Hospital_Image = hospital_Image;
    }
}
