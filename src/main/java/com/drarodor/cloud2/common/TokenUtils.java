package com.drarodor.cloud2.common;

import com.drarodor.cloud2.prefs.AppPreferences;

public class TokenUtils {
	/** The login token of the person logged in, "" when none. */
	public static String getToken() {
		return AppPreferences.getString(AppPreferences.TOKEN, "");
	}
}
