/*
 * Lazily created singleton that hands an APK file to the system installer.
 */
package com.mirono.android.client.UpAndAu.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded package to the system's package installer.
 */
public class UpgradeManager {

	private static UpgradeManager instance;

	public static synchronized UpgradeManager GetInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	public void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes this view intent to the installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed because the Context may not be an Activity, and starting an activity from a
		// non-Activity context without a new task throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
