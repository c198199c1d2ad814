package com.mirono.android.client.data.parser;

import android.content.Context;

import com.mirono.android.client.data.model.common.DataResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a bare &lt;DataResult resultCode&gt;&lt;ResultText/&gt;&lt;/DataResult&gt; reply. Each
 * method gives null if the root is not DataResult or the document can't be read.
 */
public class DataResultParser extends CommonParser {

	public DataResult ParseFile(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return ParseInputStreamByPull(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public DataResult ParseUrl(String url, Context context) {
		return readUrlByPull(url, context, this::readDataResult);
	}

	public DataResult ParseInputStreamByPull(InputStream in) {
		return readByPull(in, this::readDataResult);
	}

	private DataResult readDataResult(XmlPullParser parser) throws XmlPullParserException, IOException {
		DataResult dataResult = null;
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (parser.getDepth() == 1 && !"DataResult".equals(tagName)) {
					return null;
				} else if ("DataResult".equals(tagName)) {
					dataResult = parseDataResultByPull(parser);
				} else if ("ResultText".equals(tagName)) {
					dataResult.resultText = parser.nextText();
				}
			}
		}
		return dataResult;
	}
}
