/*
 * Reads a recharge reply into a single RechargeResult by copying the text of known elements into
 * matching setters. Call parser() before getResult(), which stays null until the document start
 * has been read.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 充值返回结果解析
 * 
 */
public class RechargeResultParser {
	private String httpMessage;
	private RechargeResult recharge;

	public RechargeResultParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public RechargeResult getResult() {
		return recharge;
	}

	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			// Tracks the element whose text comes next; clearing it on end tags keeps whitespace
			// after a closing tag from matching a field.
			String currentTag = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					recharge = new RechargeResult();
					break;
				case XmlPullParser.START_TAG:
					currentTag = xpp.getName();
					break;
				case XmlPullParser.END_TAG:
					currentTag = "";
					break;
				case XmlPullParser.TEXT:
					// A tag that appears twice overwrites the earlier value, and unknown tags are
					// ignored. Text is stored as read, without trimming.
					if ("respsequenceno".equals(currentTag)) {
						recharge.setRespsequenceno(xpp.getText());
					} else if ("status".equals(currentTag)) {
						recharge.setStatus(xpp.getText());
					} else if ("resultdesc".equals(currentTag)) {
						recharge.setResultdesc(xpp.getText());
					} else if ("uid".equals(currentTag)) {
						recharge.setUid(xpp.getText());
					} else if ("cardno".equals(currentTag)) {
						recharge.setCardno(xpp.getText());
					} else if ("money".equals(currentTag)) {
						recharge.setMoney(xpp.getText());
					} else if ("balance".equals(currentTag)) {
						recharge.setBalance(xpp.getText());
					} 
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
