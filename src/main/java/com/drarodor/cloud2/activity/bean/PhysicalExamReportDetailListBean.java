/*
 * Parcelable department entry: a name plus a list of PhysicalExamReportDetailItemListBean rows,
 * written as the string then the typed list and read back in the same order.
 */
package com.drarodor.cloud2.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** One department of a physical exam report with its result items. */
public class PhysicalExamReportDetailListBean implements Parcelable {
	private String deptName;
	/**
	 * Never null: initialized here with no setter, and the Parcel constructor fills this same
	 * list; callers add rows through the live list the getter returns.
	 */
	private List<PhysicalExamReportDetailItemListBean> itemList = new ArrayList<>();

	public PhysicalExamReportDetailListBean() {
	}

	PhysicalExamReportDetailListBean(Parcel in) {
		deptName = in.readString();
		in.readTypedList(itemList, PhysicalExamReportDetailItemListBean.CREATOR);
	}

	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public List<PhysicalExamReportDetailItemListBean> getItemList() { return itemList; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deptName);
		dest.writeTypedList(itemList);
	}

	public static final Creator<PhysicalExamReportDetailListBean> CREATOR = new Creator<PhysicalExamReportDetailListBean>() {
		@Override
		public PhysicalExamReportDetailListBean createFromParcel(Parcel in) { return new PhysicalExamReportDetailListBean(in); }

		@Override
		public PhysicalExamReportDetailListBean[] newArray(int size) { return new PhysicalExamReportDetailListBean[size]; }
	};
}
