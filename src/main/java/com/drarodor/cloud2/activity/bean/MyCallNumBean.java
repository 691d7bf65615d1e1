/*
 * Plain holder for one queue entry; all eleven fields are String and are stored and returned
 * unchanged.
 */
package com.drarodor.cloud2.activity.bean;

/** One queue entry: where, who, when, the number, the current number and how many are before it. */
public class MyCallNumBean {
	/**
	 * updateTime stays text, so it is shown as given rather than parsed.
	 */
	private String updateTime;
	private String hosId;
	private String hosName;
	private String departName;
	private String docName;
	private String visitDate;
	/**
	 * ampm is free text; no set of values is enforced, so callers compare it against whatever
	 * strings they were given.
	 */
	private String ampm;
	/**
	 * no, curNum and beforeNum are numbers held as text, so compare them only after parsing: as
	 * strings "10" sorts before "9", which would rank a later number first.
	 */
	private String no;
	private String curNum;
	private String beforeNum;
	private String docTime;

	public String getUpdateTime() { return updateTime; }
	public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
	public String getHosId() { return hosId; }
	public void setHosId(String hosId) { this.hosId = hosId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public String getDepartName() { return departName; }
	public void setDepartName(String departName) { this.departName = departName; }
	public String getDocName() { return docName; }
	public void setDocName(String docName) { this.docName = docName; }
	public String getVisitDate() { return visitDate; }
	public void setVisitDate(String visitDate) { this.visitDate = visitDate; }
	public String getAmpm() { return ampm; }
	public void setAmpm(String ampm) { this.ampm = ampm; }
	public String getNo() { return no; }
	public void setNo(String no) { this.no = no; }
	public String getCurNum() { return curNum; }
	public void setCurNum(String curNum) { this.curNum = curNum; }
	public String getBeforeNum() { return beforeNum; }
	public void setBeforeNum(String beforeNum) { this.beforeNum = beforeNum; }
	public String getDocTime() { return docTime; }
	public void setDocTime(String docTime) { this.docTime = docTime; }
}
