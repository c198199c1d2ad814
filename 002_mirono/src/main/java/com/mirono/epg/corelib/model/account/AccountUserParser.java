/*
 * Turns an account-user XML reply into an AccountUserResult by pulling parser events one at a
 * time. reqno, status and resultdesc fill the result. A user element is captured only when status
 * "0" was read before it; its uid, account, email and mobile fill an AccountUser, and the closing
 * user tag attaches it. Any exception is printed, leaving whatever was filled so far.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountUserParser {

	private String httpMessage;
	private AccountUserResult result;
	private AccountUser user = null;

	public AccountUserResult getResult() {
		return result;
	}

	public AccountUserParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));

			int eventType = xpp.getEventType();
			String statue = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// result exists only after START_DOCUMENT, so getResult returns null if
					// parser() never ran.
					result = new AccountUserResult();
					break;
				case XmlPullParser.START_TAG:
					if ("reqno".equalsIgnoreCase(xpp.getName())) {
						result.setReqno(xpp.nextText());
					} else if ("status".equalsIgnoreCase(xpp.getName())) {
						statue = xpp.nextText();
						result.setStatus(statue);
					} else if ("resultdesc".equalsIgnoreCase(xpp.getName())) {
						result.setResultdesc(xpp.nextText());
					} else if ("0".equals(statue)
							&& "user".equalsIgnoreCase(xpp.getName())) {
						user = new AccountUser();
					} else if (user != null
							&& "uid".equalsIgnoreCase(xpp.getName())) {
						user.setUid(xpp.nextText());
					} else if (user != null
							&& "account".equalsIgnoreCase(xpp.getName())) {
						user.setAccount(xpp.nextText());
					} else if (user != null
							&& "email".equalsIgnoreCase(xpp.getName())) {
						user.setEmail(xpp.nextText());
					} else if (user != null
							&& "mobile".equalsIgnoreCase(xpp.getName())) {
						user.setMobile(xpp.nextText());
					}
					break;
				// 结束元素事件
				case XmlPullParser.END_TAG:
					// This end-tag check is case-sensitive while start tags ignore case, so a
					// <USER> element is filled but never attached.
					if ("user".equals(xpp.getName()) && user != null) {
						result.setAccountUser(user);
					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
