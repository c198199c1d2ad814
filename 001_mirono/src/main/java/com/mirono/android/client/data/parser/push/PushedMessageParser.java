package com.mirono.android.client.data.parser.push;

import android.content.Context;

import com.mirono.android.client.data.model.push.PushedMessage;
import com.mirono.android.client.data.parser.CommonParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the messages pushed to a device:
 * &lt;PushedMessage&gt;&lt;DataResult/&gt;&lt;Message&gt;text&lt;/Message&gt;...&lt;/PushedMessage&gt;
 */
public class PushedMessageParser extends CommonParser {

	/**
	 * Null if the server gives no reply, the root is not PushedMessage or the document can't be
	 * read.
	 */
	public PushedMessage ParseUrl(String url, Context context) {
		return readUrlByPull(url, context, this::readPushedMessage);
	}

	private PushedMessage readPushedMessage(XmlPullParser parser) throws XmlPullParserException, IOException {
		PushedMessage pushedMessage = null;
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (parser.getDepth() == 1 && !"PushedMessage".equals(tagName)) {
					return null;
				} else if ("PushedMessage".equals(tagName)) {
					pushedMessage = new PushedMessage();
					pushedMessage.messageArray = new ArrayList<String>();
				} else if ("DataResult".equals(tagName)) {
					pushedMessage.dataResult = parseDataResultByPull(parser);
				} else if ("ResultText".equals(tagName)) {
					pushedMessage.dataResult.resultText = parser.nextText();
				} else if ("Message".equals(tagName)) {
					pushedMessage.messageArray.add(parser.nextText());
				}
			}
		}
		return pushedMessage;
	}
}
