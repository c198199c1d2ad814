/*
 * A single eager instance reads each setting from the properties on every call, with no caching,
 * through LauncherApplication's instance.
 */
package com.mirono.epg;

import com.mirono.util.prop.PropertiesUtil;

/**
 * The EPG's settings, from the app's settings file (PropertiesUtil).
 */
public class Config {
	private static Config instance = new Config();

	public static Config GetInstance() {
		return instance;
	}

	/**
	 * Needs LauncherApplication.onCreate to have run first, since GetInstance returns null before
	 * that.
	 */
	private String get(String key) {
		return PropertiesUtil.getProperty(LauncherApplication.GetInstance(), key);
	}

	/** "1": start the auth and the proxy when the box boots. */
	public String getBootStartAuth() {
		return get("bootStartAuth");
	}

	/** "1": the navigation offers the TV app first. */
	public String getShowtv() {
		return get("showtv");
	}

	/** Where the TV app's package is downloaded from. */
	public String getDownloadUrl() {
		return get("downloadUrl");
	}

	/** The local auth agent, as http://host:port. */
	public String getAuthServer() {
		return get("authServer");
	}
}
