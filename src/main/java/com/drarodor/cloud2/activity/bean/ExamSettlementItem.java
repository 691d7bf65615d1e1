/*
 * Plain holder for a charged item's name, count and fee, all as String; any total such as count
 * times fee must be parsed from them by the caller.
 */
package com.drarodor.cloud2.activity.bean;

/** One charged item of a settlement. */
public class ExamSettlementItem {
	private String itemName;
	private String itemCount;
	private String itemFee;

	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getItemCount() { return itemCount; }
	public void setItemCount(String itemCount) { this.itemCount = itemCount; }
	public String getItemFee() { return itemFee; }
	public void setItemFee(String itemFee) { this.itemFee = itemFee; }
}
