/*
 * Parses an XML order response into an OrderResult, copying the text of the resprequenceno, status
 * and resultdesc elements. It tracks the last start tag's name and handles text events instead of
 * calling nextText(), so each field is filled when its text arrives. getOrderInfo() returns null
 * until parser() has run.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderResultParser {
	private String httpMessage;
	private OrderResult orderinfo;
	public OrderResultParser(String httpMessage) {
		super();
		this.httpMessage = httpMessage;
	}
	
	public OrderResult getOrderInfo(){
		return orderinfo;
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
			String name = "";
			// 循环获取下一个事件的各类型，直到文档末尾
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始
					orderinfo = new OrderResult();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					// Only the innermost open element's name is kept, so text is matched to the
					// element that directly holds it.
					name = xpp.getName();
					break;
				// An end tag clears the name, so the whitespace between elements sets nothing.
				case XmlPullParser.END_TAG:
					name = "";
					break;
				case XmlPullParser.TEXT:
					if("resprequenceno".equals(name)){
						orderinfo.setRespSequenceNo(xpp.getText());
					} else if("status".equals(name)){
						orderinfo.setStatus(xpp.getText());
					} else if("resultdesc".equals(name)){
						orderinfo.setResultDesc(xpp.getText());
					}
					break;
				default:
					break;
				}
				event = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
