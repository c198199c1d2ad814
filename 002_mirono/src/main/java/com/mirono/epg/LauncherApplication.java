/*
 * An Application subclass that records itself in a static field at startup and seeds the shared
 * screen and proxy singletons before any activity runs.
 */
package com.mirono.epg;

import android.app.Application;
import android.util.DisplayMetrics;

import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.model.proxy.StandardProxy;

public class LauncherApplication extends Application {
	private static LauncherApplication instance;

	public static LauncherApplication GetInstance() {
		return instance;
	}

	/**
	 * Sets the screen that the views scale to, before any view loads, and the play/download agent
	 * that ProxyManager drives.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that Config and the other callers of GetInstance work from this point on.
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		DisplayManager.GetInstance().setScreenWidth(metrics.widthPixels);
		DisplayManager.GetInstance().setScreenHeight(metrics.heightPixels);
		// densityDpi becomes a scale factor; for example, 320 dpi gives 2.
		DisplayManager.GetInstance().setScreenDpi(metrics.densityDpi);
		ProxyManager.GetInstance().init(new StandardProxy());
	}

	public String getFilePath() {
		return getFilesDir().getAbsolutePath();
	}
}
