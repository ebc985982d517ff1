/*
 * Models one top-level department with its list of sub-departments, both serializable so the whole
 * tree can be passed as one object. The outer object holds only a code, a name and the child list.
 * Each SubDepartment is a flat bean of its own strings plus a numeric sort value. Nothing links
 * the two levels beyond the list itself.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;
import java.util.List;

/**
 * 代表院内各科室实体类
 */
public class ScheduleDepartment implements Serializable  {
	
	private String SDEPT_CODE;//	String	科室代码
	private String SDEPT_NAME;//	String	科室名称
	/**
	 * Null until setChildren is called. getChildren hands back this same list, so a caller's
	 * changes to it show here.
	 */
	private List<SubDepartment> Children;//	Object	子科室列表
	
	public static class SubDepartment implements Serializable {
		private String DEPT_CODE; //String	子科室代码 
		private String DEPT_ENAME; //String	科室英文名称 
		private String DEPT_NAME;// String	子科室名称 
		private String DEPT_PY;//String	子科室拼音 
		private String Icon;//String	图标 
		/**
		 * The child's copy of its parent's code; nothing keeps it equal to the enclosing
		 * ScheduleDepartment's SDEPT_CODE.
		 */
		private String SDEPT_CODE;//String	母科室代码 
		private String SDEPT_NAME;//String	母科室名称 
		private String Type;//String	科室分类编码 
		/**
		 * endDate and startDate are free text, with no parsing and no check that one comes before
		 * the other.
		 */
		private String endDate;
		/**
		 * A primitive double, so a child whose value was never set reads as 0.0 rather than as
		 * missing.
		 */
		private double hotdeptsort;
		private String startDate;
		
		public String getDEPT_CODE() {
			return DEPT_CODE;
		}
		public void setDEPT_CODE(String dEPT_CODE) {
			DEPT_CODE = dEPT_CODE;
		}
		public String getDEPT_ENAME() {
			return DEPT_ENAME;
		}
		public void setDEPT_ENAME(String dEPT_ENAME) {
			DEPT_ENAME = dEPT_ENAME;
		}
		public String getDEPT_NAME() {
			return DEPT_NAME;
		}
		public void setDEPT_NAME(String dEPT_NAME) {
			DEPT_NAME = dEPT_NAME;
		}
		public String getDEPT_PY() {
			return DEPT_PY;
		}
		public void setDEPT_PY(String dEPT_PY) {
			DEPT_PY = dEPT_PY;
		}
		public String getIcon() {
			return Icon;
		}
		public void setIcon(String icon) {
			Icon = icon;
		}
		public String getSDEPT_CODE() {
			return SDEPT_CODE;
		}
		public void setSDEPT_CODE(String sDEPT_CODE) {
			SDEPT_CODE = sDEPT_CODE;
		}
		public String getSDEPT_NAME() {
			return SDEPT_NAME;
		}
		public void setSDEPT_NAME(String sDEPT_NAME) {
			SDEPT_NAME = sDEPT_NAME;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getEndDate() {
			return endDate;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		public double getHotdeptsort() {
			return hotdeptsort;
		}
		public void setHotdeptsort(double hotdeptsort) {
			this.hotdeptsort = hotdeptsort;
		}
		public String getStartDate() {
			return startDate;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		
	}

	public String getSDEPT_CODE() {
		return SDEPT_CODE;
	}

	public void setSDEPT_CODE(String sDEPT_CODE) {
		SDEPT_CODE = sDEPT_CODE;
	}

	public String getSDEPT_NAME() {
		return SDEPT_NAME;
	}

	public void setSDEPT_NAME(String sDEPT_NAME) {
		SDEPT_NAME = sDEPT_NAME;
	}

	public List<SubDepartment> getChildren() {
		return Children;
	}

	public void setChildren(List<SubDepartment> children) {
		Children = children;
	}

}
