/*
 * Pulls through the whole stream as UTF-8 and acts only on start tags: a DataResult tag creates
 * the result with its resultCode, and a later ResultText tag fills in the text.
 */
package com.mirono.android.client.pageresultlibrarydemo.model.parser;

import android.util.Xml;

import com.mirono.android.client.pageresultlibrarydemo.model.DataResult;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/** Reads <DataResult resultCode="…"><ResultText>…</ResultText></DataResult>; null when it can't. */
public class DataResultParser {
	public DataResult ParseInputStreamByPull(InputStream in) {
		DataResult result = null;
		try {
			XmlPullParser pp = Xml.newPullParser();
			pp.setInput(in, "utf-8");
			for (int event = pp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pp.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// Each DataResult tag starts a fresh result, so if a stream holds two of them,
				// only the last is returned.
				if ("DataResult".equals(pp.getName())) {
					result = new DataResult();
					result.resultCode = pp.getAttributeValue(null, "resultCode");
				} else if ("ResultText".equals(pp.getName()) && result != null) {
					result.resultText = pp.nextText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
