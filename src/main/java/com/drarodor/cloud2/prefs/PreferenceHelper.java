/*
 * Wraps one SharedPreferences file that init opens in private mode. Until init has run, each
 * getter returns the caller's default and each putter returns false, so early calls do nothing and
 * do not throw. Writes use commit(), which writes at once on the calling thread and reports
 * whether the write succeeded.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preference store; AppPreferences and SessionManager read and write through it. */
public class PreferenceHelper {
	private SharedPreferences prefs;

	public void init(Context ctx, String name) {
		prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defVal) {
		return prefs != null ? prefs.getBoolean(key, defVal) : defVal;
	}

	public boolean putBoolean(String key, boolean value) {
		// A fresh editor is made and committed per call, so every put is its own write.
		return prefs != null && prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defVal) {
		return prefs != null ? prefs.getInt(key, defVal) : defVal;
	}

	public boolean putInt(String key, int value) {
		return prefs != null && prefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defVal) {
		return prefs != null ? prefs.getLong(key, defVal) : defVal;
	}

	public boolean putLong(String key, long value) {
		return prefs != null && prefs.edit().putLong(key, value).commit();
	}

	public String getString(String key, String defVal) {
		return prefs != null ? prefs.getString(key, defVal) : defVal;
	}

	/** A null value removes the key. */
	public boolean putString(String key, String value) {
		if (prefs == null) return false;
		// Removing on null lets later getString calls fall back to their default.
		return value == null ? prefs.edit().remove(key).commit() : prefs.edit().putString(key, value).commit();
	}
}
