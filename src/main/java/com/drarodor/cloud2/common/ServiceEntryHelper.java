/*
 * A single shared instance opens the queue screen MyCallNumberActivity from the given activity.
 */
package com.drarodor.cloud2.common;

import android.app.Activity;
import android.content.Intent;

import com.drarodor.cloud2.activity.medicalwisdom.MyCallNumberActivity;

/** Opens the queue service for a logged-in person. */
public class ServiceEntryHelper {
	private static final ServiceEntryHelper instance = new ServiceEntryHelper();

	public static ServiceEntryHelper getInstance() {
		return instance;
	}

	public void start(Activity activity) {
		// No login check is made here; the caller must ensure the person is logged in.
		activity.startActivity(new Intent(activity, MyCallNumberActivity.class));
	}
}
