/*
 * Reads an authentication reply into a User by copying the text of known elements into its
 * setters. Build it with the reply, or replace the reply through setHttpMessage, then call
 * parser() and read getUser(). Each parser() run starts a new User at document start, replacing
 * any set through setUser.
 */
package com.mirono.epg.corelib.model.auth;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 认证返回信息
 *
 */
public class UserParser {
	private String httpMessage;
	private User user;

	public UserParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public String getHttpMessage() {
		return httpMessage;
	}

	public void setHttpMessage(String httpMessage) {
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
			// Innermost open element name; cleared on end tags so only text directly inside a
			// known element is stored.
			String currentTag = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					user = new User();
					break;
				case XmlPullParser.START_TAG:
					currentTag = xpp.getName();
					break;
				case XmlPullParser.END_TAG:
					currentTag = "";
					break;
				case XmlPullParser.TEXT:
					if (!"user".equals(currentTag)) {
						// Unknown tags are skipped and a repeated tag overwrites the earlier
						// value; text is kept untrimmed.
						if ("status".equals(currentTag)) {
							user.setStatus(xpp.getText());
						} else if ("uid".equals(currentTag)) {
							user.setUid(xpp.getText());
						} else if ("hid".equals(currentTag)) {
							user.setHid(xpp.getText());
						} else if ("oemid".equals(currentTag)) {
							user.setOemid(xpp.getText());
						} else if ("sid".equals(currentTag)) {
							user.setSid(xpp.getText());
						} else if ("portal".equals(currentTag)) {
							user.setPortal(xpp.getText());
						}
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
