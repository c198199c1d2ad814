/*
 * Lazily created singleton through which the upgrade code reaches its parsers.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import com.mirono.android.client.UpAndAu.model.UpdateInfo;

/**
 * The upgrade library's entry to its parsers.
 */
public class MironoData {

	private static MironoData instance;

	/**
	 * Synchronized, so threads that race here still get a single instance.
	 */
	public static synchronized MironoData getInstance() {
		if (instance == null) {
			instance = new MironoData();
		}
		return instance;
	}

	/**
	 * The upgrade server's answer at url, or null when it can't be had or read.
	 */
	public UpdateInfo parseUpdateInfo(String url) {
		// A new UpdateInfoParser for each call, so calls share no parser state.
		return new UpdateInfoParser().ParseUrl(url);
	}
}
