package com.drarodor.cloud2.app;

import android.app.Application;

import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.SessionManager;

/** The app's start: the preference store (AppPreferences, PreferenceHelper) and the session are ready before any screen. */
public class HospitalApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppPreferences.init(this);
		SessionManager.init(this);
	}
}
