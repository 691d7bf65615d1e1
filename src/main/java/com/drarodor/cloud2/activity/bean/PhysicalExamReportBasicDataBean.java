/*
 * Parcelable name-value pair for a report's basic data: writeToParcel writes itemName then
 * itemValue, and the Parcel constructor, which CREATOR calls when rebuilding, reads them back in
 * that order.
 */
package com.drarodor.cloud2.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One basic measurement of a physical exam report (name and value). */
public class PhysicalExamReportBasicDataBean implements Parcelable {
	private String itemName;
	private String itemValue;

	public PhysicalExamReportBasicDataBean() {
	}

	/**
	 * Package-private, so code outside this package rebuilds instances through CREATOR; if the
	 * read order stopped matching writeToParcel, both strings would still load but swapped.
	 */
	PhysicalExamReportBasicDataBean(Parcel in) {
		itemName = in.readString();
		itemValue = in.readString();
	}

	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getItemValue() { return itemValue; }
	public void setItemValue(String itemValue) { this.itemValue = itemValue; }

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemName);
		dest.writeString(itemValue);
	}

	public static final Creator<PhysicalExamReportBasicDataBean> CREATOR = new Creator<PhysicalExamReportBasicDataBean>() {
		@Override
		public PhysicalExamReportBasicDataBean createFromParcel(Parcel in) { return new PhysicalExamReportBasicDataBean(in); }

		@Override
		public PhysicalExamReportBasicDataBean[] newArray(int size) { return new PhysicalExamReportBasicDataBean[size]; }
	};
}
