/*
 * Reads an address-configuration XML document fetched from a URL into a UrlInfo. The root must be
 * Resource, whose Version attribute is kept. Each UrlList element adds a key/name/value record to
 * a list and a key-to-value entry to a map. File input is not supported, and parse failures give
 * null.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.UrlInfo;
import com.mirono.android.client.data.model.UrlListInfo;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 针对UrlInfo类的Parser
 */
public class UrlInfoParser extends CommonParser{
	
	/**
	 * Files are not supported; this always returns null.
	 */
	public UrlInfo ParseFile(File file) {
		return null;
	}
	
	public UrlInfo ParseUrl(String url, Context context) {
		return ParseUrlByPull(url,context);
	}
	
	
	/**
	 * 解析指定URL地址的地址配置文件，返回UrlInfo对象,使用PULL机制
	 * @param url
	 * @param context
	 */
	public  UrlInfo ParseUrlByPull(String url, Context context) {
		UrlInfo urlInfo = null;
		InputStream in=null;
		HttpUtil httpUtil=new HttpUtil(context);
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser(); 
			parser.setInput(in,"utf-8");    
			urlInfo = ParseByPull(parser);
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}finally{
			httpUtil.closeInputStream(in);
		}
		return urlInfo;
	}

	
	
	/**
	 * 通过解析地址配置文件返回UrlInfo对象，使用PULL机制
	 * @param parser
	 */
	public UrlInfo ParseByPull(XmlPullParser parser){
		UrlInfo urlInfo = new UrlInfo();
		UrlListInfo  urlListInfo = null;
		// The list and the map are created once and shared by reference with urlInfo, so entries
		// added after they are attached still appear in the result.
		ArrayList<UrlListInfo> urllist =   new ArrayList<UrlListInfo>();
		HashMap<String,String> entryUrlMap =   new HashMap<String,String>();
		try {
			int eventType = parser.getEventType();
			String nextText = ""; 
			while(true) {
				if(eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch(eventType) {
				case  XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (!"Resource".equals(tagName) && parser.getDepth() == 1) {
						return null;
					} 
				    if ("Resource".equals(tagName)) {
						urlInfo = parseUrlAttributes(parser);
						// The list is attached right after the Resource object replaces the
						// default one, which discards the default's fields.
						urlInfo.urllist = urllist;
					}else if ("UrlList".equals(tagName)) {
						urlListInfo = this.parseUrlListByPull(parser);
						// nextText reads the UrlList text and consumes its end tag. Newlines are
						// removed before trimming, so "\n  value\n" becomes "value". A repeated
						// Key appears twice in urllist, but the map keeps only the last value.
						nextText = parser.nextText();
						if(StringUtil.isNotNull(nextText)){
							nextText  = nextText.replaceAll("\n", "").trim();
						}
						urlListInfo.value = nextText;
						urllist.add(urlListInfo);
						entryUrlMap.put(urlListInfo.key, urlListInfo.value);
					}
					break;
				case XmlPullParser.END_TAG:
					  tagName = parser.getName();
					  // Any end tag that reaches this branch sets the map. UrlList end tags are
					  // consumed by nextText, so it is the closing tag of another element, such as
					  // Resource, that does it.
					  urlInfo.entryUrlMap = entryUrlMap;
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return urlInfo;
	}
	
	/**
	 * 若使用Pull机制解析XML,解析Resource节点中的属性
	 * 
	 * @param parser
	 */
	private UrlInfo parseUrlAttributes(XmlPullParser parser) {
		// Only the attribute named exactly Version is read; the match is case-sensitive.
		UrlInfo urlInfo = new UrlInfo();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equals("Version")) {
				urlInfo.version = parser.getAttributeValue(i);
			}
		}
		return urlInfo;
	}
	
	/**
	 * Reads the Key and Name attributes of a UrlList start tag but not its text, so it must be
	 * called while the parser is still on that start tag, before nextText.
	 */
	public UrlListInfo parseUrlListByPull(XmlPullParser parser){
		UrlListInfo urlListInfo = new UrlListInfo();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equals("Key")) {
				urlListInfo.key = parser.getAttributeValue(i);
			}else if (attrName.equals("Name")) {
				urlListInfo.name = parser.getAttributeValue(i);
			}
		}
		return urlListInfo;
	}
}
