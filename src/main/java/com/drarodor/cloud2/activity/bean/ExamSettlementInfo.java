/*
 * Plain holder for one settlement row: setters store values as given and getters return them, with
 * no checks or conversion.
 */
package com.drarodor.cloud2.activity.bean;

/** One settlement (paid or unpaid) of the person, as the server lists it. */
public class ExamSettlementInfo {
	/**
	 * Only numeric field; it reads 0 until set, while the String fields read null.
	 */
	private int platOrderId;
	private String hosId;
	private String hosName;
	private String costTypeName;
	private String payState;
	/**
	 * Kept as text, so sums need parsing first, for example new BigDecimal("12.50"), since adding
	 * the strings would concatenate them.
	 */
	private String totalFee;
	private String createDate;

	public int getPlatOrderId() { return platOrderId; }
	public void setPlatOrderId(int platOrderId) { this.platOrderId = platOrderId; }
	public String getHosId() { return hosId; }
	public void setHosId(String hosId) { this.hosId = hosId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public String getCostTypeName() { return costTypeName; }
	public void setCostTypeName(String costTypeName) { this.costTypeName = costTypeName; }
	public String getPayState() { return payState; }
	public void setPayState(String payState) { this.payState = payState; }
	public String getTotalFee() { return totalFee; }
	public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
}
