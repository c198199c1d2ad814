/*
 * Turns a UTF-8 XML controller message into a ControllerMsg by walking it with an Android pull
 * parser. The stream entry point only sets up the parser and hands it to the event loop. The loop
 * keeps one current message: an empty one made at document start, replaced by a fresh one built
 * from the attributes of each Message element, and given the text of any Body element. Every
 * attribute value is copied as a string except requestSubCategory, which becomes a Boolean. Parse
 * and read errors are printed, and whatever was built so far is returned.
 */
package com.mirono.android.client.data.parser.controller;

import android.util.Xml;

import com.mirono.android.client.data.model.controller.ControllerMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ControllerMsgParser {

	/**
	 * The stream is not closed here, so the caller still owns it. A setInput failure is printed
	 * and gives null.
	 */
	public ControllerMsg parserMsgByStream(InputStream is) {
		XmlPullParser pullParser = Xml.newPullParser();
		ControllerMsg msg = null;
		try {
			pullParser.setInput(is, "utf-8");
			msg = parseMsgByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public ControllerMsg parseMsgByPull(XmlPullParser parser) {
		ControllerMsg controllerMsg = null;
		try {
			// A freshly set parser reports START_DOCUMENT first, so the loop creates an empty
			// message before any tag is seen.
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					controllerMsg = new ControllerMsg();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("Message".equals(name)) {
						// Each Message element discards the current object. Body text read before
						// it is lost, and only the last Message's attributes survive, together
						// with any Body that follows them.
						controllerMsg = parserAttrs(parser);
					} else if ("Body".equals(name)) {
						// nextText leaves the parser on the Body end tag, so the next() at the
						// bottom of the loop moves past it.
						String nextText = parser.nextText();
						controllerMsg.body = nextText;
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// An error ends the loop early but still returns the partly filled message rather than
			// null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return controllerMsg;

	}

	/**
	 * Builds a new ControllerMsg from the current start tag's attributes. Names not matched here
	 * are ignored, and fields with no matching attribute are left unset by this method.
	 */
	private ControllerMsg parserAttrs(XmlPullParser parser) {
		ControllerMsg controllerMsg;
		controllerMsg = new ControllerMsg();
		int count = parser.getAttributeCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				String attrName = parser.getAttributeName(i);
				if ("targetName".equals(attrName)) {
					controllerMsg.targerName = parser.getAttributeValue(i);
				} else if ("type".equals(attrName)) {
					controllerMsg.type = parser.getAttributeValue(i);
				} else if ("value".equals(attrName)) {
					controllerMsg.value = parser.getAttributeValue(i);
				} else if ("pageIndex".equals(attrName)) {
					controllerMsg.pageIndex = parser.getAttributeValue(i);
				} else if ("pageSize".equals(attrName)) {
					controllerMsg.pageSize = parser.getAttributeValue(i);
				} else if ("categoryId".equals(attrName)) {
					controllerMsg.categoryId = parser.getAttributeValue(i);
				} else if ("ip".equals(attrName)) {
					controllerMsg.controllerIp = parser.getAttributeValue(i);
				} else if ("currentPostion".equals(attrName)) {
					controllerMsg.currentPostion = parser.getAttributeValue(i);
				} else if ("totalProgress".equals(attrName)) {
					controllerMsg.totalProgress = parser.getAttributeValue(i);
				} else if ("requestSubCategory".equals(attrName)) {
					// new Boolean(String) is true only for a case-insensitive "true": "TRUE" gives
					// true, while "yes" or "1" give false.
					controllerMsg.requestSubCategory = new Boolean(parser
							.getAttributeValue(i));
				} else if ("parentCategoryId".equals(attrName)) {
					controllerMsg.parentCategoryId = parser.getAttributeValue(i);
				} else if ("categoryUrl".equals(attrName)) {
					controllerMsg.categoryUrl = parser.getAttributeValue(i);
				} else if ("coordX".equals(attrName)) {
					controllerMsg.coordX = parser.getAttributeValue(i);
				} else if ("coordY".equals(attrName)) {
					controllerMsg.coordY = parser.getAttributeValue(i);
				} else if ("screenX".equals(attrName)) {
					controllerMsg.screenX = parser.getAttributeValue(i);
				} else if ("screenY".equals(attrName)) {
					controllerMsg.screenY = parser.getAttributeValue(i);
				} else if ("offsetX".equals(attrName)) {
					controllerMsg.offsetX = parser.getAttributeValue(i);
				} else if ("offsetY".equals(attrName)) {
					controllerMsg.offsetY = parser.getAttributeValue(i);
				} else if ("offsetX0".equals(attrName)) {
					controllerMsg.offsetX0 = parser.getAttributeValue(i);
				} else if ("offsetY0".equals(attrName)) {
					controllerMsg.offsetY0 = parser.getAttributeValue(i);
				} else if ("offsetX1".equals(attrName)) {
					controllerMsg.offsetX1 = parser.getAttributeValue(i);
				} else if ("offsetY1".equals(attrName)) {
					controllerMsg.offsetY1 = parser.getAttributeValue(i);
				} else if ("coordX0".equals(attrName)) {
					controllerMsg.coordX0 = parser.getAttributeValue(i);
				} else if ("coordY0".equals(attrName)) {
					controllerMsg.coordY0 = parser.getAttributeValue(i);
				} else if ("coordX1".equals(attrName)) {
					controllerMsg.coordX1 = parser.getAttributeValue(i);
				} else if ("coordY1".equals(attrName)) {
					controllerMsg.coordY1 = parser.getAttributeValue(i);
				}

			}
		}
		return controllerMsg;
	}

}
