package com.mirono.android.client.UpAndAu.constants;

/**
 * 辅助常量类
 */
public class AuxiliaryConstants {
	public static String appId;

    public static String oemId;
    public static String packagename;
    public static String hid;
    public static String apkCurrentVersion = "";

    public static String Host = "http://appinterface.example";

    /**
	 * 应用升级广播Action
	 */
	public static  final String BROADCAST_APP_UPDATE="com.mirono.android.client.AppUpdateBroadcastReceiver";

	/**版本更新检测url*/
	public static String getVersionCheckUrl(String Host) {
    	StringBuffer bf = new StringBuffer();
        bf.append(Host)
        .append("?")
        .append("appId=APPID")
        .append("&oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&version=VERSION")
        .append("&dependpackagename=DEPENDPN")
        .append("&dependpackegeversion=DEPENDPV")
        .append("&uid=UID")
        .append("&hid=HID");
        return bf.toString();
    }
	/**异常日志提交报告URL*/
	public static String getExceptionReportUrl(String Host) {
    	StringBuffer bf = new StringBuffer();
    	bf.append(Host)
        .append("?")
        .append("operation=SaveExceptionLog")
        .append("&oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&version=VERSION")
        .append("&uid=UID")
        .append("&hid=HID")
        .append("&appId=APPID");
        return bf.toString();
    }

    public static String getAdviceFeedBackReportUrl(String Host) {
        StringBuffer bf = new StringBuffer();
        bf.append(Host)
                .append("?")
                .append("operation=SaveFeedBackInfo")
                .append("&oemid=OEMID")
                .append("&packagename=PACKAGENAME")
                .append("&version=VERSION")
                .append("&uid=UID")
                .append("&hid=HID")
                .append("&optionCode=OPTIONCODE")
                .append("&appId=APPID");
        return bf.toString();
    }

    public static String getFeedBackOptionsUrl(String host) {
        StringBuffer bf = new StringBuffer();
        bf.append(host)
                .append("?")
                .append("operation=GetFeedBackType")
                .append("&oemid=OEMID")
                .append("&packagename=PACKAGENAME")
                .append("&version=VERSION")
                .append("&uid=UID")
                .append("&hid=HID")
                .append("&appId=APPID");
        return bf.toString();
    }

    /**关于获取文字介绍url*/
	public static String getAboutUrl(String Host) {
    	StringBuffer bf = new StringBuffer();
        bf.append(Host)
        .append("?")
        .append("type=TYPE")
        .append("&oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&version=VERSION")
        .append("&uid=UID")
        .append("&hid=HID")
        .append("&appId=APPID");
        return bf.toString();
    }
	/**帮助*/
	public static String getHelpUrl(String Host) {
    	StringBuffer bf = new StringBuffer();
        bf.append(Host)
        .append("?")
        .append("type=TYPE")
        .append("&oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&version=VERSION")
        .append("&uid=UID")
        .append("&hid=HID")
        .append("&appId=APPID");
        return bf.toString();
    }
	
	public static String getReportUrl(String Host) {
    	StringBuffer bf = new StringBuffer();
        bf.append(Host)
        .append("?")
        .append("oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&uid=UID")
        .append("&hid=HID")
        .append("&appId=APPID");
        return bf.toString();
    }
	
    /**
	 * 基于Host的版本更新检测url
	 * */
	public static String getVersionCheckUrl(){
		StringBuffer bf = new StringBuffer();
		bf.append(Host)
        .append("/interface/appplatform_UpdateCheck_updateCheck.htm")
        .append("?")
        .append("oemid=OEMID")
        .append("&packagename=PACKAGENAME")
        .append("&appId=APPID")
        .append("&version=VERSION")
        .append("&hid=HID");
        return bf.toString();
	}
	
}
