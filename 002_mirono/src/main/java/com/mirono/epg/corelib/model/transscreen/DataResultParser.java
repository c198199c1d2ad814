/*
 * Parses an XML response string into a DataResult that holds the resultCode attribute of the
 * DataResult element and the text of ResultText. Call parser() first; getDataResult() returns null
 * until then.
 */
package com.mirono.epg.corelib.model.transscreen;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataResultParser {
    private String httpMessage;
    private DataResult info;
    
	public DataResultParser(String httpMessage) {
	    this.httpMessage = httpMessage;	
	}
	
	public DataResult getDataResult() {
		return info;
	}
	
	/**
	 * Any parse error is printed and ends the loop, leaving the fields read so far in info.
	 */
	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event, so info exists before any tag handler
					// writes to it.
					info = new DataResult();
					break;
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if ("DataResult".equals(tag)) {
						int count = xpp.getAttributeCount();
						for(int i = 0; i< count; i++){
							if("resultCode".equals(xpp.getAttributeName(i))){
								info.setResultCode(xpp.getAttributeValue(i));
							}
						}
					} else if ("ResultText".equals(tag)) {
						info.setResultText(xpp.nextText());
					}
					break;
				}
				eventType = xpp.next();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
