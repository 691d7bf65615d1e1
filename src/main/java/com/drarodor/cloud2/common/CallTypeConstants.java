package com.drarodor.cloud2.common;

public class CallTypeConstants {
	/** Hospital settings' show flag: 0 shows, 1 hides. */
	public enum ShowFlag {
		SHOW("0");
		private final String value;
		ShowFlag(String value) { this.value = value; }
		public String getValue() { return value; }
	}

	/** CLINIC_MODE: how clinic settlement is paid. */
	public enum ClinicMode {
		TY("1"), XY("2");
		private final String value;
		ClinicMode(String value) { this.value = value; }
		public String getValue() { return value; }
	}

	/** HOS_MUST_CARD: whether an account needs a visit card. */
	public enum CardRequirement {
		MUST("1"), MAYBE("2");
		private final String value;
		CardRequirement(String value) { this.value = value; }
		public String getValue() { return value; }
	}

	public enum CardType {
		NO_CARD("0");
		private final String code;
		CardType(String code) { this.code = code; }
		public String getCode() { return code; }
	}

	/** costType of trans 102201. */
	public enum BillType {
		DAILY_EXPENSE_BILL("1"), TOTAL_BILL("2"), REMINDER_BILL("4");
		private final String code;
		BillType(String code) { this.code = code; }
		public String getCode() { return code; }
	}

	/** Tabs named in HOSPITAL_TAB_DIS, in the order of the bill screen's radio buttons. */
	public enum TabType {
		CHARGE("0"), DAILY_EXPENSE_BILL("1"), TOTAL_EXPENSE_BILL("2"), REMINDER_BILL("3");
		private final String code;
		TabType(String code) { this.code = code; }
		public String getCode() { return code; }
	}
}
