/*
 * Parses an XML message listing into a MessageInfoResult with a count, version and page count,
 * plus a list of MessageInfo items. The resource tag's attributes fill the result. Each list tag
 * opens a MessageInfo from its area and time attributes, its child tags fill it, and its end tag
 * appends it. getResult() attaches the collected list each time it is called, so parser() must run
 * first or that call fails on a null result.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MessageInfoResultParser {

	private String httpMessage;
	private MessageInfoResult result;
	/**
	 * Non-null only between a list start tag and its end tag; child tags outside that span are
	 * ignored.
	 */
	private MessageInfo info = null;
	private List<MessageInfo> infos = null;

	public MessageInfoResultParser(String httpMessage) {
		super();
		this.httpMessage = httpMessage;
	}

	public MessageInfoResult getResult(){
		result.setList(infos);
		return result;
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
					result = new MessageInfoResult();
					// A fresh list for each parse, so items from an earlier call go with the old
					// result.
					infos = new ArrayList<MessageInfo>();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					if("resource".equals(xpp.getName())){
						int attcount = xpp.getAttributeCount();
						for (int i = 0; i < attcount; i++) {
							if("count".equals(xpp.getAttributeName(i))){
								// Both count and MessageCount write the count; when both appear,
								// the later attribute in the tag wins.
								result.setCount(xpp.getAttributeValue(i));
							} else if("version".equals(xpp.getAttributeName(i))){
								result.setVersion(xpp.getAttributeValue(i));
							}else if("MessageCount".equals(xpp.getAttributeName(i))){
								result.setCount(xpp.getAttributeValue(i));
							}else if("PageCount".equals(xpp.getAttributeName(i))){
								result.setPageCount(xpp.getAttributeValue(i));
							}
						}
					} else if("list".equals(xpp.getName())){
						info  = new MessageInfo();
						int attcount = xpp.getAttributeCount();
						for (int i = 0; i < attcount; i++) {
							if("area".equals(xpp.getAttributeName(i))){
								info.setArea(xpp.getAttributeValue(i));
							} else if("time".equals(xpp.getAttributeName(i))){
								info.setTime(xpp.getAttributeValue(i));
							}
						}
					} else if(info!=null){
						if("tpye".equals(xpp.getName())){
							info.setType(xpp.nextText());
						} else if("id".equals(xpp.getName())){
							info.setId(xpp.nextText());
						} else if("subject".equals(xpp.getName())){
							info.setSubject(xpp.nextText());
						} else if("content".equals(xpp.getName())){
							info.setContent(xpp.nextText());
						} else if("from".equals(xpp.getName())){
							info.setFrom(xpp.nextText());
						} else if("startdate".equals(xpp.getName())){
							info.setStartdate(xpp.nextText());
						} else if("enddate".equals(xpp.getName())){
							info.setEnddate(xpp.nextText());
						}
					}

					break;
				case XmlPullParser.END_TAG:// 标签结束
					// Resetting info to null stops later tags outside a list from writing into an
					// item that is already in the list.
					if("list".equals(xpp.getName()) && info!=null){
						infos.add(info);
						info = null;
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
