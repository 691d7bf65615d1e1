/*
 * Plain holder for one configured service entry: five String fields with setters and getters and
 * no logic.
 */
package com.drarodor.cloud2.activity.bean;

/** One service item of the home page configuration. */
public class HomePageBean {
	private String functionCode;
	private String title;
	/**
	 * ifOpen and isEmpower are flags held as text, so test them with equals rather than ==; an
	 * unset one reads null.
	 */
	private String ifOpen;
	private String url;
	private String isEmpower;

	public String getFunctionCode() { return functionCode; }
	public void setFunctionCode(String functionCode) { this.functionCode = functionCode; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getIfOpen() { return ifOpen; }
	public void setIfOpen(String ifOpen) { this.ifOpen = ifOpen; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getIsEmpower() { return isEmpower; }
	public void setIsEmpower(String isEmpower) { this.isEmpower = isEmpower; }
}
