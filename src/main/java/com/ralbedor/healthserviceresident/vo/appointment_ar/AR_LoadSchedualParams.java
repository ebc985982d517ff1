/*
 * Carries the filters for a schedule query: hospital, department codes, order type, doctor
 * resource and start day. Those field names follow the sample request below, plus deptName and
 * doctorName, which are not among the sample keys. It is serializable and has plain accessors
 * only, so any field left unset stays null.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

import java.io.Serializable;

public class AR_LoadSchedualParams implements Serializable {

	/*
	 * "HosOrgCode":"00463275","OneDeptCode":"20360","DeptCode":"203601",
	 * "ScheduleId":"","OrderType":1,"ResourceCode":"20170",
	 * "Startday":"2015-06-01"
	 */

	private String HosOrgCode;
	private String OneDeptCode;
	private String DeptCode;
	private String OrderType;
	private String ResourceCode;
	/**
	 * Startday is free text; nothing here checks its format, so it is passed on exactly as the
	 * caller set it.
	 */
	private String Startday;
	private String deptName;
	private String doctorName;

	public String getHosOrgCode() {
		return HosOrgCode;
	}

	public void setHosOrgCode(String hosOrgCode) {
		HosOrgCode = hosOrgCode;
	}

	public String getOneDeptCode() {
		return OneDeptCode;
	}

	public void setOneDeptCode(String oneDeptCode) {
		OneDeptCode = oneDeptCode;
	}

	public String getDeptCode() {
		return DeptCode;
	}

	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getResourceCode() {
		return ResourceCode;
	}

	public void setResourceCode(String resourceCode) {
		ResourceCode = resourceCode;
	}

	public String getStartday() {
		return Startday;
	}

	public void setStartday(String startday) {
		Startday = startday;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

}
