package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.LoadingDialogHelper;

/** The loading dialog of MyRegistrationActivity was cancelled: the pending answer is dropped. */
class RegistrationDialogCancelListener implements LoadingDialogHelper.DismissListener {
	private final MyRegistrationActivity activity;

	RegistrationDialogCancelListener(MyRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.requestHelper.cancel();
		activity.loadingDialog.dismiss();
	}
}
