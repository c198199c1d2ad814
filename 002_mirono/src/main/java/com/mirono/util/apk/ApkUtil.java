package com.mirono.util.apk;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApkUtil {
	/** When the installed package was built, as the time of its file: "yyyy-MM-dd HH:mm:ss". */
	public static String getBuildTime(Context context) {
		long time = new File(context.getApplicationInfo().sourceDir).lastModified();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
