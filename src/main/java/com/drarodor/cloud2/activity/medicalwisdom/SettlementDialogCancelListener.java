package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** The loading dialog of the settlement list was cancelled: the pending answer is dropped. */
class SettlementDialogCancelListener implements LoadingDialogHelper.DismissListener {
	private final ExamSettlementListActivity activity;

	SettlementDialogCancelListener(ExamSettlementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.requestClient.cancel();
		activity.settlementListView.onLoadComplete();
	}
}
