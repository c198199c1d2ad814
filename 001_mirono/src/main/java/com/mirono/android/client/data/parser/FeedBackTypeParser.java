package com.mirono.android.client.data.parser;

import android.content.Context;

import com.mirono.android.client.data.model.FeedBackType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the feed-back types: &lt;FeedBackType&gt;&lt;DataResult resultCode&gt;&lt;ResultText/&gt;&lt;/DataResult&gt;
 * &lt;Type&gt;text&lt;/Type&gt;...&lt;/FeedBackType&gt;. Each method gives null if the root is not
 * FeedBackType or the document can't be read.
 */
public class FeedBackTypeParser extends CommonParser {

	public FeedBackType ParseUrlByPull(String url, Context context) {
		return readUrlByPull(url, context, this::readFeedBackType);
	}

	public FeedBackType ParseInByPull(InputStream in, Context context) {
		return readByPull(in, this::readFeedBackType);
	}

	private FeedBackType readFeedBackType(XmlPullParser parser) throws XmlPullParserException, IOException {
		FeedBackType feedBackType = null;
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (parser.getDepth() == 1 && !"FeedBackType".equals(tagName)) {
					return null;
				} else if ("FeedBackType".equals(tagName)) {
					feedBackType = new FeedBackType();
					feedBackType.typeArray = new ArrayList<String>();
				} else if ("DataResult".equals(tagName)) {
					feedBackType.dataResult = parseDataResultByPull(parser);
				} else if ("ResultText".equals(tagName)) {
					feedBackType.dataResult.resultText = parser.nextText();
				} else if ("Type".equals(tagName)) {
					feedBackType.typeArray.add(parser.nextText());
				}
			}
		}
		return feedBackType;
	}
}
