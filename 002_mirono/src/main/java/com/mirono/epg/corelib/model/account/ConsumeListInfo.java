/*
 * Holds a list of ConsumeInfo alongside count and the reply's respsequenceno, status and
 * resultdesc. count is a separate string, not derived from the list, so the two can disagree, and
 * a null list is a different state from an empty one.
 */
package com.mirono.epg.corelib.model.account;

import java.util.List;

/**
 * The reply listing the user's consumptions.
 */
public class ConsumeListInfo {
	/**
	 * Stored as given, for example "3", even if consumeList holds a different number of items.
	 */
	private String count;
	private List<ConsumeInfo> consumeList;
	private String respsequenceno;
	private String status;
	private String resultdesc;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<ConsumeInfo> getConsumeList() {
		return consumeList;
	}

	public void setConsumeList(List<ConsumeInfo> consumeList) {
		this.consumeList = consumeList;
	}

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
