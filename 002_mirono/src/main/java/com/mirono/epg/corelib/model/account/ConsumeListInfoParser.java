/*
 * Parses an XML consumption-record response into a ConsumeListInfo: header fields outside any
 * record, plus one ConsumeInfo per orderlist or singlelist element. Start tags record the current
 * element name and open a record. Text events fill fields according to that name and which kind of
 * record is open, and end tags close the record and add it to the list. The list is attached to
 * the result only when the response end tag is seen. Call parser() before getConsumeListInfo(),
 * which otherwise returns null.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConsumeListInfoParser {
	private String httpMessage;
	/**
	 * Stays null until parser() reaches the start of the document.
	 */
	private ConsumeListInfo consumeListInfo ;
	private List<ConsumeInfo> consumeList;
	private ConsumeInfo consume;
	public ConsumeListInfoParser(String httpMessage) {
		super();
		this.consumeListInfo = null;
		this.consumeList = null;
		this.consume = null;
		this.httpMessage = httpMessage;
	}
	
	public ConsumeListInfo getConsumeListInfo(){
		return consumeListInfo;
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
			// Holds the element whose text comes next; end tags reset it to empty, so whitespace
			// between elements matches no field.
			String name = "";
			// isorder and issingle tell which kind of record is open; when both are false, text
			// goes to the header fields.
			boolean isorder = false;
			boolean issingle = false;
			// 循环获取下一个事件的各类型，直到文档末尾
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始
					consumeListInfo = new ConsumeListInfo();
					consumeList = new ArrayList<ConsumeInfo>();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					name = xpp.getName();
					if("orderlist".equals(xpp.getName())){
						isorder = true;
						consume = new ConsumeInfo();
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if("count".equals(xpp.getAttributeName(i))){
								// Each orderlist or singlelist with a count attribute overwrites
								// the count, so the last such record's value is the one kept.
								consumeListInfo.setCount(xpp.getAttributeValue(i));
							}
						}
					}
					
					if("singlelist".equals(xpp.getName())){
						issingle = true;
						consume = new ConsumeInfo();
						int count1 = xpp.getAttributeCount();
						for (int i = 0; i < count1; i++) {
							if("count".equals(xpp.getAttributeName(i))){
								consumeListInfo.setCount(xpp.getAttributeValue(i));
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					name = "";
					if("orderlist".equals(xpp.getName())){
						isorder = false;
						consumeList.add(consume);
					} else if("singlelist".equals(xpp.getName())){
						issingle = false;
						consumeList.add(consume);
					} else if("response".equals(xpp.getName())){
						// Records reach the result only here; a response with no closing response
						// tag leaves the consume list unset.
						consumeListInfo.setConsumeList(consumeList);
						
					}
					break;
				case XmlPullParser.TEXT:
					if (!isorder && !issingle) {
						if ("respsequenceno".equals(name)) {
							consumeListInfo.setRespsequenceno(xpp.getText());
						} else if ("status".equals(name)) {
							consumeListInfo.setStatus(xpp.getText());
						} else if ("resultdesc".equals(name)) {
							consumeListInfo.setResultdesc(xpp.getText());
						} 

					} else {
						if(issingle){
							if ("pname".equals(name)) {
								consume.setType(xpp.getText());
							} else if("stamp".equals(name)){
								// In a singlelist, the stamp time fills both the service start
								// time and the order time.
								String time = xpp.getText();
								consume.setServiceStartTime(time);
								consume.setOrderTime(time);
							} else if("freeplayendtime".equals(name)){
								consume.setServiceEndTime(xpp.getText());
							} else if("fee".equals(name)){
								consume.setPrice(xpp.getText());
							} else if("seqno".equals(name)){
								consume.setSeqno(xpp.getText());
							}
							
						} else if(isorder){
							if ("pname".equals(name)) {
								consume.setType(xpp.getText());
							} else if("paytime".equals(name)){
								consume.setOrderTime(xpp.getText());
							} else if("starttime".equals(name)){
								consume.setServiceStartTime(xpp.getText());
							} else if("stoptime".equals(name)){
								consume.setServiceEndTime(xpp.getText());
							} else if("fee".equals(name)){
								consume.setPrice(xpp.getText());
							} else if("pid".equals(name)){
								consume.setSeqno(xpp.getText());
							}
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
