/*
 * Plain holder for one operation record as String fields set through setters, with no parsing or
 * checks.
 */
package com.drarodor.cloud2.activity.bean;

/** One operation of a hospital stay. */
public class OperationInfo {
	private String id;
	private String operationCode;
	private String operationName;
	private String operationDoc;
	/**
	 * operationDate is kept as text, so ordering operations by it works as a string sort only when
	 * every date shares one fixed-width format.
	 */
	private String operationDate;

	public void setId(String id) { this.id = id; }
	public void setOperationCode(String operationCode) { this.operationCode = operationCode; }
	public String getOperationName() { return operationName; }
	public void setOperationName(String operationName) { this.operationName = operationName; }
	public String getOperationDoc() { return operationDoc; }
	public void setOperationDoc(String operationDoc) { this.operationDoc = operationDoc; }
	public String getOperationDate() { return operationDate; }
	public void setOperationDate(String operationDate) { this.operationDate = operationDate; }
}
