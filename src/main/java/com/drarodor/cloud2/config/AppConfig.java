/*
 * Holds the build's edition and feature switches as static flags with getters that other code asks
 * before showing or enabling a feature.
 */
package com.drarodor.cloud2.config;

/** The edition this build is, and its feature flags. */
public class AppConfig {
	/**
	 * Public and mutable, so any code can change a flag at run time; each getter returns the value
	 * as it stands at that moment.
	 */
	public static boolean areaMode = false;
	public static boolean platformMode = false;
	public static boolean multiHospital = false;
	public static boolean autoHomeEnabled = false;
	/**
	 * With these defaults the full version is on and the lite edition, area, platform and
	 * multi-hospital modes are off.
	 */
	public static boolean fullVersion = true;
	public static boolean liteEdition = false;
	public static boolean jh = false;
	public static boolean jyzd = false;
	public static boolean hosIdFromIntent = false;
	public static boolean qrCodeEnabled = true;
	public static boolean totalBillDetailDisabled = false;
	public static boolean hospitalGuide = true;
	public static boolean hospitalInformation = true;
	public static boolean serviceEvaluation = true;

	public static boolean isAreaMode() { return areaMode; }
	public static boolean isPlatformMode() { return platformMode; }
	public static boolean isMultiHospital() { return multiHospital; }
	public static boolean isAutoHomeEnabled() { return autoHomeEnabled; }
	public static boolean isFullVersion() { return fullVersion; }
	public static boolean isLiteEdition() { return liteEdition; }
	public static boolean isJh() { return jh; }
	public static boolean isJyzd() { return jyzd; }
	public static boolean isHosIdFromIntent() { return hosIdFromIntent; }
	public static boolean isQrCodeEnabled() { return qrCodeEnabled; }
	public static boolean isTotalBillDetailDisabled() { return totalBillDetailDisabled; }
	public static boolean useHospitalGuide() { return hospitalGuide; }
	public static boolean useHospitalInformation() { return hospitalInformation; }
	public static boolean useServiceEvaluation() { return serviceEvaluation; }
}
