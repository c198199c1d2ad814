/*
 * Bean for the login reply. It inherits the status fields of RegisterInfo and adds the user, which
 * stays null unless setUserInfo supplies it.
 */
package com.mirono.android.client.data.model;

/**
 * The reply to a three-screen login: <response> with its status and, on success, the user.
 */
public class LoginInfo extends RegisterInfo {
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * The user of a successful login: the texts of <userinfo>.
	 */
	public class UserInfo {
		private String uid;
		private String oemid;
		private String hid;
		private String epgportal;
		private String epgportal2;
		/**
		 * Kept as text; nothing here parses it as a number.
		 */
		private String balance;
		private String ispid;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getOemid() {
			return oemid;
		}

		public void setOemid(String oemid) {
			this.oemid = oemid;
		}

		public String getHid() {
			return hid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public String getEpgportal() {
			return epgportal;
		}

		public void setEpgportal(String epgportal) {
			this.epgportal = epgportal;
		}

		public String getEpgportal2() {
			return epgportal2;
		}

		public void setEpgportal2(String epgportal2) {
			this.epgportal2 = epgportal2;
		}

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public String getIspid() {
			return ispid;
		}

		public void setIspid(String ispid) {
			this.ispid = ispid;
		}
	}
}
