/*
 * Debug logging for the downloader, always under the tag "UpAndAu".
 */
package com.mirono.android.client.UpAndAu.downloader;

import com.mirono.android.client.UpAndAu.util.Logger;

public class Utility {

	public static void log(String msg) {
		Logger.debug("UpAndAu", msg);
	}
}
