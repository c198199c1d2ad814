/*
 * A blank-text check: null, "" and "   " give false, while " a " gives true.
 */
package com.mirono.android.client.pageresultlibrarydemo.util;

public class StringUtil {
	/** True for text that is not null and not blank. */
	public static boolean isNotNull(String s) {
		return s != null && s.trim().length() > 0;
	}
}
