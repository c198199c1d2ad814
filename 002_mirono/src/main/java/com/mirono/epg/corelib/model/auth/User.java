/*
 * Holds the device's user as the auth agent gives it, all strings set through setters. AuthManager
 * tests status and logs uid from it.
 */
package com.mirono.epg.corelib.model.auth;

/**
 * The device's user, as the auth agent gives it; status "0" means it is let in.
 */
public class User {
	/**
	 * Compared as text by AuthManager, so "00" or " 0" does not count as "0".
	 */
	private String status;
	private String uid;
	private String hid;
	private String oemid;
	private String sid;
	private String portal;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getOemid() {
		return oemid;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}
}
