/*
 * Holds respSequenceNo, status and resultDesc as plain strings. Unlike ChangeResult and
 * ConsumeListInfo, its accessor names use camel case, for example getRespSequenceNo rather than
 * getRespsequenceno.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to an order or its cancellation.
 */
public class OrderResult {
	private String respSequenceNo;
	private String status;
	private String resultDesc;

	public String getRespSequenceNo() {
		return respSequenceNo;
	}

	public void setRespSequenceNo(String respSequenceNo) {
		this.respSequenceNo = respSequenceNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
