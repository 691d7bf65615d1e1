package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.HealthReportInfo;

/** Lab report rows: the test's name over its date and hospital. */
public class LabReportAdapter extends SimpleRowAdapter<HealthReportInfo> {
	public LabReportAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected void bind(HealthReportInfo item, TextView title, TextView detail) {
		title.setText(item.getLabTestName());
		detail.setText(item.getLabTestDate() + "  " + item.getHosName());
	}
}
