package com.mirono.android.client.util.log;

import android.util.Log;

/**
 * The library's log: debug lines go to the Android log under the caller's tag.
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
