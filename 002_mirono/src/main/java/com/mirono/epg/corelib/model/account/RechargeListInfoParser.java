/*
 * Reads a recharge-history XML reply into one RechargeListInfo holding account fields and a list
 * of RechargeInfo records, returned by getRechargeListInfo() after parser() runs. A local flag
 * marks whether text lies inside a rechargelist element. This lets the same child names, such as
 * status or uid, go to the current record inside that element and to the outer info elsewhere.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 充值记录列表返回结果解析
 *
 */
public class RechargeListInfoParser {
	private String httpMessage;
	private RechargeListInfo rechargeListInfo = null;
	/**
	 * Gathered during parsing and attached to rechargeListInfo only when the closing response tag
	 * is read; with no response element the info's list setter is never called.
	 */
	private List<RechargeInfo> rechargeList = null;
	private RechargeInfo recharge = null;

	public RechargeListInfoParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public RechargeListInfo getRechargeListInfo() {
		return rechargeListInfo;
	}

	/**
	 * Exceptions are printed and end parsing, leaving whatever fields were set before the failure.
	 */
	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();

			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			// Name of the innermost open element; reset to empty on every end tag so whitespace
			// between a closing tag and the next opening tag matches no field.
			String currentTag = "";
			boolean isrechargelist = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					rechargeListInfo = new RechargeListInfo();
					rechargeList = new ArrayList<RechargeInfo>();
					break;
				case XmlPullParser.START_TAG:
					currentTag = xpp.getName();
					if ("rechargelist".equals(xpp.getName())) {
						isrechargelist = true;
						recharge = new RechargeInfo();
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("count".equals(xpp.getAttributeName(i))) {
								// Each rechargelist element writes its count attribute onto the
								// shared info, so with two elements the later one's count is kept.
								rechargeListInfo.setCount(xpp.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					currentTag = "";
					if ("rechargelist".equals(xpp.getName())) {
						isrechargelist = false;
						// Adds one record per rechargelist element; for example, two elements with
						// cardno A and B give a list of size 2 with A first.
						rechargeList.add(recharge);
					} else if ("response".equals(xpp.getName())) {
						rechargeListInfo.setRechargelist(rechargeList);
					}
					break;
				case XmlPullParser.TEXT:
					if (isrechargelist) {
						if ("cardno".equals(currentTag)) {
							recharge.setCardno(xpp.getText());
						} else if ("createtime".equals(currentTag)) {
							recharge.setCreatetime(xpp.getText());
						} else if ("status".equals(currentTag)) {
							recharge.setStatus(xpp.getText());
						} else if ("uid".equals(currentTag)) {
							recharge.setUid(xpp.getText());
						} else if ("natip".equals(currentTag)) {
							recharge.setNatip(xpp.getText());
						} else if ("money".equals(currentTag)) {
							recharge.setMoney(xpp.getText());
						} 
					} else {
						if ("respsequenceno".equals(currentTag)) {
							rechargeListInfo.setRespsequenceno(xpp.getText());
						} else if ("status".equals(currentTag)) {
							rechargeListInfo.setStatus(xpp.getText());
						} else if ("resultdesc".equals(currentTag)) {
							rechargeListInfo.setResultdesc(xpp.getText());
						} else if ("uid".equals(currentTag)) {
							rechargeListInfo.setUid(xpp.getText());
						} else if ("hid".equals(currentTag)) {
							rechargeListInfo.setHid(xpp.getText());
						} else if ("spid".equals(currentTag)) {
							rechargeListInfo.setSpid(xpp.getText());
						} else if ("balance".equals(currentTag)) {
							rechargeListInfo.setBalance(xpp.getText());
						} else if ("password".equals(currentTag)) {
							rechargeListInfo.setPassword(xpp.getText());
						} else if ("mobile".equals(currentTag)) {
							rechargeListInfo.setMobile(xpp.getText());
						}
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
