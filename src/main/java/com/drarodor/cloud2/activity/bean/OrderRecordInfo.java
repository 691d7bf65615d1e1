/*
 * Plain holder for one registration record with fifteen String fields; every setter stores its
 * argument and every getter returns it, with no conversion, defaults or checks, so each field
 * reads null until set.
 */
package com.drarodor.cloud2.activity.bean;

/** One registration record of the person. */
public class OrderRecordInfo {
	/**
	 * orderId and hosOrderId are two separate fields, so matching a record on one says nothing
	 * about the other.
	 */
	private String orderId;
	private String depName;
	private String doName;
	private String hospName;
	private String registerType;
	/**
	 * orderDate and orderGenerateTime are separate text values; sorting by them as strings is
	 * right only when all share one fixed-width format, since an unpadded "10" sorts before "2".
	 */
	private String orderDate;
	/**
	 * orderState and the flags ifEvaluate, ifAlreadyEvaluate and autoRefund are text codes; test
	 * them with equals called on the constant, which also tolerates a null field.
	 */
	private String orderState;
	/**
	 * appointmentNumber is text, so a number with leading zeros keeps them.
	 */
	private String appointmentNumber;
	private String orderGenerateTime;
	private String hospId;
	private String ifEvaluate;
	private String ifAlreadyEvaluate;
	private String hosOrderId;
	private String autoRefund;
	private String visitingArea;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getDepName() { return depName; }
	public void setDepName(String depName) { this.depName = depName; }
	public String getDoName() { return doName; }
	public void setDoName(String doName) { this.doName = doName; }
	public String getHospName() { return hospName; }
	public void setHospName(String hospName) { this.hospName = hospName; }
	public String getRegisterType() { return registerType; }
	public void setRegisterType(String registerType) { this.registerType = registerType; }
	public String getOrderDate() { return orderDate; }
	public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
	public String getOrderState() { return orderState; }
	public void setOrderState(String orderState) { this.orderState = orderState; }
	public String getAppointmentNumber() { return appointmentNumber; }
	public void setAppointmentNumber(String appointmentNumber) { this.appointmentNumber = appointmentNumber; }
	public String getOrderGenerateTime() { return orderGenerateTime; }
	public void setOrderGenerateTime(String orderGenerateTime) { this.orderGenerateTime = orderGenerateTime; }
	public String getHospId() { return hospId; }
	public void setHospId(String hospId) { this.hospId = hospId; }
	public String getIfEvaluate() { return ifEvaluate; }
	public void setIfEvaluate(String ifEvaluate) { this.ifEvaluate = ifEvaluate; }
	public String getIfAlreadyEvaluate() { return ifAlreadyEvaluate; }
	public void setIfAlreadyEvaluate(String ifAlreadyEvaluate) { this.ifAlreadyEvaluate = ifAlreadyEvaluate; }
	public String getHosOrderId() { return hosOrderId; }
	public void setHosOrderId(String hosOrderId) { this.hosOrderId = hosOrderId; }
	public String getAutoRefund() { return autoRefund; }
	public void setAutoRefund(String autoRefund) { this.autoRefund = autoRefund; }
	public String getVisitingArea() { return visitingArea; }
	public void setVisitingArea(String visitingArea) { this.visitingArea = visitingArea; }
}
