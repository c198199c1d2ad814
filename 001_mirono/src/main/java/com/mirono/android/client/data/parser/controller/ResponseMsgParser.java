/*
 * Parses a UTF-8 XML response into a ResponseMsg. It reads the type, value and targetClietIP
 * attributes of the Message element and the text of a Body element. Errors are printed, and the
 * partly filled message is returned.
 */
package com.mirono.android.client.data.parser.controller;

import android.util.Xml;

import com.mirono.android.client.data.model.controller.ResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResponseMsgParser {
	
	
	/**
	 * The stream is not closed here. A setInput failure is printed and gives null.
	 */
	public ResponseMsg parserMsgByStream(InputStream is) {
		XmlPullParser pullParser = Xml.newPullParser();
		ResponseMsg msg = null;
		try {
			pullParser.setInput(is, "utf-8");
			msg = parseMsgByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public ResponseMsg parseMsgByPull(XmlPullParser parser) {
		ResponseMsg responseMsg = null;
		try {
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					responseMsg = new ResponseMsg();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// A Message element replaces the current object, so Body text is kept only
					// when it follows the last Message.
					if ("Message".equals(name)) {
						responseMsg = parserAttrs(parser);
					} else if ("Body".equals(name)) {
						responseMsg.body = parser.nextText();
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
		return responseMsg;

	}

	/**
	 * Builds a fresh ResponseMsg from the start tag; attributes other than these three are
	 * skipped.
	 */
	private ResponseMsg parserAttrs(XmlPullParser parser) {
		ResponseMsg responseMsg = new ResponseMsg();
		int count = parser.getAttributeCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				String attrName = parser.getAttributeName(i);
				if ("type".equals(attrName)) {
					responseMsg.type = parser.getAttributeValue(i);
				} else if ("value".equals(attrName)) {
					responseMsg.value = parser.getAttributeValue(i);
				} else if ("targetClietIP".equals(attrName)) {
					responseMsg.targetClietIP = parser.getAttributeValue(i);
				} 

			}
		}
		return responseMsg;
	}

}
