package com.mirono.android.client.data.parser.transscreen;

import android.util.Xml;

import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.util.string.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses &lt;Content sid filmmid playTime/&gt;, bare or as the Body text of the Message that
 * carries it.
 */
public class ContentMsgParser {

	/**
	 * Never null: what can't be read is left unset.
	 */
	public ContentMsg parseByStream(InputStream is) {
		ContentMsg contentMsg = new ContentMsg();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("Content".equals(parser.getName())) {
						contentMsg.sid = parser.getAttributeValue(null, "sid");
						contentMsg.filmmid = parser.getAttributeValue(null, "filmmid");
						contentMsg.playTime = parser.getAttributeValue(null, "playTime");
					} else if ("Body".equals(parser.getName())) {
						return parseByStream(StringUtil.convertStrToInputStream(parser.nextText()));
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contentMsg;
	}
}
