/*
 * Parcelable result row of four strings, nested under PhysicalExamReportDetailListBean's itemList;
 * it carries no logic beyond copying its fields into and out of a Parcel.
 */
package com.drarodor.cloud2.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One item of a physical exam department's results: name, result, unit and reference range. */
public class PhysicalExamReportDetailItemListBean implements Parcelable {
	private String itemName;
	private String itemResult;
	private String itemUnit;
	private String itemRange;

	public PhysicalExamReportDetailItemListBean() {
	}

	/**
	 * Reads itemName, itemResult, itemUnit, itemRange in the order writeToParcel writes them;
	 * since all four are strings, a mismatch shifts values silently, for example the unit showing
	 * up as the result.
	 */
	PhysicalExamReportDetailItemListBean(Parcel in) {
		itemName = in.readString();
		itemResult = in.readString();
		itemUnit = in.readString();
		itemRange = in.readString();
	}

	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getItemResult() { return itemResult; }
	public void setItemResult(String itemResult) { this.itemResult = itemResult; }
	public String getItemUnit() { return itemUnit; }
	public void setItemUnit(String itemUnit) { this.itemUnit = itemUnit; }
	public String getItemRange() { return itemRange; }
	public void setItemRange(String itemRange) { this.itemRange = itemRange; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemName);
		dest.writeString(itemResult);
		dest.writeString(itemUnit);
		dest.writeString(itemRange);
	}

	/**
	 * readTypedList in PhysicalExamReportDetailListBean uses this to rebuild each row; newArray
	 * only allocates an array of nulls.
	 */
	public static final Creator<PhysicalExamReportDetailItemListBean> CREATOR = new Creator<PhysicalExamReportDetailItemListBean>() {
		@Override
		public PhysicalExamReportDetailItemListBean createFromParcel(Parcel in) { return new PhysicalExamReportDetailItemListBean(in); }

		@Override
		public PhysicalExamReportDetailItemListBean[] newArray(int size) { return new PhysicalExamReportDetailItemListBean[size]; }
	};
}
