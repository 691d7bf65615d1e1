/*
 * Parcelable root of a physical exam report: two strings plus three lists, basicList of
 * PhysicalExamReportBasicDataBean and aList and bList of PhysicalExamReportDetailListBean, each of
 * which nests its own item list. writeToParcel writes the two strings and then the three lists in
 * a fixed order, and the Parcel constructor must read in exactly that order, each list through its
 * element type's CREATOR.
 */
package com.drarodor.cloud2.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A physical exam report: basic measurements, the doctor's summary, and two lists of department results. */
public class PhysicalExamReportDetailBean implements Parcelable {
	private String basicDoctor;
	private String basicSummary;
	/**
	 * Lists start empty and have no setters, so they are never null; callers fill them through the
	 * getters, which return the live list, and writeTypedList never meets a null.
	 */
	private List<PhysicalExamReportBasicDataBean> basicList = new ArrayList<>();
	private List<PhysicalExamReportDetailListBean> aList = new ArrayList<>();
	private List<PhysicalExamReportDetailListBean> bList = new ArrayList<>();

	public PhysicalExamReportDetailBean() {
	}

	PhysicalExamReportDetailBean(Parcel in) {
		basicDoctor = in.readString();
		basicSummary = in.readString();
		// readTypedList fills the lists already created above; if aList and bList were read in
		// swapped order, departments would land in the wrong list with no error, since both hold
		// the same type.
		in.readTypedList(basicList, PhysicalExamReportBasicDataBean.CREATOR);
		in.readTypedList(aList, PhysicalExamReportDetailListBean.CREATOR);
		in.readTypedList(bList, PhysicalExamReportDetailListBean.CREATOR);
	}

	public String getBasicDoctor() { return basicDoctor; }
	public void setBasicDoctor(String basicDoctor) { this.basicDoctor = basicDoctor; }
	public String getBasicSummary() { return basicSummary; }
	public void setBasicSummary(String basicSummary) { this.basicSummary = basicSummary; }
	public List<PhysicalExamReportBasicDataBean> getBasicList() { return basicList; }
	public List<PhysicalExamReportDetailListBean> getaList() { return aList; }
	public List<PhysicalExamReportDetailListBean> getbList() { return bList; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(basicDoctor);
		dest.writeString(basicSummary);
		dest.writeTypedList(basicList);
		dest.writeTypedList(aList);
		dest.writeTypedList(bList);
	}

	public static final Creator<PhysicalExamReportDetailBean> CREATOR = new Creator<PhysicalExamReportDetailBean>() {
		@Override
		public PhysicalExamReportDetailBean createFromParcel(Parcel in) { return new PhysicalExamReportDetailBean(in); }

		@Override
		public PhysicalExamReportDetailBean[] newArray(int size) { return new PhysicalExamReportDetailBean[size]; }
	};
}
