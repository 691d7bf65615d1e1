package com.drarodor.cloud2.common;

/** Turns the server's half-day code into its display text. */
public class AmPmFormatter {
	public static String formatAmPm(String code) {
		if ("1".equals(code)) return "上午";
		if ("2".equals(code)) return "下午";
		if ("3".equals(code)) return "晚上";
		if ("4".equals(code)) return "全天";
		return code == null ? "" : code;
	}
}
