/*
 * Builds the URL strings for the update module's server calls (version check, exception and
 * feedback reports, feedback options, about, help and log reports) and holds identity values and
 * the server host as process-wide statics. Each builder appends the host and name=TOKEN pairs,
 * where TOKEN is fixed uppercase text, so the returned strings are templates; these builders never
 * write the identity fields into them. The builders do not depend on each other or on call order;
 * only the no-argument version check depends on the current Host.
 */
package com.mirono.android.client.UpAndAu.constants;

/**
 * 辅助常量类
 * <p>
 * Fields here are mutable statics shared by the whole process. Of the URL builders, only the
 * no-argument getVersionCheckUrl reads one, Host.
 */
public class AuxiliaryConstants {
	/**
	 * 注册更新广播
	 */
	public static final String BROADCAST_APP_UPDATE = "com.mirono.android.client.AppUpdateBroadcastReceiver";
	/**
	 * 应用当前版本
	 */
	public static String apkCurrentVersion = "";
	/**
	 * 应用ID
	 */
	public static String appId;
	/**
	 * 终端标示
	 */
	public static String hid;
	/**
	 * 终端IP
	 */
	public static String localIp;
	/**
	 * OEMID
	 */
	public static String oemId;
	/**
	 * 应用包名
	 */
	public static String packagename;
	/**
	 * 终端序列号
	 */
	public static String sn;
	/**
	 * 当前服务器地址
	 */
	public static String Host = "https://appinterface.example";

	/** 是否检测代理商代理 */
	public static boolean isCheckProxySpeed = true;

	/**
	 * 请求升级url
	 */
	public static String getVersionCheckUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// Values such as APPID and OEMID are literal uppercase placeholder text, not the static
		// fields, so the result is a template. A "?" is always appended, so host should carry no
		// query string. A null host appends "null".
		bf.append(host).append("?").append("appId=").append("APPID")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
	            .append("&dependpackagename=").append("DEPENDPN")
	            .append("&dependpackegeversion=").append("DEPENDPV")
				.append("&uid=").append("UID").append("&hid=").append("HID");
		return bf.toString();
	}

	/**
	 * 客户端日志上报url模板
	 */
	public static String getExceptionReportUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// Only the operation value is fixed text. Here appId comes last, whereas the host-argument
		// version check puts it first.
		bf.append(host).append("?").append("operation=SaveExceptionLog")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
				.append("&uid=").append("UID").append("&hid=").append("HID")
				.append("&appId=").append("APPID");
		return bf.toString();
	}

	/**
	 * 客户端反馈上报url模板
	 */
	public static String getAdviceFeedBackReportUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// Same token scheme as the other builders, plus an OPTIONCODE placeholder for the chosen
		// feedback option.
		bf.append(host).append("?").append("operation=SaveFeedBackInfo")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
				.append("&uid=").append("UID").append("&hid=").append("HID")
				.append("&optionCode=").append("OPTIONCODE").append("&appId=")
				.append("APPID");
		return bf.toString();
	}

	/**
	 * 反馈可选列表url
	 */
	public static String getFeedBackOptionsUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// Uses the same parameters in the same order as getExceptionReportUrl; only the operation
		// value GetFeedBackType differs.
		bf.append(host).append("?").append("operation=GetFeedBackType")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
				.append("&uid=").append("UID").append("&hid=").append("HID")
				.append("&appId=").append("APPID");
		return bf.toString();
	}

	/**
	 * 获取about信息
	 */
	public static String getAboutUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// Produces exactly the same string as getHelpUrl for the same host.
		bf.append(host).append("?").append("type=").append("TYPE")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
				.append("&uid=").append("UID").append("&hid=").append("HID")
				.append("&appId=").append("APPID");
		return bf.toString();
	}

	/**
	 * 获取help信息
	 */
	public static String getHelpUrl(String host) {
		StringBuffer bf = new StringBuffer();
		// TYPE is also a placeholder, so help and about requests can differ only after that token
		// is replaced.
		bf.append(host).append("?").append("type=").append("TYPE")
				.append("&oemid=").append("OEMID").append("&packagename=")
				.append("PACKAGENAME").append("&version=").append("VERSION")
				.append("&uid=").append("UID").append("&hid=").append("HID")
				.append("&appId=").append("APPID");
		return bf.toString();
	}

	/**
	 * 客log上报
	 */
	public static String getReportUrl(String host) {
		// Carries no operation or type parameter, so the host passed in is all that selects what
		// the server does with the request.
		StringBuffer bf = new StringBuffer();
		// Unlike the other templates, this one has no version parameter.
		bf.append(host).append("?").append("oemid=").append("OEMID")
				.append("&packagename=").append("PACKAGENAME").append("&uid=")
				.append("UID").append("&hid=").append("HID").append("&appId=")
				.append("APPID");
		return bf.toString();
	}

	/**
	 * 请求升级url
	 */
	public static String getVersionCheckUrl() {
		StringBuffer bf = new StringBuffer();
		// Reads Host at call time, so reassigning Host changes every later URL. Carries sn and ip
		// but no uid, unlike the host-argument overload.
		bf.append(Host).append("/interface/appplatform_UpdateCheck_updateCheck.htm")
				.append("?").append("oemid=").append("OEMID")
				.append("&packagename=").append("PACKAGENAME")
				.append("&appId=").append("APPID").append("&version=")
				.append("VERSION").append("&hid=").append("HID")
				.append("&sn=").append("SN").append("&ip=").append("IP");
		return bf.toString();
	}

}
