/*
 * Plain holder for one reminder record, mixing text fields with three numeric ones (isRemind,
 * durationDays, usableFrequency); every getter returns its field and every setter stores its
 * argument without checks.
 */
package com.drarodor.cloud2.activity.bean;

public class MedicinalRemindBean {
	private String remindId;
	/**
	 * Three separate time slots rather than a list, so a record carries at most three times;
	 * unused slots read null.
	 */
	private String remindTimeOne;
	private String remindTimeTwo;
	private String remindTimeThree;
	private String startDate;
	/**
	 * An int, not a boolean, so any value can be stored; it reads 0 until set.
	 */
	private int isRemind;
	/**
	 * Only a count; no end date is stored, so one must be worked out from startDate plus this many
	 * days, and a negative count is accepted as is.
	 */
	private int durationDays;
	private String hospitalName;
	private String officeName;
	private String medicinalName;
	private String usableStyle;
	private String usableNumber;
	/**
	 * The only float field, so fractional values fit, but with float rounding: 0.1f is not exactly
	 * one tenth, so compare with a tolerance rather than ==.
	 */
	private float usableFrequency;
	private String remark;

	public String getRemindId() {
		return remindId;
	}

	public void setRemindId(String remindId) {
		this.remindId = remindId;
	}

	public String getRemindTimeOne() {
		return remindTimeOne;
	}

	public void setRemindTimeOne(String remindTimeOne) {
		this.remindTimeOne = remindTimeOne;
	}

	public String getRemindTimeTwo() {
		return remindTimeTwo;
	}

	public void setRemindTimeTwo(String remindTimeTwo) {
		this.remindTimeTwo = remindTimeTwo;
	}

	public String getRemindTimeThree() {
		return remindTimeThree;
	}

	public void setRemindTimeThree(String remindTimeThree) {
		this.remindTimeThree = remindTimeThree;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getDurationDays() {
		return durationDays;
	}

	public void setDurationDays(int durationDays) {
		this.durationDays = durationDays;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getMedicinalName() {
		return medicinalName;
	}

	public void setMedicinalName(String medicinalName) {
		this.medicinalName = medicinalName;
	}

	public String getUsableStyle() {
		return usableStyle;
	}

	public void setUsableStyle(String usableStyle) {
		this.usableStyle = usableStyle;
	}

	public String getUsableNumber() {
		return usableNumber;
	}

	public void setUsableNumber(String usableNumber) {
		this.usableNumber = usableNumber;
	}

	public float getUsableFrequency() {
		return usableFrequency;
	}

	public void setUsableFrequency(float usableFrequency) {
		this.usableFrequency = usableFrequency;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
