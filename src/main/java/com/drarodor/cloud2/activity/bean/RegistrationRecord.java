/*
 * Plain holder for a queue entry: five String fields set and returned unchanged.
 */
package com.drarodor.cloud2.activity.bean;

/** One of the person's own queue entries. */
public class RegistrationRecord {
	private String hosName;
	private String deptName;
	private String docName;
	/**
	 * no and curNo are numbers as text; the gap between them needs both parsed first, e.g. 25
	 * minus 18 gives 7, whereas string comparison ranks "9" above "18".
	 */
	private String no;
	private String curNo;

	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public String getDocName() { return docName; }
	public void setDocName(String docName) { this.docName = docName; }
	public String getNo() { return no; }
	public void setNo(String no) { this.no = no; }
	public String getCurNo() { return curNo; }
	public void setCurNo(String curNo) { this.curNo = curNo; }
}
