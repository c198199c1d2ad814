/*
 * Builds the version-check URL by replacing the placeholder markers in the AuxiliaryConstants
 * template with URL-encoded values.
 */
package com.mirono.android.client.UpAndAu.util;

import com.mirono.android.client.UpAndAu.constants.AuxiliaryConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fills the URL templates of AuxiliaryConstants with a request's values.
 */
public class UrlListUtil {

	public static String getVersionCheckUrl(String oemid, String packageName, String hid,
			String appVersion, String appId) {
		// sn and ip default to empty, so their markers become a bare "=".
		return getVersionCheckUrl(oemid, packageName, hid, appVersion, appId, "", "");
	}

	/**
	 * The version check of AuxiliaryConstants.getVersionCheckUrl(), at the current Host.
	 */
	public static String getVersionCheckUrl(String oemid, String packageName, String hid,
			String appVersion, String appId, String sn, String ip) {
		// Each marker is matched together with its leading "=" and every occurrence is replaced.
		// Encoded values turn "=" into "%3D", so a later replace never matches text inserted
		// earlier.
		return AuxiliaryConstants.getVersionCheckUrl()
				.replace("=OEMID", "=" + encode(oemid))
				.replace("=PACKAGENAME", "=" + encode(packageName))
				.replace("=APPID", "=" + encode(appId))
				.replace("=VERSION", "=" + encode(appVersion))
				.replace("=HID", "=" + encode(hid))
				.replace("=SN", "=" + encode(sn))
				.replace("=IP", "=" + encode(ip));
	}

	private static String encode(String value) {
		try {
			// null becomes "", and "a b&c" becomes "a+b%26c". UTF-8 is a required charset, so the
			// catch is not reached in practice.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
