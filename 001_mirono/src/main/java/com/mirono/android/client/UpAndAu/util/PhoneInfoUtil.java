/*
 * Picks a single device id string, preferring the telephony id and falling back to the system's
 * Android id.
 */
package com.mirono.android.client.UpAndAu.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneInfoUtil {

	/**
	 * The device's id: its IMEI where the system gives it, else its Android id.
	 */
	public static String getIMEI(Context context) {
		// Any exception here, such as a missing permission, is swallowed so that the fallback
		// still runs.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			// A null or blank IMEI, as on devices without telephony, also falls through to the
			// fallback.
			if (StringUtil.isNotNull(imei)) {
				return imei;
			}
		} catch (Exception e) {
			// no telephony or no permission to read it
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
