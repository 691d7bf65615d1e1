package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.HealthCheckInfo;

/** Check report rows: the exam's name over its date and hospital. */
public class HealthCheckAdapter extends SimpleRowAdapter<HealthCheckInfo> {
	public HealthCheckAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected void bind(HealthCheckInfo item, TextView title, TextView detail) {
		title.setText(item.getExamName());
		detail.setText(item.getExamDate() + "  " + item.getHosName());
	}
}
