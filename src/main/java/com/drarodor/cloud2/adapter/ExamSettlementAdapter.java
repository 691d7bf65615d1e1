/*
 * Supplies TwoLevelAdapter with the text for each settlement group and each charged item.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.ExamSettlementInfo;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;

import java.util.List;

/** Settlements as groups (hospital, cost type, fee, date), their charged items as children. */
public class ExamSettlementAdapter extends TwoLevelAdapter<ExamSettlementInfo, ExamSettlementItem> {
	public ExamSettlementAdapter(Context context, List<ExamSettlementInfo> infos, List<List<ExamSettlementItem>> details) {
		super(context, infos, details);
	}

	@Override
	protected String groupText(ExamSettlementInfo info) {
		// The text spans two lines: hospital and cost type first, then the fee and creation date.
		// A total fee of 120.5 gives "¥120.5" at the start of the second line.
		return info.getHosName() + "  " + info.getCostTypeName() + "\n¥" + info.getTotalFee() + "  " + info.getCreateDate();
	}

	@Override
	protected String childText(ExamSettlementItem item) {
		// For example, count 2 and fee 30 give "<name> ×2  ¥30".
		return item.getItemName() + " ×" + item.getItemCount() + "  ¥" + item.getItemFee();
	}
}
