package com.drarodor.cloud2.prefs;

import android.content.Context;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** The session's cached data (home page configuration) and the server address, kept in the app's preference store. */
public class SessionManager {
	/** Preference key that overrides the server address of R.string.base_url. */
	public static final String BASE_URL = "baseUrl";
	private static String defaultBaseUrl = "";

	public static void init(Context ctx) {
		defaultBaseUrl = ctx.getString(R.string.base_url);
	}

	public static String getBaseUrl() {
		return AppPreferences.getString(BASE_URL, defaultBaseUrl);
	}

	public static JSONObject getJSONObject(String key) {
		return JsonUtils.parseObject(AppPreferences.getString(key, null));
	}

	/** Logs out: the login and the cached session data go. */
	public static void clear() {
		AppPreferences.clearLoginInfo();
		AppPreferences.putString(AppPreferences.TOKEN, null);
		AppPreferences.putString(AppPreferences.LIST_HOME_PAGE, null);
	}
}
