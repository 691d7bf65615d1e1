package com.drarodor.cloud2.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens so that the app can leave them all at once. */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/** The screen opened last and still open, null when none. */
	public Activity current() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public void exitApp() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
