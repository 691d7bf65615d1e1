package com.drarodor.cloud2.activity.bean;

/** One month of a hospital stay's bill list, at the hospital that billed it. */
public class HospitalizationBillMonthBean {
	private String month;
	private String hosId;
	private String hosName;

	public String getMonth() { return month; }
	public void setMonth(String month) { this.month = month; }
	public String getHosId() { return hosId; }
	public void setHosId(String hosId) { this.hosId = hosId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
}
