/*
 * Serializes a login outcome into one String with Android's XmlSerializer: the DataResult first,
 * then, when a map is given, one Info per map entry.
 */
package com.mirono.android.client.data.generate.controller;

import android.util.Xml;

import java.io.StringWriter;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the result of a login, as LoginResultMsgParser reads it:
 * &lt;LoginResult&gt;&lt;DataResult resultCode&gt;&lt;ResultText/&gt;&lt;/DataResult&gt;
 * &lt;UserInfoArray&gt;&lt;Info code&gt;&lt;Value/&gt;&lt;/Info&gt;...&lt;/UserInfoArray&gt;&lt;/LoginResult&gt;
 */
public class LoginResultXml {

	/**
	 * @param infoMap
	 *            the user's info, code to value; null writes no UserInfoArray
	 * @param hasHead
	 *            whether the document starts with the XML declaration
	 * @return the document, or null if it cannot be written
	 */
	public static String generateLoginResultStr(String resultCode, String resultText,
			Map<String, String> infoMap, boolean hasHead) {
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			if (hasHead) {
				serializer.startDocument("UTF-8", null);
			}
			serializer.startTag(null, "LoginResult");
			serializer.startTag(null, "DataResult");
			// A null code or text is written as "", so the element and its attribute are always
			// present.
			serializer.attribute(null, "resultCode", resultCode == null ? "" : resultCode);
			// For example, code "0", text "ok" and the map {name=x} give <LoginResult><DataResult
			// resultCode="0"><ResultText>ok</ResultText></DataResult><UserInfoArray><Info
			// code="name"><Value>x</Value></Info></UserInfoArray></LoginResult>.
			serializer.startTag(null, "ResultText").text(resultText == null ? "" : resultText).endTag(null, "ResultText");
			serializer.endTag(null, "DataResult");
			// An empty map still writes an empty UserInfoArray; only null omits it.
			if (infoMap != null) {
				serializer.startTag(null, "UserInfoArray");
				// Entries come out in the map's iteration order; pass a LinkedHashMap to fix that
				// order.
				for (Map.Entry<String, String> info : infoMap.entrySet()) {
					serializer.startTag(null, "Info").attribute(null, "code", info.getKey());
					serializer.startTag(null, "Value").text(info.getValue() == null ? "" : info.getValue()).endTag(null, "Value");
					serializer.endTag(null, "Info");
				}
				serializer.endTag(null, "UserInfoArray");
			}
			serializer.endTag(null, "LoginResult");
			// endDocument flushes the serializer; without it the writer may miss the closing tags.
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
