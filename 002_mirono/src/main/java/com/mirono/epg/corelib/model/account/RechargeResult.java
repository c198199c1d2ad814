/*
 * Carries the outcome of one card recharge as strings: the reply's status and description, the
 * uid, the card number, the amount added and the balance after it. Nothing is checked or
 * converted, so read status before relying on money or balance.
 */
package com.mirono.epg.corelib.model.account;

/**
 * The reply to a recharge by card, with the new balance.
 */
public class RechargeResult {
	private String respsequenceno;
	private String status;
	private String resultdesc;
	private String uid;
	private String cardno;
	private String money;
	/**
	 * The balance after the recharge, as text; no arithmetic with money is done here.
	 */
	private String balance;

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
