/*
 * Reads four values from an XML string in one pass: the type attribute of a Message tag, the text
 * of the first Body tag, and the filmmid and sid attributes of Content. Call parser before any
 * getter. Before that call, or when xml is null, every getter returns null.
 */
package com.mirono.epg.cooperation;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads a remote-control message from a phone: the type of its Message and the text of its Body
 * (itself a message), and the sid and filmmid of a Content. What can't be read stays null.
 */
public class ControllerParser {
	private final String xml;
	private String type;
	private String message;
	private String mid;
	private String sid;

	public ControllerParser(String xml) {
		this.xml = xml;
	}

	public void parser() {
		if (xml == null) {
			return;
		}
		try {
			XmlPullParser pp = Xml.newPullParser();
			pp.setInput(new StringReader(xml));
			for (int event = pp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pp.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// A Message tag is read only while both type and message are unset, and Body keeps
				// only its first text. Content has no such guard, so the last Content tag wins.
				if ("Message".equals(pp.getName()) && type == null && message == null) {
					type = pp.getAttributeValue(null, "type");
				} else if ("Body".equals(pp.getName()) && message == null) {
					message = pp.nextText();
				} else if ("Content".equals(pp.getName())) {
					mid = pp.getAttributeValue(null, "filmmid");
					sid = pp.getAttributeValue(null, "sid");
				}
			}
		} catch (Exception e) {
			// Any parse error clears all four values, including those already read, so callers get
			// either every value that was found or nothing.
			type = null;
			message = null;
			mid = null;
			sid = null;
		}
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getMid() {
		return mid;
	}

	public String getSid() {
		return sid;
	}
}
