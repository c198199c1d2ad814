/*
 * Reads a UTF-8 XML device description into a DeviceInfoMsg. Attributes of a Device element give
 * type, ip, id and uid, and the text of a name element gives the name. Any read or parse error
 * during the loop discards the result and yields null. The stream entry point leaves the stream
 * open for its caller.
 */
package com.mirono.android.client.data.parser.controller;

import android.util.Xml;

import com.mirono.android.client.data.model.controller.DeviceInfoMsg;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceInfoParser {

	public DeviceInfoMsg parseByStream(InputStream is){
		DeviceInfoMsg infoMsg = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			infoMsg = parseByPull(parser);
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return infoMsg;
	}

	public DeviceInfoMsg parseByPull(XmlPullParser parser){
		// Starts with an empty message so that a name element seen before Device still has a
		// target. A later Device element replaces the object, which drops that name.
		DeviceInfoMsg infoMsg = new DeviceInfoMsg();
		try {
			int eventType = parser.getEventType();
			while(XmlPullParser.END_DOCUMENT != eventType){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if("Device".equals(name)){
						infoMsg = parseAttrsByPull(parser);
					}else if("name".equals(name)){
						infoMsg.name = parser.nextText();
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			infoMsg = null;
		} catch (IOException e) {
			e.printStackTrace();
			infoMsg = null;
		}
		return infoMsg;
	}
	
	/**
	 * Attribute names are matched exactly and case-sensitively, and any other attribute is
	 * skipped.
	 */
	private DeviceInfoMsg parseAttrsByPull(XmlPullParser parser){
		DeviceInfoMsg infoMsg = new DeviceInfoMsg();
		int attrCount = parser.getAttributeCount();
		for(int i=0;i<attrCount;i++){
			String attrName = parser.getAttributeName(i);
			if(attrName.equals("type")){
				infoMsg.type = parser.getAttributeValue(i);
			}else if(attrName.equals("ip")){
				infoMsg.ip = parser.getAttributeValue(i);
			}else if(attrName.equals("id")){
				infoMsg.id = parser.getAttributeValue(i);
			}else if(attrName.equals("uid")){
				infoMsg.uid = parser.getAttributeValue(i);
			}
		}
		
		return infoMsg;
	}
}
