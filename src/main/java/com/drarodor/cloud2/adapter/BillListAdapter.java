/*
 * Supplies TwoLevelAdapter with the text for each month group and each day row of the bills.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.HospitalizationBillDayBean;
import com.drarodor.cloud2.activity.bean.HospitalizationBillMonthBean;

import java.util.List;

/** Months of a hospital stay's bills (daily, total or reminder) with their days and costs. */
public class BillListAdapter extends TwoLevelAdapter<HospitalizationBillMonthBean, HospitalizationBillDayBean> {
	public BillListAdapter(Context context, List<HospitalizationBillMonthBean> months,
			List<List<HospitalizationBillDayBean>> days, String costType) {
		super(context, months, days);
	}

	@Override
	protected String groupText(HospitalizationBillMonthBean month) {
		// Month and hospital name are joined by two spaces.
		return month.getMonth() + "  " + month.getHosName();
	}

	@Override
	protected String childText(HospitalizationBillDayBean day) {
		// For example, day "12" and cost "35.5" give "12  35.5元".
		return day.getDay() + "  " + day.getCost() + "元";
	}
}
