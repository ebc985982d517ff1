/*
 * Holds the three strings of a cancel request, S_ID, OrderId and HosOrgCode, through plain
 * accessors with no checks or defaults, so any value not set stays null.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_CancelSrcNumParams {

	private String S_ID; // 号源权重（String 32）
	private String OrderId; // 商户定单号（String 16）
	private String HosOrgCode; // 医院编码（String 10）

	public String getS_ID() {
		return S_ID;
	}

	public void setS_ID(String s_ID) {
		S_ID = s_ID;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		this.OrderId = orderId;
	}

	public String getHosOrgCode() {
		return HosOrgCode;
	}

	public void setHosOrgCode(String hosOrgCode) {
		HosOrgCode = hosOrgCode;
	}

}
