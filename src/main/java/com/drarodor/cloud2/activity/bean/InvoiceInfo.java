/*
 * Plain holder for one invoice: number, time and four money values, all as String with no
 * conversion.
 */
package com.drarodor.cloud2.activity.bean;

/** One invoice of a hospital stay and how it was paid. */
public class InvoiceInfo {
	private String invoiceNum;
	private String invoiceTime;
	/**
	 * Nothing here relates amount, reimbursementAmount, cash and nonCash to each other; any check
	 * or total must parse each string, and an unset one reads null.
	 */
	private String amount;
	private String reimbursementAmount;
	private String cash;
	private String nonCash;

	public String getInvoiceNum() { return invoiceNum; }
	public void setInvoiceNum(String invoiceNum) { this.invoiceNum = invoiceNum; }
	public String getInvoiceTime() { return invoiceTime; }
	public void setInvoiceTime(String invoiceTime) { this.invoiceTime = invoiceTime; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getReimbursementAmount() { return reimbursementAmount; }
	public void setReimbursementAmount(String reimbursementAmount) { this.reimbursementAmount = reimbursementAmount; }
	public String getCash() { return cash; }
	public void setCash(String cash) { this.cash = cash; }
	public String getNonCash() { return nonCash; }
	public void setNonCash(String nonCash) { this.nonCash = nonCash; }
}
