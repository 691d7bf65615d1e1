/*
 * Fills SimpleRowAdapter's title and detail views from each basic data item.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.PhysicalExamReportBasicDataBean;
import com.drarodor.cloud2.common.StringUtils;

import java.util.List;

/** Basic measurements of a physical exam report, name over value; a padding cell stays blank. */
public class BasicDataAdapter extends SimpleRowAdapter<PhysicalExamReportBasicDataBean> {
	public BasicDataAdapter(Context context, List<PhysicalExamReportBasicDataBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(PhysicalExamReportBasicDataBean item, TextView title, TextView detail) {
		// A name or value that StringUtils.isEmpty accepts is shown as an empty string, so a
		// padding cell stays blank instead of showing the raw value.
		title.setText(StringUtils.isEmpty(item.getItemName()) ? "" : item.getItemName());
		detail.setText(StringUtils.isEmpty(item.getItemValue()) ? "" : item.getItemValue());
	}
}
