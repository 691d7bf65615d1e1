/*
 * When the unpaid/paid tab changes, cancels the pending request and resets
 * ExamSettlementListActivity's paging state and lists. It then asks for page 1 of the chosen pay
 * state.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.RadioGroup;

import com.drarodor.cloud2.R;

/** Unpaid / paid tab of the settlement list: the list starts again from page 1 for that state. */
class SettlementTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	/* 待缴费 */
	static final String UNPAID = "0";
	/* 已缴费 */
	static final String PAID = "1";
	private final ExamSettlementListActivity activity;

	SettlementTabChangeListener(ExamSettlementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.requestClient.cancel();
		// Any checked id other than rb_un_pay counts as paid.
		activity.payState = checkedId == R.id.rb_un_pay ? UNPAID : PAID;
		activity.lastDate = "";
		activity.currentPage = 1;
		activity.totalPage = 1;
		activity.settlementItems.clear();
		activity.settlementDetails.clear();
		// The adapter is told before the new request, so the old tab's rows disappear at once.
		activity.settlementAdapter.notifyDataSetChanged();
		activity.noDataView.setVisibility(View.GONE);
		activity.requestSettlementList();
	}
}
