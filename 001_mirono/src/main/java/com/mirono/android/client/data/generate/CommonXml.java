/*
 * Serializes one flat XML element, with its attributes and text children, into a String through
 * Android's XmlSerializer.
 */
package com.mirono.android.client.data.generate;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the one-level XML documents of the remote-control protocol.
 */
public class CommonXml {

	/**
	 * Writes &lt;rootTag attrs...&gt; with one &lt;name&gt;value&lt;/name&gt; child per node, in
	 * list order. Node values are written as escaped text, so that a whole message can be the Body
	 * of another and be read back with nextText(). A null value is written as "".
	 * 
	 * @param hasHead
	 *            whether the document starts with the XML declaration
	 * @return the document, or null if it cannot be written
	 */
	public static String common(String rootTag, List<NameValuePair> rootAttrs,
			List<NameValuePair> childNodes, boolean hasHead) {
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			if (hasHead) {
				// A null standalone flag leaves the standalone attribute out of the declaration.
				serializer.startDocument("UTF-8", null);
			}
			serializer.startTag(null, rootTag);
			// A null attribute list or node list simply writes none.
			if (rootAttrs != null) {
				for (NameValuePair attr : rootAttrs) {
					serializer.attribute(null, attr.getName(), attr.getValue() == null ? "" : attr.getValue());
				}
			}
			if (childNodes != null) {
				for (NameValuePair node : childNodes) {
					serializer.startTag(null, node.getName());
					// For example, root "Message", attribute type=play and node Body="<a/>" give
					// <Message type="play"><Body>&lt;a/&gt;</Body></Message>.
					serializer.text(node.getValue() == null ? "" : node.getValue());
					serializer.endTag(null, node.getName());
				}
			}
			serializer.endTag(null, rootTag);
			// endDocument flushes the serializer; without it the writer may lack the closing text.
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
