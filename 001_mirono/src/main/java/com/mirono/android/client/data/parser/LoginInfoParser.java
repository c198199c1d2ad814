/*
 * Downloads login-response XML over HTTP and maps it into a LoginInfo with a nested UserInfo.
 * ParseUrlByPull owns the stream and always releases it through HttpUtil. ParseByPull matches tag
 * names case-insensitively in one pass over the events.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.LoginInfo;
import com.mirono.android.client.util.net.HttpUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginInfoParser {

	public LoginInfo ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public LoginInfo ParseUrlByPull(String url, Context context) {

		InputStream inStream = null;
		HttpUtil httpUtil = new HttpUtil(context);
		LoginInfo loginInfo = null;
		XmlPullParser parser;
		try {
			inStream = httpUtil.doGet(url, null, -1, -1, null);
			// The finally block still runs on this return, so closeInputStream receives null here.
			if (inStream == null) return null;
			parser = Xml.newPullParser();
			parser.setInput(inStream, "utf-8");
			loginInfo = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			httpUtil.closeInputStream(inStream);
		}
		return loginInfo;
	}

	/**
	 * Also callable directly with a parser positioned at the document start. A null return means
	 * the stream failed to parse or some other exception was thrown.
	 */
	public LoginInfo ParseByPull(XmlPullParser parser){
	
		LoginInfo loginInfo = new LoginInfo();
		LoginInfo.UserInfo userInfo = null;
		try {
			int type = parser.getEventType();
			String tagName = "";
			while(type != XmlPullParser.END_DOCUMENT){
				switch (type) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// A response start tag swaps in a fresh LoginInfo, so any field read before
					// it, or in an earlier response element, is dropped.
					if("response".equalsIgnoreCase(tagName)){
						loginInfo = new LoginInfo();
					}
					
					if(loginInfo != null){
						if("reqno".equalsIgnoreCase(tagName)){
							String reqno = parser.nextText();
							loginInfo.setRespsequenceno(reqno);
						}
						if("status".equalsIgnoreCase(tagName)){
							String status = parser.nextText();
							loginInfo.setStatus(status);
						}
						if("resultdesc".equalsIgnoreCase(tagName)){
							String resultdesc = parser.nextText();
							loginInfo.setResultdesc(resultdesc);
						}
						if("userinfo".equalsIgnoreCase(tagName)){
							userInfo = loginInfo.new UserInfo();
						}
						
						// User fields are recorded only after a userinfo start tag has created
						// userInfo. The same tag names appearing before it are skipped.
						if("uid".equalsIgnoreCase(tagName) && userInfo != null){
							String uid = parser.nextText();
							userInfo.setUid(uid);
						}
						if("oemid".equalsIgnoreCase(tagName) && userInfo != null){
							String oemid = parser.nextText();
							userInfo.setOemid(oemid);
						}
						if("hid".equalsIgnoreCase(tagName) && userInfo != null){
							String hid = parser.nextText();
							userInfo.setHid(hid);
						}
						if("epgportal".equalsIgnoreCase(tagName) && userInfo != null){
							String epgportal = parser.nextText();
							userInfo.setEpgportal(epgportal);
						}
						if("epgportal2".equalsIgnoreCase(tagName) && userInfo != null){
							String epgportal2 = parser.nextText();
							userInfo.setEpgportal2(epgportal2);
						}
						if("balance".equalsIgnoreCase(tagName) && userInfo != null){
							String balance = parser.nextText();
							userInfo.setBalance(balance);
						}
						if("ispid".equalsIgnoreCase(tagName) && userInfo != null){
							String ispid = parser.nextText();
							userInfo.setIspid(ispid);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					// The UserInfo is attached only at its end tag, so a document cut off inside
					// userinfo returns a LoginInfo without it.
					if("userinfo".equalsIgnoreCase(tagName)){
						if(loginInfo != null){
							loginInfo.setUserInfo(userInfo);
						}
					}
					
					break;
				}
				type=parser.next();
				
			}
			
		} catch (XmlPullParserException e) {
			loginInfo = null;
			e.printStackTrace();
		} catch(Exception e){
			loginInfo = null;
			e.printStackTrace();
		}
		
	
		return loginInfo;
	}


}
