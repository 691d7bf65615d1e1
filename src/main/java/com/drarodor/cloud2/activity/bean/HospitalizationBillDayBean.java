package com.drarodor.cloud2.activity.bean;

/** One day of a month's bill list and what it cost. */
public class HospitalizationBillDayBean {
	private String day;
	private String cost;

	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public String getCost() { return cost; }
	public void setCost(String cost) { this.cost = cost; }
}
