/*
 * Holds one doctor entry within a hospital department, with field names spelled as the keys of the
 * sample record below. Every value, flags and ordering included, is kept as a String. Unlike
 * AR_ListDeptsBean and AR_LoadSchedualParams in the same package, it does not implement
 * Serializable. All methods are plain accessors with no defaults, so unset values are null.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_LoadDoctorsBean {

	/*
	 * "HosOrgCode":"94512","OneDeptCode":"","DeptCode":"131101",
	 * "ResourceCode":"000000000113", "ResourceName":"6=编号;医生姓名",
	 * "DoctTile":"副主任医师",
	 * "PersonId":"人员标识",
	 * "PersonType":"91", "DoctImg":"http://", "DoctSex":"2",
	 * "DoctInfo":"医生简介"
	 * ,"DoctSpecialty":"医生擅长", "IsRegister":1,"IsDelete":0,"DoctAdd":"岗位",
	 * "ListOrder":"2","Tel":"联系电话或合同电话"
	 */

	private String HosOrgCode;
	/**
	 * OneDeptCode and DeptCode sit side by side. The sample leaves OneDeptCode empty while
	 * DeptCode is filled, so code reading it must allow "" as well as null.
	 */
	private String OneDeptCode;
	private String DeptCode;
	private String ResourceCode;
	private String ResourceName;
	private String DoctTile;
	private String PersonId;
	private String PersonType;
	private String DoctImg;
	private String DoctSex;
	private String DoctInfo;
	private String DoctSpecialty;
	/**
	 * IsRegister and IsDelete are Strings here, so tests must compare with text such as "1" or
	 * "0", unlike the int fields of the same names in AR_ListDeptsBean.
	 */
	private String IsRegister;
	private String IsDelete;
	private String DoctAdd;
	/**
	 * A String, so ordering doctors by it as text puts "10" ahead of "2"; numeric order needs it
	 * parsed first.
	 */
	private String ListOrder;
	private String Tel;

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

	public String getResourceCode() {
		return ResourceCode;
	}

	public void setResourceCode(String resourceCode) {
		ResourceCode = resourceCode;
	}

	public String getResourceName() {
		return ResourceName;
	}

	public void setResourceName(String resourceName) {
		ResourceName = resourceName;
	}

	public String getDoctTile() {
		return DoctTile;
	}

	public void setDoctTile(String doctTile) {
		DoctTile = doctTile;
	}

	public String getPersonId() {
		return PersonId;
	}

	public void setPersonId(String personId) {
		PersonId = personId;
	}

	public String getPersonType() {
		return PersonType;
	}

	public void setPersonType(String personType) {
		PersonType = personType;
	}

	public String getDoctImg() {
		return DoctImg;
	}

	public void setDoctImg(String doctImg) {
		DoctImg = doctImg;
	}

	public String getDoctSex() {
		return DoctSex;
	}

	public void setDoctSex(String doctSex) {
		DoctSex = doctSex;
	}

	public String getDoctInfo() {
		return DoctInfo;
	}

	public void setDoctInfo(String doctInfo) {
		DoctInfo = doctInfo;
	}

	public String getDoctSpecialty() {
		return DoctSpecialty;
	}

	public void setDoctSpecialty(String doctSpecialty) {
		DoctSpecialty = doctSpecialty;
	}

	public String getIsRegister() {
		return IsRegister;
	}

	public void setIsRegister(String isRegister) {
		IsRegister = isRegister;
	}

	public String getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}

	public String getDoctAdd() {
		return DoctAdd;
	}

	public void setDoctAdd(String doctAdd) {
		DoctAdd = doctAdd;
	}

	public String getListOrder() {
		return ListOrder;
	}

	public void setListOrder(String listOrder) {
		ListOrder = listOrder;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

}
