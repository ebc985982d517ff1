/*
 * Holds one schedule slot for a doctor or department, with field names spelled as the keys of the
 * sample record below. Most members are plain accessors. The TimeRange code has two readers:
 * getTimeRange turns null into "", and getTimeRangeString also maps the code to a Chinese half-day
 * label. Both readers write "" back into a null field, so after either call the field is never
 * null until setTimeRange stores null again.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class AR_LoadSchedualBean {

	// "HosOrgCode":"00463274","DeptCode":"203601","ScheduleId": "20150401A",
	// "ResourceCode":"20170","DeptName":"综合门诊","OrderType":1,
	// "ResourceName":"张三","ScheduleDate":"2015-06-01","TimeRange":1,"StartTime":"2015-06-01
	// 08:30:00", "EndTime":"2015-06-01 12:30:00","VisitCost":10.50,
	// "ReserveOrderNum":6,"RemainNum":2,"OrderNumType":1,"IsDelete":0

	private String HosOrgCode;
	private String DeptCode;
	private String ScheduleId;
	private String DeptName;
	private String OrderType;
	private String ResourceCode;
	private String ResourceName;
	private String ScheduleDate;
	private String TimeRange;
	private String StartTime;
	private String EndTime;
	/**
	 * Cost is kept as the text received, so a value such as 10.50 keeps its two decimals. Callers
	 * doing arithmetic must parse it.
	 */
	private String VisitCost;
	/**
	 * ReserveOrderNum and RemainNum are primitive ints, so missing values read as 0, which a
	 * caller cannot tell from a real zero.
	 */
	private int ReserveOrderNum;
	private int RemainNum;
	private String OrderNumType;
	private String IsDelete;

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

	public String getScheduleId() {
		return ScheduleId;
	}

	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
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

	public String getResourceName() {
		return ResourceName;
	}

	public void setResourceName(String resourceName) {
		ResourceName = resourceName;
	}

	public String getScheduleDate() {
		return ScheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		ScheduleDate = scheduleDate;
	}

	public String getTimeRange() {
		if (TimeRange == null) {
			TimeRange = "";
		}
		return TimeRange;
	}

	/**
	 * Maps "1" to the morning label, "2" to afternoon, "3" to evening and "4" to whole day; any
	 * other code, "" included, gives "". For example TimeRange "2" matches only the second test
	 * and returns 下午. The tests are separate ifs over distinct values, so at most one assigns.
	 */
	public String getTimeRangeString() {
		String timerange = "";
		if (TimeRange == null) {
			TimeRange = "";
		}
		if (TimeRange.equals("1")) {
			timerange = "上午";
		}
		if (TimeRange.equals("2")) {
			timerange = "下午";
		}

		if (TimeRange.equals("3")) {
			timerange = "晚上";
		}

		if (TimeRange.equals("4")) {
			timerange = "全天";
		}

		return timerange;
	}

	public void setTimeRange(String timeRange) {
		TimeRange = timeRange;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getVisitCost() {
		return VisitCost;
	}

	public void setVisitCost(String visitCost) {
		VisitCost = visitCost;
	}

	public int getReserveOrderNum() {
		return ReserveOrderNum;
	}

	public void setReserveOrderNum(int reserveOrderNum) {
		ReserveOrderNum = reserveOrderNum;
	}

	public int getRemainNum() {
		return RemainNum;
	}

	public void setRemainNum(int remainNum) {
		RemainNum = remainNum;
	}

	public String getOrderNumType() {
		return OrderNumType;
	}

	public void setOrderNumType(String orderNumType) {
		OrderNumType = orderNumType;
	}

	public String getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}

}
