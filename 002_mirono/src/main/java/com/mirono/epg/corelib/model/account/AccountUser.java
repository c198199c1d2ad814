/*
 * A plain holder of four strings with getters and setters and no logic. Every field stays null
 * until its setter is called. AccountUserResult carries this type.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The terminal's user account: uid, account, email and mobile.
 */
public class AccountUser {
	private String uid;
	private String account;
	private String email;
	private String mobile;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
