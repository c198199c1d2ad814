/*
 * Parses an XML modification response into a ModifyResult with reqno, status and resultdesc.
 * parser() creates the result on the first event and fills the matching tags through nextText().
 * getResult() returns null until then.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ModifyResultParser {
	private String httpMessage;
	private ModifyResult result;

	public ModifyResult getResult() {
		return result;
	}

	public ModifyResultParser(String httpMessage) {
		super();
		this.httpMessage = httpMessage;
	}

	public void parser() {
		try {
			// 实例化一个xml解析工厂
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			// 生成一个pull解析对象
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			// 将要解析的xml文件进行解析
			xpp.setInput(new StringReader(httpMessage));
			int event = xpp.getEventType();
			// 循环获取下一个事件的各类型，直到文档末尾
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始
					// Calling parser() again replaces the result with a new object instead of
					// updating the old one.
					result = new ModifyResult();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					if (result != null) {
						if ("reqno".equals(xpp.getName())) {
							result.setReqno(xpp.nextText());
						} else if ("status".equals(xpp.getName())) {
							result.setStatus(xpp.nextText());
						} else if ("resultdesc".equals(xpp.getName())) {
							result.setResultdesc(xpp.nextText());
						}

					}

					break;

				default:
					break;
				}
				event = xpp.next();
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell a failed parse from a response
			// that lacks these tags.
			e.printStackTrace();
		}
	}
}
