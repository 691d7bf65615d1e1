package com.drarodor.cloud2.common;

public class AppConstants {
	/** Queue types sent with trans 100802, numbered as the hospital's QUEUE_TYPE setting. */
	public enum QueueType {
		BOTH("1"), EXPERT("3"), COMMON("4"), CHECK("5"), INSPECTION("6"), PHARMACY("7");

		private final String code;

		QueueType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
