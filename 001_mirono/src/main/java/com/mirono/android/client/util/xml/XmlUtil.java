package com.mirono.android.client.util.xml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the parsers' DOM paths: each read gives null on any failure.
 */
public class XmlUtil {

	public static Document ReadFile(File file) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Document ReadUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The text of the first descendant tagName of ele, or null when there is none.
	 */
	public static String getTextValue(Element ele, String tagName) {
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl == null || nl.getLength() == 0) {
			return null;
		}
		return nl.item(0).getTextContent();
	}
}
