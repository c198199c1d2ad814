/*
 * Parses a UTF-8 XML login result into a LoginResultMsg, reading from a caller's stream, a local
 * file or an HTTP GET. All three sources feed the same pull loop. The loop requires LoginResult as
 * the root and collects a DataResult and a map of Info entries keyed by their code attribute. It
 * attaches each of these to the result only when the element's closing tag is reached. A parse or
 * read error during the loop yields null.
 */
package com.mirono.android.client.data.parser.controller;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.controller.Info;
import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.parser.CommonParser;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginResultMsgParser extends CommonParser{
	
	public LoginResultMsg parseByStream(InputStream is){
		LoginResultMsg resultMsg = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			resultMsg = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultMsg;
	}
	
	public LoginResultMsg ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public LoginResultMsg ParseUrl(String url,Context context) {
		return ParseUrlByPull(url,context);
	}

	public LoginResultMsg ParseFileByPull(File file) {
		LoginResultMsg loginResultMsg = null;
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			loginResultMsg = ParseByPull(parser);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}  catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return loginResultMsg;
	}

	public LoginResultMsg ParseUrlByPull(String url,Context context) {
		LoginResultMsg loginResultMsg = null;
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream _is = null;
		
		try {
			// If the GET returns a null stream, the call ends with null. The finally block still
			// passes the stream to closeInputStream.
			_is = httpUtil.doGet(url,  null, -1, -1, null);
			if (_is == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(_is, "utf-8");
			loginResultMsg = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally{
			httpUtil.closeInputStream(_is);
		}
		return loginResultMsg;
	}

	private LoginResultMsg ParseByPull(XmlPullParser parser){
		LoginResultMsg resultMsg = null;
		DataResult dataResult = new DataResult();
		HashMap<String, Info> infoArray = null;
		resultMsg = new LoginResultMsg();
		Info item = new Info();
		try {
			int eventType = parser.getEventType();
			while(XmlPullParser.END_DOCUMENT != eventType){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// The first start tag sits at depth 1, so a document whose root is not
					// LoginResult is rejected with null.
					if(!"LoginResult".equals(name) && parser.getDepth() == 1){
						return null;
					}
					if("LoginResult".equals(name)){
						// root element carries nothing to read
					}else if("DataResult".equals(name)){
						// Replaces the default DataResult. ResultText then sets its text on
						// whichever DataResult is current.
						dataResult = parseDataResultByPull(parser);
					}else if("ResultText".equals(name)){
						dataResult.resultText = parser.nextText();
					}else if("UserInfoArray".equals(name)){
						infoArray = new HashMap<String, Info>();
					}else if("Info".equals(name)){
						// Later Value text goes to this item. Before any Info element it goes to
						// the placeholder made at the start.
						item = parseInfoByPull(parser);
					}else if("Value".equals(name)){
						String nextText = parser.nextText();
						// Text is trimmed when StringUtil.isNotNull accepts it, and an empty
						// string is stored otherwise: "  on  " becomes "on".
						item.Value =StringUtil.isNotNull(nextText)?nextText.trim():"";
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if("Info".equals(name)){
						// Entries are keyed by code, so a repeated code keeps only the last Info
						// that has it.
						infoArray.put(item.code, item);
					}else if("UserInfoArray".equals(name)){
						// The map and the DataResult are attached at their end tags, not when the
						// elements open.
						resultMsg.UserInfoArray = infoArray;
					}else if("DataResult".equals(name)){
						resultMsg.DataResult = dataResult;
					}
					
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			resultMsg = null;
		} catch (IOException e) {
			e.printStackTrace();
			resultMsg = null;
		}
		
		return resultMsg;
	}

	/**
	 * Reads only the code attribute of an Info start tag. The Value text is filled in later by the
	 * loop.
	 */
	public Info parseInfoByPull(XmlPullParser parser) throws XmlPullParserException, IOException{
		Info info = new Info();
		int count = parser.getAttributeCount();
		for(int i=0;i<count;i++){
			String attrName = parser.getAttributeName(i);
			if(attrName.equals("code")){
				info.code = parser.getAttributeValue(i);
			}
		}
		return info;
	}
}
