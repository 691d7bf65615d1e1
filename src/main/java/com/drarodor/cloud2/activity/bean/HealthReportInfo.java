/*
 * Plain holder for one lab report record as seven String fields, shaped like HealthCheckInfo but
 * with lab test fields in place of exam ones; setters store values unchecked.
 */
package com.drarodor.cloud2.activity.bean;

/** One lab report of a hospital stay. */
public class HealthReportInfo {
	private String healthId;
	private String hosName;
	private String isCharged;
	private String labTestCode;
	private String labTestNo;
	private String labTestName;
	private String labTestDate;

	public String getHealthId() { return healthId; }
	public void setHealthId(String healthId) { this.healthId = healthId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public void setIsCharged(String isCharged) { this.isCharged = isCharged; }
	public void setLabTestCode(String labTestCode) { this.labTestCode = labTestCode; }
	public String getLabTestNo() { return labTestNo; }
	public void setLabTestNo(String labTestNo) { this.labTestNo = labTestNo; }
	public String getLabTestName() { return labTestName; }
	public void setLabTestName(String labTestName) { this.labTestName = labTestName; }
	/**
	 * labTestDate stays text, so ordering reports by it as strings is only right when every date
	 * has the same fixed-width format.
	 */
	public String getLabTestDate() { return labTestDate; }
	public void setLabTestDate(String labTestDate) { this.labTestDate = labTestDate; }
}
