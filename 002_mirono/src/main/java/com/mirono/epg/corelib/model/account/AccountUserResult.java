/*
 * Holds a reply's reqno, status and resultdesc strings alongside an AccountUser. Nothing here
 * checks status against accountUser: both are set independently and start null, so code reading
 * accountUser has to handle null whatever status holds.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to a user account query, with the account when status is "0".
 */
public class AccountUserResult {
	private String reqno;
	private String status;
	private String resultdesc;
	private AccountUser accountUser;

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

	public AccountUser getAccountUser() {
		return accountUser;
	}

	public void setAccountUser(AccountUser accountUser) {
		this.accountUser = accountUser;
	}
}
