/*
 * Holds one recharge record as plain strings filled through its setters. Money and createtime stay
 * text too, so callers parse amounts and times themselves. Any field is null when it was never
 * set.
 */
package com.mirono.epg.corelib.model.account;

/**
 * One recharge of the account.
 */
public class RechargeInfo {
	private String cardno;
	private String createtime;
	private String status;
	private String uid;
	private String natip;
	/**
	 * The amount is text, and nothing here checks that it is a number.
	 */
	private String money;

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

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

	public String getNatip() {
		return natip;
	}

	public void setNatip(String natip) {
		this.natip = natip;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
