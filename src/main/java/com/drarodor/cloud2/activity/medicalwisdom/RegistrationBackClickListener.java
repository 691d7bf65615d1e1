package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button of MyRegistrationActivity leaves as its back key does. */
class RegistrationBackClickListener implements View.OnClickListener {
	private final MyRegistrationActivity activity;

	RegistrationBackClickListener(MyRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
