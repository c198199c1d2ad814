/*
 * Sends debug lines under one fixed tag. A null message is logged as "null" by String.valueOf,
 * never thrown.
 */
package com.mirono.epg.corelib.model.utils;

import android.util.Log;

/**
 * The EPG's debug log.
 */
public class LogUtil {
	private static final String TAG = "Mirono";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
