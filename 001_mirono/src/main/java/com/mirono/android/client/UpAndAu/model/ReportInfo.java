/*
 * Bean for the outcome of one upgrade, ready to report: the application and device ids plus a
 * result code, set field by field. It exposes setters only, and nothing in this class reads the
 * fields back.
 */
package com.mirono.android.client.UpAndAu.model;

/**
 * What an upgrade came to, to report: the application and the result code ("0" downloaded, "1"
 * install started, "-1" cancelled by the user, "-2" error).
 */
public class ReportInfo {
	private String appId;
	private String oemid;
	private String packageName;
	private String appName;
	private String uid;
	private String hid;
	private String appVersion;
	/**
	 * Stored as given; this class defines no values for it.
	 */
	private String type;
	private String resultCode;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
