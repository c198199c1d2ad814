/*
 * Wraps the box's account, ordering, payment, message and user-profile server calls in one
 * singleton that keeps no state of its own. Each public call builds a request URL from addresses
 * held by AuthManager and fetches it through NetUtil.connectServer into a fresh StringBuffer. It
 * then hands the body to a matching parser and returns that parser's result, or null when the
 * fetch reports failure. Account-service URLs share the getCommonUrl prefix, which adds response
 * format, timestamp and sequence number. Profile calls derive their base from the login-auth
 * address instead. AuthManager must already hold its URL list, and for the uid-based calls its
 * current user, before any method here runs.
 */
package com.mirono.epg.corelib.model.account;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.DateUtil;
import com.mirono.tvutils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * 新视界盒子账号管理<br>
 * 1.获取影片订购信息<br>
 * 2.获取用户订购产品<br>
 * 3.订购或退订产品<br>
 * 4.修改手机号码与密码<br>
 * 5.充值
 */
public class AccountManager {

	public static final String SP_NAME = "localInfo";
	
	/**
	 * Created eagerly when the class loads. The class has no per-call fields, so every caller
	 * shares this one object and all changing data comes from AuthManager.
	 */
	private static AccountManager instance = new AccountManager();

	private AccountManager() {
	}

	public static AccountManager GetInstance() {
		return instance;
	}

