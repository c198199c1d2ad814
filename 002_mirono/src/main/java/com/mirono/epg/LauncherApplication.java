package com.mirono.epg;

import android.app.Application;

/**
 * The EPG's application.
 */
public class LauncherApplication extends Application {
	private static LauncherApplication instance;

	public static LauncherApplication GetInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The folder of the app's own files (the agent, downloads), with no trailing slash. */
	public String getFilePath() {
		return getFilesDir().getAbsolutePath();
	}
}
