/*
 * Gathers everything for one booking request. That covers the hospital, the User identity and
 * contact fields, a second set of Req_ fields for the applicant and the applicant's hospital, the
 * patient resource info and illness notes, and the hoped-for time. It also carries display values
 * such as department, doctor and cost. It is serializable and has plain accessors only, with no
 * defaults or checks, so unset Strings stay null and the one int, IsChild, starts at 0.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

import java.io.Serializable;

public class AR_NickSrcNumParams implements Serializable {

	/*
	 * "StartTime":"2015-08-21 10:46:13","HosOrgCode":"00463276","UserCardType"
	 * :"2","UserCardId":"证件号码","UserName":"姓名",
	 * "UserPhone":"手机号码","UserSex":"2","UserBD":"出生日期",
	 * "VisitUserCardType"
	 * :"2","VisitUserCardId":"证件号码","VisitUserName"
	 * :"姓名","Req_HosOrgCode":"0046327","Req_HosOrgName":"医院名称", "ResInfo":"1245",
	 * "Illness":"病情描述","Hope_Time":"期望就诊时间","ChannelCode":"A0003",
	 * "VisitDate_Week_Noon":"5月5日（周五）下午","DeptName":"内科", "DocCode":"220251007",
	 * "DocName":"张三","VisitCost":10"
	 */

	private String HosOrgCode;
	private String HosOrgName;
	/**
	 * The User fields name one person and the Req_ fields below name another. ReqType, per its
	 * remark, says whether they are the same person, but nothing here copies one set to the other
	 * when it is 1.
	 */
	private String UserCardType;
	private String UserCardId;
	private String UserName;
	private String UserPhone;
	private String UserSex;
	private String UserBD;
	private String ReqType; // 预约人与就诊人是否同一人，是：1为同一人，2非同一人（String 9）
	private String DocCode; // 医生编号（String 32）
	private String Req_UserCardType; // 申请人证件类型（ String 5）
	private String Req_UserCardId; // 申请人证件号码（ String 50）
	private String Req_UserName; // 申请人姓名（ String 50）
	private String Req_HosOrgCode; // 申请人所属医院编码（ String 50）
	private String Req_HosOrgName; // 申请人所属医院名称（ String 50）
	private String ResInfo; // 就诊人资源信息，请求时传递，用户标识就诊人（String 50）
	private String Illness; // 病情描述（ String 200）
	/**
	 * Free text meant to be read by people, per the remark, so nothing parses it. date_Week_Noon
	 * below is a separate display string of the same kind.
	 */
	private String Hope_Time; // 期望就诊时间（字符型变量）。例：如果患者想要今天下午挂内科，则传递“本日下午”尽量人工方式识别（String100）
	private String ChannelCode; // 渠道编码（ String 5）

	/**
	 * Set and read as given; no method builds it from a date.
	 */
	private String date_Week_Noon;// 例如“本周日下午”

	/**
	 * departName and doctorName are display values set by the caller; nothing ties them to
	 * DocCode.
	 */
	private String departName;
	private String doctorName;

	/**
	 * As an int it reads 0 until set, which the remark maps to a child, so a request that never
	 * sets it reports a child.
	 */
	private int IsChild;// 0 儿童 1 成人
	/**
	 * Kept as text, like the cost String in AR_LoadSchedualBean, so it can be copied across
	 * without conversion.
	 */
	private String VisitCost;
	/**
	 * startTime is stored as free text with no format check.
	 */
	private String startTime;

	public String getHosOrgCode() {
		return HosOrgCode;
	}

	public void setHosOrgCode(String hosOrgCode) {
		HosOrgCode = hosOrgCode;
	}

	public String getHosOrgName() {
		return HosOrgName;
	}

	public void setHosOrgName(String hosOrgName) {
		HosOrgName = hosOrgName;
	}

	public String getUserCardType() {
		return UserCardType;
	}

	public void setUserCardType(String userCardType) {
		UserCardType = userCardType;
	}

	public String getUserCardId() {
		return UserCardId;
	}

	public void setUserCardId(String userCardId) {
		UserCardId = userCardId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}

	public String getUserSex() {
		return UserSex;
	}

	public void setUserSex(String userSex) {
		UserSex = userSex;
	}

	public String getUserBD() {
		return UserBD;
	}

	public void setUserBD(String userBD) {
		UserBD = userBD;
	}

	public String getReqType() {
		return ReqType;
	}

	public void setReqType(String reqType) {
		ReqType = reqType;
	}

	public String getDocCode() {
		return DocCode;
	}

	public void setDocCode(String docCode) {
		DocCode = docCode;
	}

	public String getReq_UserCardType() {
		return Req_UserCardType;
	}

	public void setReq_UserCardType(String req_UserCardType) {
		Req_UserCardType = req_UserCardType;
	}

	public String getReq_UserCardId() {
		return Req_UserCardId;
	}

	public void setReq_UserCardId(String req_UserCardId) {
		Req_UserCardId = req_UserCardId;
	}

	public String getReq_UserName() {
		return Req_UserName;
	}

	public void setReq_UserName(String req_UserName) {
		Req_UserName = req_UserName;
	}

	public String getReq_HosOrgCode() {
		return Req_HosOrgCode;
	}

	public void setReq_HosOrgCode(String req_HosOrgCode) {
		Req_HosOrgCode = req_HosOrgCode;
	}

	public String getReq_HosOrgName() {
		return Req_HosOrgName;
	}

	public void setReq_HosOrgName(String req_HosOrgName) {
		Req_HosOrgName = req_HosOrgName;
	}

	public String getResInfo() {
		return ResInfo;
	}

	public void setResInfo(String resInfo) {
		ResInfo = resInfo;
	}

	public String getIllness() {
		return Illness;
	}

	public void setIllness(String illness) {
		Illness = illness;
	}

	public String getHope_Time() {
		return Hope_Time;
	}

	public void setHope_Time(String hope_Time) {
		Hope_Time = hope_Time;
	}

	public String getChannelCode() {
		return ChannelCode;
	}

	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}

	public String getDate_Week_Noon() {
		return date_Week_Noon;
	}

	public void setDate_Week_Noon(String date_Week_Noon) {
		this.date_Week_Noon = date_Week_Noon;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getVisitCost() {
		return VisitCost;
	}

	public void setVisitCost(String visitCost) {
		VisitCost = visitCost;
	}

	public int getIsChild() {
		return IsChild;
	}

	public void setIsChild(int isChild) {
		IsChild = isChild;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
