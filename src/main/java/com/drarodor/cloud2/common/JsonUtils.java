package com.drarodor.cloud2.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Null-safe reading of the server's JSON answers. */
public class JsonUtils {
	public static JSONObject parseObject(String text) {
		try {
			return text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The field as text, "" when the object or the field is missing. */
	public static String getString(JSONObject obj, String key) {
		return (obj == null || obj.isNull(key)) ? "" : obj.optString(key, "");
	}

	public static int getInt(JSONObject obj, String key) {
		return obj == null ? 0 : obj.optInt(key, 0);
	}

	public static long getLong(JSONObject obj, String key) {
		return obj == null ? 0 : obj.optLong(key, 0);
	}

	/** A numeric field as text without a trailing ".0", "" when missing. */
	public static String getNumber(JSONObject obj, String key) {
		if (obj == null || obj.isNull(key)) return "";
		double d = obj.optDouble(key, Double.NaN);
		if (Double.isNaN(d)) return getString(obj, key);
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static JSONObject getJSONObject(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONObject(key);
	}

	public static JSONArray getJSONArray(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONArray(key);
	}

	public static JSONObject getJSONObjectAt(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}
}
