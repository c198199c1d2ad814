/*
 * Parses an XML order-list response into an OrderListInfo. It reads account fields such as uid,
 * hid, balance and mobile from outside any orderlist element, and builds one OrderInfo per
 * orderlist element. Start tags set the current element name and open an order. Text events go to
 * the account or to the open order, chosen by that name and the isorderlist flag, and end tags
 * clear the name and store the order. The collected orders are attached only at the response end
 * tag.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderListInfoParser {
	private String httpMessage;
	private OrderListInfo orderListInfo ;
	private List<OrderInfo> orderList;
	private OrderInfo order;
	public OrderListInfoParser(String httpMessage) {
		super();
		this.orderListInfo = null;
		this.orderList = null;
		this.order = null;
		this.httpMessage = httpMessage;
	}
	
	/**
	 * Returns null until parser() has run.
	 */
	public OrderListInfo getOrderListInfo(){
		return orderListInfo;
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
			// Names the element whose text comes next; it is cleared at each end tag, so
			// whitespace between elements sets no field.
			String name = "";
			// True between an orderlist start tag and its end tag. It decides whether spid text
			// goes to the order or to the account, since both use that name.
			boolean isorderlist = false;
			// 循环获取下一个事件的各类型，直到文档末尾
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始
					orderListInfo = new OrderListInfo();
					orderList = new ArrayList<OrderInfo>();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					name = xpp.getName();
					if("orderlist".equals(xpp.getName())){
						isorderlist = true;
						order = new OrderInfo();
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if("count".equals(xpp.getAttributeName(i))){
								// Each orderlist's count attribute overwrites the previous one, so
								// the last one seen is kept.
								orderListInfo.setCount(xpp.getAttributeValue(i));
							}
						}
					}
					
					break;

				case XmlPullParser.END_TAG:
					name = "";
					if("orderlist".equals(xpp.getName())){
						isorderlist = false;
						// The order object was created at the start tag, so each orderlist adds
						// one entry even when it has no child fields.
						orderList.add(order);
					} else if("response".equals(xpp.getName())){
						orderListInfo.setOrderList(orderList);
						
					}
					break;
				case XmlPullParser.TEXT:
					if (!isorderlist) {
						if ("respsequenceno".equals(name)) {
							orderListInfo.setRespsequenceno(xpp.getText());
						} else if ("status".equals(name)) {
							orderListInfo.setStatus(xpp.getText());
						} else if ("resultdesc".equals(name)) {
							orderListInfo.setResultdesc(xpp.getText());
						} else if("uid".equals(name)){
						orderListInfo.setUid(xpp.getText());
						} else if("hid".equals(name)){
							orderListInfo.setHid(xpp.getText());
						} else if("spid".equals(name)){
							orderListInfo.setSpid(xpp.getText());
						} else if("balance".equals(name)){
							orderListInfo.setBalance(xpp.getText());
						} else if("password".equals(name)){
							orderListInfo.setPassword(xpp.getText());
						} else if("mobile".equals(name)){
							orderListInfo.setMobile(xpp.getText());
						}

					} else {
						if("pid".equals(name)){
							order.setPid(xpp.getText());
						} else if("spid".equals(name)){
							order.setSpid(xpp.getText());
						} else if("name".equals(name)){
							order.setName(xpp.getText());
						} else if("oemtype".equals(name)){
							order.setOemtype(xpp.getText());
						} else if("note".equals(name)){
							order.setNote(xpp.getText());
						} else if("mtype".equals(name)){
							order.setMtype(xpp.getText());
						} else if("fee".equals(name)){
							order.setFee(xpp.getText());
						} else if("feetype".equals(name)){
							order.setFeetype(xpp.getText());
						} else if("usefullife".equals(name)){
							order.setUsefullife(xpp.getText());
						} else if("starttime".equals(name)){
							order.setStarttime(xpp.getText());
						} else if("stoptime".equals(name)){
							order.setStoptime(xpp.getText());
						} else if("servicestatus".equals(name)){
							order.setServicestatus(xpp.getText());
						}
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
