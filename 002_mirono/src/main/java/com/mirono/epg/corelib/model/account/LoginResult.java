/*
 * Holds reqno, status and resultdesc as plain strings. ModifyResult extends this class with no
 * fields of its own, so both share these three accessors.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to a user management call (bind, modify, auth code).
 */
public class LoginResult {
	private String reqno;
	private String status;
	private String resultdesc;

	public String getReqno() {
		return reqno;
	}

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}
}
