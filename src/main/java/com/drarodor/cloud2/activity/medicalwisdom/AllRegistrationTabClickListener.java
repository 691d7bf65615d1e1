/*
 * Click handler that reads and writes package-visible fields of MyRegistrationActivity directly,
 * so it must stay in that package: it swaps the two tab colors, shows the all list, sets the empty
 * view and then calls requestAllRegistrations.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

/** "All" tab of MyRegistrationActivity: its list shows and is asked for again. */
class AllRegistrationTabClickListener implements View.OnClickListener {
	private final MyRegistrationActivity activity;

	AllRegistrationTabClickListener(MyRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.allCountView.setBackgroundColor(activity.titleBarColor);
		activity.allCountView.setTextColor(activity.whiteColor);
		activity.myCountView.setBackgroundColor(activity.whiteColor);
		activity.myCountView.setTextColor(activity.titleBarColor);
		activity.myListView.setVisibility(View.GONE);
		activity.allListView.setVisibility(View.VISIBLE);
		// Decided from the list already held, before the request below; allRegistrations must not
		// be null here.
		activity.noDataView.setVisibility(activity.allRegistrations.isEmpty() ? View.VISIBLE : View.GONE);
		activity.requestAllRegistrations();
	}
}
