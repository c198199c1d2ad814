/*
 * Immutable record of who sends a batch: the constructor takes all seven values once and the
 * getters only read them back. A new identity therefore means a new Header, as
 * StatisticsPageActionDataService.initBasicData builds it.
 */
package com.mirono.android.client.pageresultlibrarydemo.model;

/** Who sends a batch of messages: the device, the user and the app. */
public class Header {
	private String hid, oemid, uid, appId, appName, appVersion, packageName;

	public Header(String hid, String oemid, String uid, String appId, String appName, String appVersion,
			String packageName) {
		this.hid = hid;
		this.oemid = oemid;
		this.uid = uid;
		this.appId = appId;
		this.appName = appName;
		this.appVersion = appVersion;
		this.packageName = packageName;
	}

	public String getHid() {
		return hid;
	}

	public String getOemid() {
		return oemid;
	}

	public String getUid() {
		return uid;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getPackageName() {
		return packageName;
	}
}
