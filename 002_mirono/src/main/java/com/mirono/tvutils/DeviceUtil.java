package com.mirono.tvutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class DeviceUtil {

	/** Makes the file readable and executable by all (755), so the installer can read it. */
	public static void setFileToPermission(String path) {
		File file = new File(path);
		file.setReadable(true, false);
		file.setExecutable(true, false);
	}

	/** Hands the package to the system's package installer. */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
