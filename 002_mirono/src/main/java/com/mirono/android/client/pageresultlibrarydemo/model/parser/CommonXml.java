/*
 * Shared helper that writes name/value pairs as XML attributes for the writers in this package.
 */
package com.mirono.android.client.pageresultlibrarydemo.model.parser;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.List;

public class CommonXml {
	/** Writes the pairs as attributes of the tag just started; a null value is written as "". */
	public static void generateAttrs(String ns, XmlSerializer serializer, List<NameValuePair> attrs)
			throws IOException {
		// XmlSerializer accepts attributes only between startTag and the first text or child, so
		// callers run this right after startTag; the pairs go out in list order.
		for (NameValuePair pair : attrs) {
			serializer.attribute(ns, pair.getName(), pair.getValue() == null ? "" : pair.getValue());
		}
	}
}
