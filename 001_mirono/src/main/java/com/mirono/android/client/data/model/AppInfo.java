/*
 * Public-field record of one application release and its result; every value stays text, including
 * size and date.
 */
package com.mirono.android.client.data.model;

import com.mirono.android.client.data.model.common.DataResult;

/**
 * An application's release: <AppInfo>.
 */
public class AppInfo {
	public String version;
	public String updateDate;
	public String appVersion;
	public String appSize;
	public String appName;
	public String appPath;
	public String appFeature;
	public String updateHistory;
	public DataResult dataResult;
}
