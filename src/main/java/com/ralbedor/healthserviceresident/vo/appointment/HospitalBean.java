/*
 * Holds one hospital's profile for the appointment screens as a serializable set of String fields
 * with getters and setters. Seven getters turn a null field into an empty string and store it
 * back, so once read those fields stay non-null until a setter puts null in again. The other
 * getters return whatever was set, null included. getHospitalLevel derives a display label from
 * the grade code and also normalises that field. No method checks lengths or formats, whatever the
 * remarks beside the fields say.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;

public class HospitalBean implements Serializable {

	/**
	 * Every field is a String, even those the remarks mark as Int, so codes such as the grade are
	 * compared as text, and sorting IndexNo as text puts "10" before "9".
	 */
	private String HosOrgCode; // 医院编码 (String 10) ，
	private String OrgCode; // 机构编码（String 10），
	private String HosName; // 医院名称 (String 50)，
	private String HospitalAdd; // 医院地址(String 50)，
	private String HospitalRule; // 就诊须知(String 2000)
	private String Hospital_Web; // 所属医院网址(String 50
	private String TrafficGuide;
	private String Hospital_Desc; // 医院介绍(String 2000)
	private String Hospital_Tel; // 医院咨询电话(String50)，
	/**
	 * getHospitalLevel reads this field, not Hospital_Level, and matches it against exact strings,
	 * so "02" or " 2" get no label.
	 */
	private String Hospital_Grade;// 医院等级(Int)，
	private String Hospital_Level; // 医院级别(String 50，1：城市级别，2：区县级别，3：乡镇级别)，
	private String Hospital_Type;
	private String PayMode; // 接入医院缴费方式
	private String OrderMode; // 医院预约模式类型(Int)
	private String Is_Register; // 是否可预约挂号
	private String Is_Sptime; // 是否可预约专家时段
	private String Is_DeptUseable; // 医院所有科室是否可用
	private String OrgSort; // 0:综合,1:专科(int)
	private String MaPinOf_X; // 地图所在X坐标(String 20)
	private String MaPinOf_Y; // 地图所在Y坐标(String 20)，
	private String IndexNo; // 医院排序号(Int 8)
	private String SourceModel; // 号源模式
	private String LevelType; // 医院权重
	private String Hospital_Image; // 医院大图，服务器地址
	private String PayWaitTime;
	private String ShortName; // 医院简称
	private String Hospital_Area; // 所在地区Code
	private String City_Area; // 所在城市
	private String Is_Medicalinsurance; // 是否医保（String 2）
	private String NumGuide; // 取号说明
	private String Hospital_Logo; // 医院Logo图标

	public HospitalBean() {

	}

	/**
	 * The first read of a null code writes "" into the field, so later reads, and any
	 * serialisation after a read, see "" rather than null.
	 */
	public String getHosOrgCode() {
		if (HosOrgCode == null) {
			HosOrgCode = "";
		}
		return HosOrgCode;
	}

	public void setHosOrgCode(String hosOrgCode) {
		HosOrgCode = hosOrgCode;
	}

	public String getOrgCode() {
		if (OrgCode == null) {
			OrgCode = "";
		}
		return OrgCode;
	}

	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}

	public String getHosName() {
		if (HosName == null) {
			HosName = "";
		}
		return HosName;
	}

	public void setHosName(String hosName) {
		HosName = hosName;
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
	 * Returns the field as stored, possibly null. Among the plain getters only those for
	 * HosOrgCode, OrgCode, HosName, HospitalAdd, Hospital_Web, Hospital_Image and Hospital_Logo
	 * replace null with "", so callers of this and the other undefaulted getters must check for
	 * null.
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

	public String getTrafficGuide() {
		return TrafficGuide;
	}

	public void setTrafficGuide(String trafficGuide) {
		TrafficGuide = trafficGuide;
	}

	public String getHospital_Desc() {
		return Hospital_Desc;
	}

	public void setHospital_Desc(String hospital_Desc) {
		Hospital_Desc = hospital_Desc;
	}

	public String getHospital_Tel() {
		return Hospital_Tel;
	}

	public void setHospital_Tel(String hospital_Tel) {
		Hospital_Tel = hospital_Tel;
	}

	/**
	 * Returns null if never set, unless getHospitalLevel has already run, which leaves "" here.
	 */
	public String getHospital_Grade() {
		return Hospital_Grade;
	}

	public void setHospital_Grade(String hospital_Grade) {
		Hospital_Grade = hospital_Grade;
	}

	public String getHospital_Level() {
		return Hospital_Level;
	}

	public void setHospital_Level(String hospital_Level) {
		Hospital_Level = hospital_Level;
	}

	public String getHospital_Type() {
		return Hospital_Type;
	}

	public void setHospital_Type(String hospital_Type) {
		Hospital_Type = hospital_Type;
	}

	public String getPayMode() {
		return PayMode;
	}

	public void setPayMode(String payMode) {
		PayMode = payMode;
	}

	public String getOrderMode() {
		return OrderMode;
	}

	public void setOrderMode(String orderMode) {
		OrderMode = orderMode;
	}

	public String getIs_Register() {
		return Is_Register;
	}

	public void setIs_Register(String is_Register) {
		Is_Register = is_Register;
	}

	public String getIs_Sptime() {
		return Is_Sptime;
	}

	public void setIs_Sptime(String is_Sptime) {
		Is_Sptime = is_Sptime;
	}

	public String getIs_DeptUseable() {
		return Is_DeptUseable;
	}

	public void setIs_DeptUseable(String is_DeptUseable) {
		Is_DeptUseable = is_DeptUseable;
	}

	public String getOrgSort() {
		return OrgSort;
	}

	public void setOrgSort(String orgSort) {
		OrgSort = orgSort;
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

	public String getIndexNo() {
		return IndexNo;
	}

	public void setIndexNo(String indexNo) {
		IndexNo = indexNo;
	}

	public String getSourceModel() {
		return SourceModel;
	}

	public void setSourceModel(String sourceModel) {
		SourceModel = sourceModel;
	}

	public String getLevelType() {
		return LevelType;
	}

	public void setLevelType(String levelType) {
		LevelType = levelType;
	}

	public String getHospital_Image() {
		if (Hospital_Image == null) {
			Hospital_Image = "";
		}
		return Hospital_Image;
	}

	public void setHospital_Image(String hospital_Image) {
		Hospital_Image = hospital_Image;
	}

	public String getPayWaitTime() {
		return PayWaitTime;
	}

	public void setPayWaitTime(String payWaitTime) {
		PayWaitTime = payWaitTime;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getHospital_Area() {
		return Hospital_Area;
	}

	public void setHospital_Area(String hospital_Area) {
		Hospital_Area = hospital_Area;
	}

	public String getCity_Area() {
		return City_Area;
	}

	public void setCity_Area(String city_Area) {
		City_Area = city_Area;
	}

	public String getIs_Medicalinsurance() {
		return Is_Medicalinsurance;
	}

	public void setIs_Medicalinsurance(String is_Medicalinsurance) {
		Is_Medicalinsurance = is_Medicalinsurance;
	}

	public String getNumGuide() {
		return NumGuide;
	}

	public void setNumGuide(String numGuide) {
		NumGuide = numGuide;
	}

	/**
	 * Defaults to "" like the image getter, so a caller can test isEmpty() without a null check.
	 */
	public String getHospital_Logo() {
		if (Hospital_Logo == null) {
			Hospital_Logo = "";
		}
		return Hospital_Logo;
	}

	public void setHospital_Logo(String hospital_Logo) {
		Hospital_Logo = hospital_Logo;
	}

	/**
	 * Maps Hospital_Grade to a Chinese label: "0" to the community health service centre label,
	 * "1", "2" and "3" to the first-, second- and third-level hospital labels, and "9" to the
	 * not-yet-rated label. The five checks are separate ifs over distinct values, so at most one
	 * assigns, and any other code, "" included, returns "". For example a grade of "3" fails the
	 * first three tests and returns 三级医院.
	 */
	public String getHospitalLevel() {
		String hospitalLevel = "";
		// Writing "" back keeps the equals calls below from throwing on null. It also changes the
		// field, so getHospital_Grade returns "" instead of null after this call.
		if (Hospital_Grade == null) {
			Hospital_Grade = "";
		}
		if (Hospital_Grade.equals("0")) {
			hospitalLevel = "社区卫生服务中心";
		}
		if (Hospital_Grade.equals("1")) {
			hospitalLevel = "一级医院";
		}
		if (Hospital_Grade.equals("2")) {
			hospitalLevel = "二级医院";
		}
		if (Hospital_Grade.equals("3")) {
			hospitalLevel = "三级医院";
		}
		if (Hospital_Grade.equals("9")) {
			hospitalLevel = "未审评";
		}
		return hospitalLevel;
	}

}
