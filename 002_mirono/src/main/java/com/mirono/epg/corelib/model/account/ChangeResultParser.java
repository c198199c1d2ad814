/*
 * Parses an XML response string into a ChangeResult holding the texts of the respsequenceno,
 * status and resultdesc elements. The constructor stores the text, and parser() walks it with a
 * namespace-aware pull parser. getResult() returns the object built, which stays null until
 * parser() has run.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChangeResultParser {
	private String httpMessage;
	private ChangeResult result;

	public ChangeResult getResult() {
		return result;
	}

	public ChangeResultParser(String httpMessage) {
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
					// START_DOCUMENT is the first event, so the result exists before any tag is
					// read.
					result = new ChangeResult();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					if (result != null) {
						if ("respsequenceno".equals(xpp.getName())) {
							// nextText() reads the element's text and stops on its end tag, so the
							// next() below continues after this element.
							result.setRespsequenceno(xpp.nextText());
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
			// Errors are printed and swallowed, so a failed parse leaves a partly filled result.
			e.printStackTrace();
		}
	}
}
