/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.drarodor.cloud2.common;

import android.util.Log;

public class AppLogger {
	private static final String TAG = "cloud2";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
