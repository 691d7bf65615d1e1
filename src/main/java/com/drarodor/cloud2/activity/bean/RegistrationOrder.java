/*
 * Plain holder for one order row: six String fields stored and returned as given, with no checks.
 */
package com.drarodor.cloud2.activity.bean;

/** One registration (order) in the person's list of all registrations. */
public class RegistrationOrder {
	private String orderId;
	private String hosName;
	private String deptName;
	private String docName;
	/**
	 * appointmentDate stays text and is never parsed here, so it is shown in the form it arrived.
	 */
	private String appointmentDate;
	/**
	 * orderStatus is a text code; compare it with equals against the expected string, not ==.
	 */
	private String orderStatus;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getHosName() { return hosName; }
	public void setHosName(String hosName) { this.hosName = hosName; }
	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public String getDocName() { return docName; }
	public void setDocName(String docName) { this.docName = docName; }
	public String getAppointmentDate() { return appointmentDate; }
	public void setAppointmentDate(String appointmentDate) { this.appointmentDate = appointmentDate; }
	public String getOrderStatus() { return orderStatus; }
	public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
}