	/**
	 * 获取影片订购信息
	 * 
	 * @param mid
	 * @param sid
	 * @param fid
	 * @param mtype
	 * @return
	 */
	public List<Product> getFilmProduct(String mid, String sid, String fid,
			String mtype) {
		// Stays null when connectServer reports failure, so callers must check for null before
		// using the list.
		List<Product> list = null;
		StringBuffer buffer = new StringBuffer();
		// mid, sid, fid and mtype are appended without URL encoding, so they must already be
		// URL-safe.
		String url = getFilmProductUrl(mid, sid, fid, mtype);
		// connectServer writes the response body into the buffer and returns whether the fetch
		// succeeded. The buffer is only read on success.
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			ProductParser parser = new ProductParser(httpMessage);
			// parser() must run before getList(), which only holds what parsing filled in.
			parser.parser();
			list = parser.getList();
		}
		return list;
	}

	/**
	 * 获取用户订购产品
	 * 
	 * @return
	 */
	public List<Product> getUserProduct() {
		List<Product> list = null;
		StringBuffer buffer = new StringBuffer();
		// Beyond the common prefix the URL carries only action=userproduct and no uid. Which user
		// is meant therefore rests on the account base URL held by AuthManager.
		String url = getUserProductUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			ProductParser parser = new ProductParser(httpMessage);
			parser.parser();
			list = parser.getList();
		}
		return list;
	}

	/**
	 * 订购产品
	 * 
	 * @param product
	 * @return
	 */
	public OrderResult order(Product product) {
		// Ordering and cancelling share execOrder and differ only in the URL. Ordering sends
		// actiontype 4 with the product's start time; cancelling sends actiontype 5 without it.
		String request = getOrderUrl(product);
		return execOrder(request);
	}

	/**
	 * 取消订购
	 * 
	 * @param product
	 * @return
	 */
	public OrderResult cancelOrder(Product product) {
		String request = getCancelOrderUrl(product);
		return execOrder(request);
	}

	/**
	 * 获取消息信息
	 * 
	 * @return
	 */

	public MessageInfoResult getMessageInfo() {
		MessageInfoResult result = null;
		StringBuffer buffer = new StringBuffer();
		// Uses the message address exactly as AuthManager holds it, without the common account
		// prefix, so no datetime or sequence number is added.
		String url = AuthManager.GetInstance().getUrlList().getMessage();
		LogUtil.d("getMessageInfo--------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			MessageInfoResultParser parser = new MessageInfoResultParser(
					httpMessage);
			parser.parser();
			result = parser.getResult();
		}
		return result;
	}

	public MessageInfoResult getUnReadMessage(String lastid) {
		MessageInfoResult result = null;
		StringBuffer buffer = new StringBuffer();
		// lastid is joined with '&' and not encoded, so the message address must already contain a
		// query string and lastid must be URL-safe.
		String url = AuthManager.GetInstance().getUrlList().getMessage()
				+ "&lastid=" + lastid;
		LogUtil.d("getUnReadMessageCount--------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			MessageInfoResultParser parser = new MessageInfoResultParser(
					httpMessage);
			parser.parser();
			result = parser.getResult();
		}
		return result;
	}

	/**
	 * 获取终端用户信息
	 * 
	 * @return
	 */
	public AccountUserResult getAccountUser() {
		// Uses the same parser as getUserInfo, but asks the account service with action
		// queryterminal rather than asking the profile service by uid.
		AccountUserResult result = null;
		StringBuffer buffer = new StringBuffer();
		String url = getAccountUserUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			AccountUserParser parser = new AccountUserParser(httpMessage);
			parser.parser();
			result = parser.getResult();
		}
		return result;
	}

	public ChangeResult changeInfo(String oldpassword, String newpassword,
			String mobile) {
		ChangeResult result = null;
		StringBuffer buffer = new StringBuffer();
		// If encoding throws, the stack trace is printed and the remaining fields keep their raw
		// values. Java always supports UTF-8, so this branch does not run in practice.
		try {
			oldpassword = URLEncoder.encode(oldpassword, "UTF-8");
			newpassword = URLEncoder.encode(newpassword, "UTF-8");
			mobile = URLEncoder.encode(mobile, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = getChangeInfo(oldpassword, newpassword, mobile);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			ChangeResultParser parser = new ChangeResultParser(httpMessage);
			parser.parser();
			result = parser.getResult();
		}
		return result;
	}

	/**
	 * 充值
	 * 
	 * @param uid
	 * @param cardNo
	 * @return
	 */
	public RechargeResult recharge(String uid, String cardNo) {
		RechargeResult result = null;
		StringBuffer buffer = new StringBuffer();
		// uid and cardNo are appended as given, not URL-encoded.
		String url = getRechargeUrl(uid, cardNo);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			RechargeResultParser rechargeParser = new RechargeResultParser(
					httpMessage);
			rechargeParser.parser();
			result = rechargeParser.getResult();
		}
		return result;
	}

	/**
	 * 点播信息
	 * 
	 * @return
	 */
	public OrderListInfo getOrderInfo() {
		OrderListInfo orderListInfo = null;
		StringBuffer buffer = new StringBuffer();
		String url = getOrderListUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			OrderListInfoParser parser = new OrderListInfoParser(httpMessage);
			parser.parser();
			orderListInfo = parser.getOrderListInfo();
		}
		return orderListInfo;
	}

	/**
	 * 充值信息
	 * 
	 * @return
	 */
	public RechargeListInfo getRechargeInfo() {
		RechargeListInfo rechargeListInfo = null;
		StringBuffer buffer = new StringBuffer();
		// Differs from the order-list request only in nodetype=2 instead of nodetype=1.
		String url = getRechargeListUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			RechargeListInfoParser parser = new RechargeListInfoParser(
					httpMessage);
			parser.parser();
			rechargeListInfo = parser.getRechargeListInfo();
		}
		return rechargeListInfo;
	}

	/**
	 * 消费信息
	 * 
	 * @return
	 */
	public ConsumeListInfo getConsumeInfo() {
		ConsumeListInfo consumeListInfo = null;
		StringBuffer buffer = new StringBuffer();
		// Same single-page request as the order and recharge lists, but with actiontype 6 and no
		// nodetype.
		String url = getConsumeListUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			ConsumeListInfoParser parser = new ConsumeListInfoParser(httpMessage);
			parser.parser();
			consumeListInfo = parser.getConsumeListInfo();
		}
		return consumeListInfo;
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @return
	 */
	public LoginResult getAuthCode(String mobile) {
		// getAuthCodeUrl sends only the mobile number, unencoded, and reads no uid from
		// AuthManager.
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		String url = getAuthCodeUrl(mobile);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 查询是否已绑定账号
	 * 
	 * @return
	 */
	public LoginResult getIsBindAccount() {
		// getIsBindUrl reads the uid from AuthManager's current user, so a user must be set first.
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		String url = getIsBindUrl();
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 账号注册
	 * 
	 * @param account
	 *            账号
	 * @param email
	 *            邮箱
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param code
	 *            验证码
	 * @return
	 */
	public LoginResult registerAccount(String account, String email,
			String mobile, String password, String code) {
		LoginResult loginResult = null;
		// Every field is encoded before the URL is assembled, so separator characters stay inside
		// their values. For example, a password "a&b" goes out as "a%26b" rather than starting a
		// new parameter.
		try {
			account = URLEncoder.encode(account, "UTF-8");
			email = URLEncoder.encode(email, "UTF-8");
			mobile = URLEncoder.encode(mobile, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
			code = URLEncoder.encode(code, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer buffer = new StringBuffer();
		String url = getRegisterUrl(account, email, mobile, password, code);
		// Logs only a marker; unlike most calls here, the URL carrying the password is not written
		// out.
		LogUtil.d("registerAccount --------->");
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public AccountUserResult getUserInfo() {
		AccountUserResult result = null;
		StringBuffer buffer = new StringBuffer();
		String url = getUserUrl();
		LogUtil.d("getUserInfo --------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			AccountUserParser parser = new AccountUserParser(httpMessage);
			parser.parser();
			result = parser.getResult();
		}
		return result;
	}

	/**
	 * 修改密码
	 * 
	 * @param password
	 *            修改后的密码
	 * @return 带有result节点的结果
	 */

	public LoginResult modifyPwd(String password) {
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		try {
			// Encoded so that '&' or '=' in the new password stay part of the value; "p=1" is sent
			// as "p%3D1".
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = getModifyPwdUrl(password);
		LogUtil.d("modifyPwd --------->");
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 修改账号
	 * 
	 * @param account
	 *            修改后的账号
	 * @return 带有result节点的结果
	 */
	public LoginResult modifyAccount(String account) {
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		// account is inserted without URL encoding, unlike the fields in registerAccount.
		String url = getModifyAccountUrl(account);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 修改邮箱
	 * 
	 * @param email
	 *            修改后的邮箱
	 * @return 带有result节点的结果
	 */
	public LoginResult modifyEmail(String email) {
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		// email is inserted without URL encoding, so a value containing '&' or '+' reaches the
		// server altered.
		String url = getModifyEmailUrl(email);
		LogUtil.d("modifyEmail --------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 修改手机号
	 * 
	 * @param mobile
	 *            修改后的手机号
	 * @param code
	 *            授权码
	 * @return 带有result节点的结果
	 */
	public LoginResult modifyMobile(String mobile, String code) {
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		// mobile and code go in unencoded together with the current uid, and are sent to
		// updateMobile.htm.
		String url = getModifyMobileUrl(mobile, code);
		LogUtil.d("modifyMobile --------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 修改手机号
	 * 
	 * @param account
	 * @param email
	 * @param mobile
	 * @return
	 */
	public LoginResult modifyMobile(String account, String email, String mobile) {
		LoginResult loginResult = null;
		StringBuffer buffer = new StringBuffer();
		String url = getModifyMobileUrl(account, email, mobile);
		LogUtil.d("modifyMobile --------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LoginResultParser parser = new LoginResultParser(httpMessage);
			parser.parser();
			loginResult = parser.getLoginResult();
		}
		return loginResult;
	}

	/**
	 * 执行订购/退订操作
	 * 
	 * @param request
	 * @return
	 */
	private OrderResult execOrder(String request) {
		// Shared tail of order and cancelOrder: the request is already a complete URL, so only
		// fetching and parsing remain.
		OrderResult orderInfo = null;
		StringBuffer buffer = new StringBuffer();
		if (NetUtil.connectServer(request, buffer)) {
			String httpMessage = buffer.toString();
			OrderResultParser orderInfoParser = new OrderResultParser(
					httpMessage);
			orderInfoParser.parser();
			orderInfo = orderInfoParser.getOrderInfo();
		}
		return orderInfo;
	}

	/**
	 * 账户接口的公共URL
	 * 
	 * @return
	 */
	private String getCommonUrl() {
		// Recomputed on every call, so each request gets the current datetime and a new sequence
		// number. The account address must already end in a query string, because the extras start
		// with '&'.
		String url = AuthManager.GetInstance().getUrlList().getAccount()
				+ "&responseformat=xml&datetime=" + DateUtil.getDateTime()
				+ "&sequenceno=" + getSequenceNo();
		LogUtil.d("getCommonUrl--------->" + url);
		return url;
	}

	/**
	 * 获取统一支付平台地址
	 * 
	 * @return
	 */
	private String getUniPayUrl() {
		// Returned without the common prefix; the pay URL builders add their own response format
		// and timestamp.
		String url = AuthManager.GetInstance().getUrlList().getUniPay();
		LogUtil.d("getUniPayUrl--------->" + url);
		return url;
	}

	/**
	 * 手机支付URL
	 * 
	 * @param mid
	 * @param sid
	 * @param fid
	 * @param price
	 * @param title
	 * @param pid
	 * @param ptype
	 * @param mtype
	 * @return
	 */
	public String getMobilePayUrl(String mid, String sid, String fid,
			String price, String title, String pid, String ptype, String mtype) {
		// Only title is encoded; the ids, price and types are appended as given and must already
		// be URL-safe.
		try {
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Built on the unified-pay address rather than the account prefix, so no sequence number
		// is included. The string is only returned for the caller to use, never fetched here.
		String url = getUniPayUrl()
				+ "&action=orderinfo&ordertype=5&orderfrom=16&mid=" + mid + "&sid=" + sid
				+ "&fid=" + fid + "&pid=" + pid + "&ptype=" + ptype +"&title=" + title
				+ "&price=" + price + "&mtype=" + mtype
				+ "&responseformat=xml&Datetime=" + DateUtil.getDateTime()
				+ "&ip=127.0.0.1" + "&version=v1.0&ordertype=2";
		LogUtil.d("getMobilePayUrl--------->" + url);
		return url;
	}

	/**
	 * 手机支付
	 * 
	 * @param price
	 * @param title
	 * @param pid
	 * @param ptype
	 * @return
	 */
	public String getMobileOrderUrl(String price, String title,
			String pid, String ptype) {
		try {
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same shape as getMobilePayUrl, but with ordertype 3 first and without mid, sid, fid and
		// mtype.
		String url = getUniPayUrl()
				+ "&action=orderinfo&ordertype=3&orderfrom=16&pid=" + pid
				+ "&ptype=" + ptype + "&title=" + title
				+ "&price=" + price
				+ "&responseformat=xml&Datetime=" + DateUtil.getDateTime()
				+ "&ip=127.0.0.1" + "&version=v1.0&ordertype=2";
		LogUtil.d("getMobileOrderUrl--------->" + url);
		return url;
	}

	/**
	 * 修改用户密码的URL
	 * 
	 * @param password
	 *            修改后的密码
	 * @return
	 */
	private String getModifyPwdUrl(String password) {
		// The uid is read on every call, so a user change in AuthManager takes effect on the next
		// request.
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/updateUidPassword.htm?uid=" + uid
				+ "&password=" + password + "&token=FREECHECK";
	}

	/**
	 * 修改用户手机号的URL
	 * 
	 * @param mobile
	 *            修改后的手机号
	 * @param code
	 *            授权码
	 * @return
	 */
	private String getModifyMobileUrl(String mobile, String code) {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/updateMobile.htm?uid=" + uid + "&mobile="
				+ mobile + "&authCode=" + code + "&token=FREECHECK";
	}

	/**
	 * 修改用户手机号的URL
	 * 
	 * @return
	 */
	private String getModifyMobileUrl(String account, String email, String mobile) {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/updateUserInfo.htm?account=" + account + "&email="
				+ email + "&uid=" + uid + "&mobile=" + mobile + "&token=FREECHECK";
	}

	/**
	 * 修改用户账号的URL
	 * 
	 * @param account
	 *            修改后的账号
	 * @return
	 */
	private String getModifyAccountUrl(String account) {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/updateAccount.htm?uid=" + uid + "&account="
				+ account + "&token=FREECHECK";
	}

	/**
	 * 修改邮箱的URL
	 * 
	 * @param email
	 *            修改后的邮箱
	 * @return
	 */
	private String getModifyEmailUrl(String email) {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/updateEmail.htm?uid=" + uid + "&email="
				+ email + "&token=FREECHECK";
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	private String getUserUrl() {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/getUserByUid.htm?uid=" + uid
				+ "&token=FREECHECK";
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @return
	 */
	private String getAuthCodeUrl(String mobile) {
		// The only profile URL built here without a uid.
		return getUserManageUrl()
				+ "people/user/getAuthCode.htm?mobile=" + mobile
				+ "&token=FREECHECK";
	}

	/**
	 * 用户注册
	 * 
	 * @param account
	 *            注册账号
	 * @param email
	 *            注册邮箱
	 * @param mobile
	 *            绑定手机号
	 * @param password
	 *            注册密码
	 * @param code
	 *            验证码
	 */
	private String getRegisterUrl(String account, String email, String mobile,
			String password, String code) {
		String uid = AuthManager.GetInstance().getUser().getUid();
		// Receives the values registerAccount already encoded and adds the current uid.
		return getUserManageUrl()
				+ "people/user/bindInfo.htm?uid=" + uid + "&account="
				+ account + "&email=" + email + "&mobile=" + mobile + "&password="
				+ password + "&authCode=" + code + "&token=FREECHECK";
	}

	/**
	 * 判断用户是否绑定账号
	 * 
	 * @return
	 */
	private String getIsBindUrl() {
		String uid = AuthManager.GetInstance().getUser().getUid();
		return getUserManageUrl()
				+ "people/user/isBindAccount.htm?uid=" + uid
				+ "&token=FREECHECK";
	}

	private String getUserManageUrl() {
		String url = AuthManager.GetInstance().getUrlList().getLoginAuth();
		// Cuts the login-auth address at its first '?' and keeps the part before it, so profile
		// paths such as "people/user/..." can be appended. For example, "base/app/?a=1" becomes
		// "base/app/". The address must contain '?': otherwise indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		return url.substring(0, url.indexOf("?"));
	}

	/**
	 * 电影订购信息
	 * 
	 * @param mid
	 * @param sid
	 * @param fid
	 * @param mtype
	 * @return
	 */
	private String getFilmProductUrl(String mid, String sid, String fid,
			String mtype) {
		// The common account prefix plus action=product and the four film identifiers, all
		// unencoded.
		String url = getCommonUrl() + "&action=product" + "&mid=" + mid
				+ "&sid=" + sid + "&fid=" + fid + "&mtype=" + mtype;
		LogUtil.d("getFilmProductUrl--------->" + url);
		return url;
	}

	/**
	 * 根据用户订购获取产品信息
	 * 
	 * @return
	 */
	private String getUserProductUrl() {
		String url = getCommonUrl() + "&action=userproduct";
		LogUtil.d("getUserProductUrl--------->" + url);
		return url;
	}

	/**
	 * 修改密码
	 * 
	 * @param oldpassword
	 * @param newpassword
	 * @param mobile
	 * @return
	 */
	private String getChangeInfo(String oldpassword, String newpassword,
			String mobile) {
		// The log line is written before the password and mobile fields are appended, so only the
		// common part appears in it.
		String url = getCommonUrl() + "&actiontype=3";
		LogUtil.d("getChangeInfo--------->" + url);
		return url + "&oldpassword=" + oldpassword + "&newpassword="
				+ newpassword + "&mobile=" + mobile;
	}

	/**
	 * 获取订购产品
	 * 
	 * @param product
	 * @return
	 */
	private String getOrderUrl(Product product) {
		// The product's ptype is sent under the parameter name feetype.
		String url = getCommonUrl() + "&actiontype=4&pid=" + product.getPid()
				+ "&feetype=" + product.getPtype() + "&starttime="
				+ product.getStartTime();
		LogUtil.d("getOrderUrl--------->" + url);
		return url;
	}

	/**
	 * 获取退订产品
	 * 
	 * @param product
	 * @return
	 */
	private String getCancelOrderUrl(Product product) {
		String url = getCommonUrl() + "&actiontype=5&pid=" + product.getPid()
				+ "&feetype=" + product.getPtype();
		LogUtil.d("getCancelOrderUrl--------->" + url);
		return url;
	}

	/**
	 * 充值
	 * 
	 * @param uid
	 * @param cardNo
	 * @return
	 */
	private String getRechargeUrl(String uid, String cardNo) {
		// orderfrom is fixed at 14 for recharges; the order-number calls use 13 or 16.
		String url = getCommonUrl() + "&actiontype=2" + "&uid=" + uid
				+ "&cardno=" + cardNo + "&orderfrom=14";
		LogUtil.d("getRechargeUrl--------->" + url);
		return url;
	}

	/**
	 * 获取终端用户信息
	 * 
	 * @return
	 */
	private String getAccountUserUrl() {
		String url = getCommonUrl() + "&action=queryterminal"
				+ "&version=v1.0";
		LogUtil.d("getRechargeUrl--------->" + url);
		return url;
	}

	/**
	 * 获取订单信息
	 * 
	 * @return
	 */
	private String getOrderListUrl() {
		// p=1 with psize=10000 asks for the first page of up to 10000 entries, so the whole list
		// arrives in one response while it stays under that size.
		String url = getCommonUrl() + "&actiontype=1&nodetype=1&p=1&psize=10000";
		LogUtil.d("getOrderListUrl--------->" + url);
		return url;
	}

	/**
	 * 获取充值信息
	 * 
	 * @return
	 */
	private String getRechargeListUrl() {
		String url = getCommonUrl() + "&actiontype=1&nodetype=2&p=1&psize=10000";
		LogUtil.d("getRechargeListUrl--------->" + url);
		return url;
	}

	/**
	 * 获取消费信息
	 * 
	 * @return
	 */
	private String getConsumeListUrl() {
		String url = getCommonUrl() + "&actiontype=6&p=1&psize=10000";
		LogUtil.d("getConsumeListUrl--------->" + url);
		return url;
	}

	/**
	 * 获取订购协议内容
	 * 
	 * @return
	 */
	public String getOrderAgreementContent() {
		StringBuffer buffer = new StringBuffer();
		// Starts empty, so a failed fetch returns "" rather than null, unlike the parser-based
		// calls.
		String httpMessage = "";
		String url = getOrderAgreementUrl();
		LogUtil.d("getOrderAgreementContent--------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			// The pattern needs at least one whitespace character before "/>". "<br />" and "<br
			// />" become newlines, while "<br/>" and "<br>" stay in the text.
			httpMessage = buffer.toString().replaceAll("<br\\s+/>", "\n");
		}
		return httpMessage;
	}

	/**
	 * 订购协议URL
	 * 
	 * @return
	 */
	private String getOrderAgreementUrl() {
		return AuthManager.GetInstance().getUrlList().getOrderAgreement();
	}

	/**
	 * 获取注册协议内容
	 * 
	 * @return
	 */
	public String getRegisterAgreementContent() {
		StringBuffer buffer = new StringBuffer();
		String httpMessage = "";
		String url = getRegisterAgreementUrl();
		LogUtil.d("getRegisterAgreementContent--------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			// Same line-break conversion as the order agreement; a failed fetch also returns "".
			httpMessage = buffer.toString().replaceAll("<br\\s+/>", "\n");
		}
		return httpMessage;
	}

	/**
	 * 注册协议URL
	 * 
	 * @return
	 */
	private String getRegisterAgreementUrl() {
		return AuthManager.GetInstance().getUrlList().getRegisterAgreement();
	}

	/**
	 * price is written in decimal into the query, so 1500 goes out as price=1500; no unit
	 * conversion happens here.
	 */
	public GetOrderResult getOrderNo(int price) {
		GetOrderResult orderResult = null;
		StringBuffer buffer = new StringBuffer();
		String url = getProductUrl()
				+ "&action=orderinfo&ordertype=0&orderfrom=13&price=" + price;
		LogUtil.d("getOrderNo--------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			// The raw response body is logged before parsing, which shows what the parser received
			// when the result comes back incomplete.
			LogUtil.d("getOrderNo-----httpMessage---->" + httpMessage);
			GetOrderResultParser parser = new GetOrderResultParser(httpMessage);
			parser.parser();
			orderResult = parser.getOrderResult();
		}
		return orderResult;
	}
	
	/**
	 * 二维码 获取订单号
	 * @param price
	 * @param mid
	 * @param fid
	 * @param sid
	 * @param title
	 * @return
	 */
	public GetOrderResult getOrderNo(int price, String mid,
			String fid, String sid, String title) {
		// Parameter order is price, mid, fid, sid, title, while the URL lists sid before fid, so
		// callers must pass fid third.
		GetOrderResult orderResult = null;
		StringBuffer buffer = new StringBuffer();
		try {
			// Only title is encoded; mid, fid and sid are appended as given.
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = getProductUrl()
				+ "&action=orderinfo&ordertype=5&orderfrom=16&price=" + price
				+ "&mid=" + mid + "&sid=" + sid + "&fid=" + fid+ "&title=" + title;
		LogUtil.d("getOrderNo QR --------->" + url);
		if (NetUtil.connectServer(url, buffer)) {
			String httpMessage = buffer.toString();
			LogUtil.d("getOrderNo QR-----httpMessage---->" + httpMessage);
			GetOrderResultParser parser = new GetOrderResultParser(httpMessage);
			parser.parser();
			orderResult = parser.getOrderResult();
		}
		return orderResult;
	}

	private String getProductUrl() {
		// Adds response format and the current datetime but, unlike getCommonUrl, no sequence
		// number. The product address must already hold a query string.
		return AuthManager.GetInstance().getUrlList().getProduct()
				+ "&responseformat=xml&datetime=" + DateUtil.getDateTime();
	}

	/**
	 * 获取SequenceNo
	 * @return
	 */
	private String getSequenceNo() {
		// Builds a fixed prefix, an underscore, the four-digit year, then two-digit hour, minute
		// and second, and a seven-digit zero-padded millisecond. For hour 3, minute 7, second 9
		// and millisecond 45, the part after the year is "030709" followed by "0000045".
		// Calendar.HOUR is the 12-hour field, ranging 0 to 11.
		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
		int mHour = mCalendar.get(Calendar.HOUR); // 获取当前时
		int mMinutes = mCalendar.get(Calendar.MINUTE);// 获取当前分
		int mSeconds = mCalendar.get(Calendar.SECOND);// 获取当前秒
		int mMiliSeconds = mCalendar.get(Calendar.MILLISECOND);// 获取当前毫秒
		return String.format("%s_%4d%02d%02d%02d%07d", "10000101", mYear, mHour, mMinutes,
				mSeconds, mMiliSeconds);
	}

}
