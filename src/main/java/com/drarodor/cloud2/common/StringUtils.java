/*
 * Null-safe empty checks for strings.
 */
package com.drarodor.cloud2.common;

public class StringUtils {
	public static boolean isEmpty(String s) {
		// Only null and "" count as empty; a string of spaces is not empty.
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
