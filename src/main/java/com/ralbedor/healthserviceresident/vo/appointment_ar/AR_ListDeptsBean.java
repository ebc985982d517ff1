/*
 * Holds one department row from a hospital's department list, serializable, with field names
 * spelled as the keys of the sample record below. All members are plain accessors with no defaults
 * or checks.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

import java.io.Serializable;

public class AR_ListDeptsBean implements Serializable {

	/*
	 * "DeptCode":"131101", "DeptName":"肾内科二组",
	 * "NormdeptCode":"H13110103", "NormdeptName":"肾内科二组病区",
	 * "Patient_DeptCode":"", "DeptDesc":"肾内科二组(血液净化中心) 1", "IsRegister":1, "IndexNo":1,
	 * "IsDelete":0
	 */
	private String HosOrgCode;
	private String DeptCode;
	private String DeptName;
	private String NormdeptCode;
	private String NormdeptName;
	private String Patient_DeptCode;
	private String DeptDesc;
	/**
	 * IsRegister and IsDelete are primitive ints, so a row built without them reads 0 for both,
	 * the same as an explicit 0. AR_LoadDoctorsBean keeps keys of the same names as Strings.
	 */
	private int IsRegister;
	/**
	 * Held as a String although the sample shows a number, so sorting rows by it as text puts "10"
	 * before "2".
	 */
	private String IndexNo;
	private int IsDelete;

	public String getHosOrgCode() {
		return HosOrgCode;
	}

	public void setHosOrgCode(String hosOrgCode) {
		HosOrgCode = hosOrgCode;
	}

	public String getDeptCode() {
		return DeptCode;
	}

	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getNormdeptCode() {
		return NormdeptCode;
	}

	public void setNormdeptCode(String normdeptCode) {
		NormdeptCode = normdeptCode;
	}

	public String getNormdeptName() {
		return NormdeptName;
	}

	public void setNormdeptName(String normdeptName) {
		NormdeptName = normdeptName;
	}

	public String getPatient_DeptCode() {
		return Patient_DeptCode;
	}

	public void setPatient_DeptCode(String patient_DeptCode) {
		Patient_DeptCode = patient_DeptCode;
	}

	public String getDeptDesc() {
		return DeptDesc;
	}

	public void setDeptDesc(String deptDesc) {
		DeptDesc = deptDesc;
	}

	public int getIsRegister() {
		return IsRegister;
	}

	public void setIsRegister(int isRegister) {
		IsRegister = isRegister;
	}

	public String getIndexNo() {
		return IndexNo;
	}

	public void setIndexNo(String indexNo) {
		IndexNo = indexNo;
	}

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

}
