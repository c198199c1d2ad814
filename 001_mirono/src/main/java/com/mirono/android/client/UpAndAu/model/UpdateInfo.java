/*
 * Serializable bean for the upgrade server's answer, filled one setter at a time, so any field
 * that is never set stays null. Callers read the new version, its download address, the
 * introduction and the nested DataResult. upgradeRequired() tells them whether the user may
 * decline the upgrade.
 */
package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;

/**
 * The upgrade server's answer: the attributes of &lt;UpdateInfo&gt;, its DataResult and where to get
 * the new version.
 */
public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** updateStyle of a forced upgrade: the user can't decline it. */
	public static final String STYLE_FORCED = "1";

	private String updateAvailabe;
	private String currentVersion;
	/**
	 * Compared only against STYLE_FORCED; any other value, or null, makes the upgrade optional.
	 */
	private String updateStyle;
	private String fid;
	private String updateTime;
	private String appSize;
	private String requiredSdk;
	private String downloadUrl;
	private String detailUrl;
	private String introduction;
	/**
	 * Stays null until setDataResult is called, so check it before reading its code.
	 */
	private DataResult dataResult;

	public void setUpdateAvailabe(String updateAvailabe) {
		this.updateAvailabe = updateAvailabe;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setUpdateStyle(String updateStyle) {
		this.updateStyle = updateStyle;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setRequiredSdk(String requiredSdk) {
		this.requiredSdk = requiredSdk;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public DataResult getDataResult() {
		return dataResult;
	}

	public void setDataResult(DataResult dataResult) {
		this.dataResult = dataResult;
	}

	/**
	 * True when the new version must be installed.
	 */
	public boolean upgradeRequired() {
		// The constant comes first, so a null style yields false instead of throwing. "1" gives
		// true; "0" or "2" give false.
		return STYLE_FORCED.equals(updateStyle);
	}
}
