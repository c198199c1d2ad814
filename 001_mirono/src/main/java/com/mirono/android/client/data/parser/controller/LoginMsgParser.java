/*
 * Parses a UTF-8 XML login request into a LoginMsg: the type attribute of the LoginInfo element,
 * plus the text of the UserName and Password elements. Errors are printed, and the partly filled
 * message is returned. The stream entry point does not close the stream.
 */
package com.mirono.android.client.data.parser.controller;

import android.util.Xml;

import com.mirono.android.client.data.model.controller.LoginMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginMsgParser {
	
	
	public LoginMsg parserMsgByStream(InputStream is) {
		XmlPullParser pullParser = Xml.newPullParser();
		LoginMsg msg = null;
		try {
			pullParser.setInput(is, "utf-8");
			msg = parseMsgByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public LoginMsg parseMsgByPull(XmlPullParser parser) {
		LoginMsg loginMsg = null;
		try {
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				// The empty message made here receives any UserName or Password text that appears
				// before a LoginInfo element.
				case XmlPullParser.START_DOCUMENT:
					loginMsg = new LoginMsg();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("LoginInfo".equals(name)) {
						// LoginInfo replaces the current message, so credentials must come after
						// it to be kept.
						loginMsg = parserAttrs(parser);
					} else if ("UserName".equals(name)) {
						loginMsg.UserName = parser.nextText();
					}else if("Password".equals(name)){
						loginMsg.Password = parser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return loginMsg;

	}

	/**
	 * Only the type attribute is read; all other attributes are ignored.
	 */
	private LoginMsg parserAttrs(XmlPullParser parser) {
		LoginMsg loginMsg = new LoginMsg();
		int count = parser.getAttributeCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				String attrName = parser.getAttributeName(i);
				if ("type".equals(attrName)) {
					loginMsg.type = parser.getAttributeValue(i);
				}
			}
		}
		return loginMsg;
	}
}
