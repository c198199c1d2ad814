/*
 * Plain mutable bean for the application that asks for an upgrade and the device it runs on. It
 * has no logic, checks nothing, and every field starts as null. Its ids, package name and version
 * match the parameters that UrlListUtil.getVersionCheckUrl fills into its URL.
 */
package com.mirono.android.client.UpAndAu.model;

/**
 * The application that asks for an upgrade: its ids, version and the package it depends on.
 */
public class AppInfo {
	private String appId;
	private String appName;
	private String appPackagename;
	/**
	 * Held as text; nothing here parses or checks it.
	 */
	private String appVersion;
	private String oemid;
	private String hid;
	private String uid;
	/**
	 * The package this application depends on, with that package's version in the next field; both
	 * stay null unless they are set.
	 */
	private String dependPackageName;
	private String dependPackegeVersion;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPackagename() {
		return appPackagename;
	}

	public void setAppPackagename(String appPackagename) {
		this.appPackagename = appPackagename;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOemid() {
		return oemid;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDependPackageName() {
		return dependPackageName;
	}

	public void setDependPackageName(String dependPackageName) {
		this.dependPackageName = dependPackageName;
	}

	public String getDependPackegeVersion() {
		return dependPackegeVersion;
	}

	public void setDependPackegeVersion(String dependPackegeVersion) {
		this.dependPackegeVersion = dependPackegeVersion;
	}
}
