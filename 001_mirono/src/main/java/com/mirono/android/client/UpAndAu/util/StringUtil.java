/*
 * String checks in which null, "" and "  " all count as empty.
 */
package com.mirono.android.client.UpAndAu.util;

public class StringUtil {

	/**
	 * True for a string that holds more than blanks.
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
