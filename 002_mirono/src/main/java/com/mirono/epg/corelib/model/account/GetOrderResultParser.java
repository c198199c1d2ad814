/*
 * Parses an XML order response into a GetOrderResult, copying the texts of the reqno, status,
 * resultdesc, orderid, pid, money and payurl elements. parser() creates the result at document
 * start and fills it as each matching start tag is met. getOrderResult() returns that object, or
 * null before parser() runs.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetOrderResultParser {

	private String httpMessage;
	private GetOrderResult getOrderResult;

	public GetOrderResult getOrderResult() {
		return getOrderResult;
	}

	public GetOrderResultParser(String httpMessge) {
		super();
		this.httpMessage = httpMessge;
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
			int eventType = xpp.getEventType();
			// 循环获取下一个事件的各类型，直到文档末尾
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Created on the first event, so the START_TAG branch below can use it without
					// a null check.
					getOrderResult = new GetOrderResult();
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = xpp.getName();
					if ("reqno".equals(tagName)) {
						// nextText() returns an empty string for an empty element and throws if
						// the element holds child tags; the catch below handles that case.
						getOrderResult.setReqno(xpp.nextText());
					} else if ("status".equals(tagName)) {
						getOrderResult.setStatus(xpp.nextText());
					} else if ("resultdesc".equals(tagName)) {
						getOrderResult.setResultdesc(xpp.nextText());
					} else if ("orderid".equals(tagName)) {
						getOrderResult.setOrderid(xpp.nextText());
					} else if ("pid".equals(tagName)) {
						getOrderResult.setPid(xpp.nextText());
					} else if ("money".equals(tagName)) {
						getOrderResult.setMoney(xpp.nextText());
					} else if ("payurl".equals(tagName)) {
						getOrderResult.setPayUrl(xpp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Any parse error is printed and swallowed, leaving whichever fields were set before
			// it.
			e.printStackTrace();
		}

	}

}
