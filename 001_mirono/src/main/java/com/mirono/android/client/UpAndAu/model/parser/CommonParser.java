/*
 * Shared XmlPullParser helpers for the upgrade parsers.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import com.mirono.android.client.UpAndAu.model.DataResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * The parts that the upgrade parsers share.
 */
public class CommonParser {

	/**
	 * Reads the attributes of the current &lt;DataResult&gt; START_TAG; the caller reads its
	 * ResultText.
	 */
	protected DataResult parseDataResultByPull(XmlPullParser parser) {
		DataResult dataResult = new DataResult();
		// getAttributeValue gives null when the attribute is absent, so resultCode may be null;
		// resultText is left unset here.
		dataResult.resultCode = parser.getAttributeValue(null, "resultCode");
		return dataResult;
	}
}
