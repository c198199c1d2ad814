/*
 * Holds a reply's reqno, status and resultdesc, plus the order's orderid, pid, money and payUrl,
 * all as strings with plain accessors. Nothing here checks one field against another, so money
 * stays text and payUrl can be null whatever status holds.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to an order number request: the order, its money and the URL to pay it at.
 */
public class GetOrderResult {
	private String reqno;
	private String status;
	private String resultdesc;
	private String orderid;
	private String pid;
	/**
	 * Text such as "10.00" stays a string. Any sum or comparison must parse it first.
	 */
	private String money;
	private String payUrl;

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

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
}
