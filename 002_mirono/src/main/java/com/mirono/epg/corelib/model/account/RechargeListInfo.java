/*
 * Carries one reply about the account's recharges: the reply's status and description, the account
 * identifiers, the balance and the list of RechargeInfo records. Every value is stored as given
 * and nothing relates one to another, so count need not equal the list's size. The list is null
 * until it is set.
 */
package com.mirono.epg.corelib.model.account;

import java.util.List;

/**
 * The reply listing the account's recharges, with its balance.
 */
public class RechargeListInfo {
	/**
	 * count is text; use the size of rechargelist for indexing rather than parsing this.
	 */
	private String count;
	private List<RechargeInfo> rechargelist;
	private String respsequenceno;
	private String status;
	private String resultdesc;
	private String uid;
	private String hid;
	private String spid;
	private String balance;
	/**
	 * password and mobile are held exactly as set, with nothing masked or transformed by this
	 * class.
	 */
	private String password;
	private String mobile;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<RechargeInfo> getRechargelist() {
		return rechargelist;
	}

	/**
	 * Stores the caller's list itself, so later changes made to that list show through
	 * getRechargelist.
	 */
	public void setRechargelist(List<RechargeInfo> rechargelist) {
		this.rechargelist = rechargelist;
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

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
