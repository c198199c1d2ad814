/*
 * Thin wrapper over android.util.Log; String.valueOf turns a null message into "null", so Log
 * never receives null.
 */
package com.mirono.android.client.UpAndAu.util;

import android.util.Log;

/**
 * The upgrade library's log.
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
