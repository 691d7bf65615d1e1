/*
 * Converts between dates and text in the given patterns, using the China locale, and maps failures
 * to null or "".
 */
package com.drarodor.cloud2.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static final String PARSE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm";
	public static final String PATTERN_COMPACT = "yyyyMMdd";
	public static final String PATTERN_DISPLAY = "yyyy-MM-dd";

	/** The date the text stands for, null when it does not match the pattern. */
	public static Date parseDate(String text, String pattern) {
		try {
			// A new format is made on each call, so no instance is shared between threads.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing rejects a month of 13 or a day of 32 instead of rolling it into the
			// next year or month.
			format.setLenient(false);
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date, String pattern) {
		// A null date gives "" instead of throwing.
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
