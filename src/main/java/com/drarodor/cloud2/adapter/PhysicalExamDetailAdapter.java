/*
 * Shows a physical exam report as expandable departments, each department's result items listed
 * under it as one-line text built from name, result, unit and an optional reference range.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailItemListBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailListBean;
import com.drarodor.cloud2.common.StringUtils;

import java.util.List;

/** Physical exam departments and their result items (name, result with unit, reference range). */
public class PhysicalExamDetailAdapter extends TwoLevelAdapter<PhysicalExamReportDetailListBean, PhysicalExamReportDetailItemListBean> {
	public PhysicalExamDetailAdapter(Context context, List<PhysicalExamReportDetailListBean> groups,
			List<List<PhysicalExamReportDetailItemListBean>> items) {
		super(context, groups, items);
	}

	@Override
	protected String groupText(PhysicalExamReportDetailListBean group) {
		return group.getDeptName();
	}

	@Override
	protected String childText(PhysicalExamReportDetailItemListBean item) {
		// An item without a name is shown only as the placeholder text, and its result, unit and
		// range are not shown.
		if (StringUtils.isEmpty(item.getItemName())) return "暂无结果";
		// Example: name "Height", result "170", unit "cm" and an empty range give "Height  170
		// cm"; with range "150-190" the text becomes "Height  170 cm  (150-190)".
		return item.getItemName() + "  " + item.getItemResult() + " " + item.getItemUnit()
				+ (StringUtils.isEmpty(item.getItemRange()) ? "" : "  (" + item.getItemRange() + ")");
	}
}
