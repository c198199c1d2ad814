/*
 * Writes the elements of a batch report. The Header and Message writers add to a serializer that
 * the caller has already opened and positioned, and each emits one complete element with its
 * attributes. genBodyContentXML instead builds a standalone document with its own serializer and
 * returns it as a string, ready to be passed as a Message body.
 */
package com.mirono.android.client.pageresultlibrarydemo.model.parser;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/** The Header and Message elements of a batch report. */
public class MsgXml {
	public static void generateHeaderXML(List<NameValuePair> headerAttrs, XmlSerializer serializer,
			String ns) throws IOException {
		serializer.startTag(ns, "Header");
		CommonXml.generateAttrs(ns, serializer, headerAttrs);
		serializer.endTag(ns, "Header");
	}

	/** The body, itself an XML document, goes in as text. */
	public static void generateMsgXML(String body, List<NameValuePair> msgAttrs, XmlSerializer serializer,
			String ns) throws IOException {
		serializer.startTag(ns, "Message");
		CommonXml.generateAttrs(ns, serializer, msgAttrs);
		// The serializer escapes markup in text, so a body such as <Version value="2"/> arrives as
		// one escaped text node rather than as child elements; a null body writes an empty
		// Message.
		serializer.text(body == null ? "" : body);
		serializer.endTag(ns, "Message");
	}

	/** An upgrade report's body: the version with its attributes and the error text; null on failure. */
	public static String genBodyContentXML(String appVersion, List<NameValuePair> versionAttrs, String errorContent) {
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);
			serializer.startTag(null, "Version");
			serializer.attribute(null, "value", appVersion == null ? "" : appVersion);
			CommonXml.generateAttrs(null, serializer, versionAttrs);
			serializer.text(errorContent == null ? "" : errorContent);
			serializer.endTag(null, "Version");
			serializer.endDocument();
			return write.toString();
		} catch (IOException e) {
			return null;
		}
	}
}
