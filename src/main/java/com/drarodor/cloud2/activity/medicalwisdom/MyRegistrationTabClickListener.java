/*
 * Switches MyRegistrationActivity to its "my" tab: the two tab views swap colours, only the
 * personal list stays visible, and that list is asked for again. The listener reads and writes the
 * activity's package-visible fields directly.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** "My" tab of MyRegistrationActivity: its list shows and is asked for again. */
class MyRegistrationTabClickListener implements View.OnClickListener {
	private final MyRegistrationActivity activity;

	MyRegistrationTabClickListener(MyRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The selected tab gets the title bar colour with white text, and the other tab gets the
		// reverse.
		activity.myCountView.setBackgroundColor(activity.titleBarColor);
		activity.myCountView.setTextColor(activity.whiteColor);
		activity.allCountView.setBackgroundColor(activity.whiteColor);
		activity.allCountView.setTextColor(activity.titleBarColor);
		activity.allListView.setVisibility(View.GONE);
		activity.myListView.setVisibility(View.VISIBLE);
		// The empty view follows the rows already held, before the refresh answers;
		// RegistrationRequestCallback sets it again once the new answer arrives.
		activity.noDataView.setVisibility(activity.myRegistrations.isEmpty() ? View.VISIBLE : View.GONE);
		activity.refreshMyList();
	}
}
