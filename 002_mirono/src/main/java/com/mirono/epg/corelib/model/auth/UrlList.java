/*
 * Holds the server addresses handed out by the auth agent, one string field per service, filled
 * through setters by the parser of the agent's URL list. Nothing here checks or defaults a value.
 * A field is null when the list had no entry for it, so each caller must test its own URL before
 * building a request. The getters give back the stored text unchanged, with no scheme or trailing
 * slash added.
 */
package com.mirono.epg.corelib.model.auth;

/**
 * The platform's server URLs, by the Key of the auth agent's URL list.
 */
public class UrlList {
	/**
	 * Each value is stored exactly as set, with no check that it is a valid URL, so a bad value
	 * shows up only when a request is made with it.
	 */
	private String payList;
	private String recommend;
	private String union;
	private String topic;
	private String rankFilm;
	private String rankTeleplay;
	private String message;
	private String related;
	/**
	 * searchAll and searchChannel are separate entries, and each is null independently when the
	 * list lacked it.
	 */
	private String searchAll;
	private String uiHint;
	private String account;
	private String product;
	private String transScreen;
	private String searchChannel;
	/**
	 * loginAuth, upgradeCheck and playAuth are held the same way as the content addresses. Nothing
	 * in this class decides which server a call goes to.
	 */
	private String loginAuth;
	private String upgradeCheck;
	private String topView;
	/**
	 * The agreement entries are plain text like the rest. Whether they lead to pages or to data is
	 * not fixed here.
	 */
	private String orderAgreement;
	private String registerAgreement;
	private String playAuth;
	private String uniPay;
	/**
	 * These two entries follow the same rules as every other field and may be null.
	 */
	private String skyworthRegister;
	private String skyworthUpdateTel;

	public String getPayList() {
		return payList;
	}

	public void setPayList(String payList) {
		this.payList = payList;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getUnion() {
		return union;
	}

	public void setUnion(String union) {
		this.union = union;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getRankFilm() {
		return rankFilm;
	}

	public void setRankFilm(String rankFilm) {
		this.rankFilm = rankFilm;
	}

	public String getRankTeleplay() {
		return rankTeleplay;
	}

	public void setRankTeleplay(String rankTeleplay) {
		this.rankTeleplay = rankTeleplay;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRelated() {
		return related;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	public String getSearchAll() {
		return searchAll;
	}

	public void setSearchAll(String searchAll) {
		this.searchAll = searchAll;
	}

	public String getUiHint() {
		return uiHint;
	}

	public void setUiHint(String uiHint) {
		this.uiHint = uiHint;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getTransScreen() {
		return transScreen;
	}

	public void setTransScreen(String transScreen) {
		this.transScreen = transScreen;
	}

	public String getSearchChannel() {
		return searchChannel;
	}

	public void setSearchChannel(String searchChannel) {
		this.searchChannel = searchChannel;
	}

	public String getLoginAuth() {
		return loginAuth;
	}

	public void setLoginAuth(String loginAuth) {
		this.loginAuth = loginAuth;
	}

	public String getUpgradeCheck() {
		return upgradeCheck;
	}

	public void setUpgradeCheck(String upgradeCheck) {
		this.upgradeCheck = upgradeCheck;
	}

	public String getTopView() {
		return topView;
	}

	public void setTopView(String topView) {
		this.topView = topView;
	}

	public String getOrderAgreement() {
		return orderAgreement;
	}

	public void setOrderAgreement(String orderAgreement) {
		this.orderAgreement = orderAgreement;
	}

	public String getRegisterAgreement() {
		return registerAgreement;
	}

	public void setRegisterAgreement(String registerAgreement) {
		this.registerAgreement = registerAgreement;
	}

	public String getPlayAuth() {
		return playAuth;
	}

	public void setPlayAuth(String playAuth) {
		this.playAuth = playAuth;
	}

	public String getUniPay() {
		return uniPay;
	}

	public void setUniPay(String uniPay) {
		this.uniPay = uniPay;
	}

	public String getSkyworthRegister() {
		return skyworthRegister;
	}

	public void setSkyworthRegister(String skyworthRegister) {
		this.skyworthRegister = skyworthRegister;
	}

	public String getSkyworthUpdateTel() {
		return skyworthUpdateTel;
	}

	public void setSkyworthUpdateTel(String skyworthUpdateTel) {
		this.skyworthUpdateTel = skyworthUpdateTel;
	}
}
