/*
 * Three strings, respsequenceno, status and resultdesc, with plain getters and setters. Nothing is
 * checked or parsed here, so status stays as text rather than a number and is null until set.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to a change of the user's info.
 */
public class ChangeResult {
	private String respsequenceno;
	private String status;
	private String resultdesc;

	public String getRespsequenceno() {
		return respsequenceno;
	}

	public void setRespsequenceno(String respsequenceno) {
		this.respsequenceno = respsequenceno;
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
