/*
 * Plain holder for one examination record as eight String fields; setters store what they are
 * given without checks, so examDate keeps whatever text form it arrived in.
 */
package com.drarodor.cloud2.activity.bean;

/** One check (examination) report of a hospital stay. */
public class HealthCheckInfo {
	/**
	 * Identifier held as text; compare it with equals, since equal ids are usually distinct String
	 * objects.
	 */
	private String healthId;
	private String hosName;
	private String isCharged;
	private String examCode;
	private String examName;
	private String examDate;
	private String examNo;
	private String examPurpose;

	public String getHealthId() { return healthId; }
	public void setHealthId(String healthId) { this.healthId = healthId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public void setIsCharged(String isCharged) { this.isCharged = isCharged; }
	public void setExamCode(String examCode) { this.examCode = examCode; }
	public String getExamName() { return examName; }
	public void setExamName(String examName) { this.examName = examName; }
	public String getExamDate() { return examDate; }
	public void setExamDate(String examDate) { this.examDate = examDate; }
	public String getExamNo() { return examNo; }
	public void setExamNo(String examNo) { this.examNo = examNo; }
	public void setExamPurpose(String examPurpose) { this.examPurpose = examPurpose; }
}
