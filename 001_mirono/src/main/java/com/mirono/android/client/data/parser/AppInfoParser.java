/*
 * Turns an AppInfo XML document into an AppInfo object. The document holds a version attribute, a
 * DataResult block and update fields such as AppVersion, AppPath and UpdateHistory. ParseFile uses
 * the pull parser and ParseUrl uses DOM through XmlUtil; both require the root AppInfo and return
 * null on bad input or read errors. DataResult parsing comes from helpers inherited from
 * CommonParser. The DOM path also returns null unless resultCode is "0", while the pull path keeps
 * the result whatever its code.
 */
package com.mirono.android.client.data.parser;

import android.util.Xml;

import com.mirono.android.client.data.model.AppInfo;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.util.xml.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppInfoParser extends CommonParser {
	
	public AppInfo ParseFile(File file){
		return ParseFileByPull(file);
	}
	
	public AppInfo ParseUrl(String url){
		return ParseUrlByDom(url);
	}
	
	public AppInfo ParseFileByDom(File file){			
		Document document=XmlUtil.ReadFile(file);
		if(document==null)
		{
			return null;
		}
		return ParseByDom(document);
	}
	
	public AppInfo ParseUrlByDom(String url){	
		Document document=XmlUtil.ReadUrl(url);
		if(document==null)
		{
			return null;
		}
		return ParseByDom(document);
	}
	
	/**
	 * Builds a fresh AppInfo from the current start tag's attributes. Only version is read and
	 * other attributes are ignored, so a missing version leaves the field unset.
	 */
	private AppInfo parseAppInfoAttributes(XmlPullParser pullParser){
		AppInfo appInfo = new AppInfo();
		int attributeCount = pullParser.getAttributeCount();
		for (int i = 0; i < attributeCount; i++) {
			String attributeName = pullParser.getAttributeName(i);
			if(attributeName.equals("version")){
				appInfo.version = pullParser.getAttributeValue(i);
			}
		}
		return appInfo;
	}
	
	public AppInfo ParseFileByPull(File file){
		AppInfo AppInfo=null;
		InputStream inStream;
		try {
			inStream = new FileInputStream(file);
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(inStream,"utf-8");
			AppInfo parsed=ParseByPull(pullParser);	
			inStream.close();
			AppInfo=parsed;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return AppInfo;
	}

	public AppInfo ParseUrlByPull(String url){	
		InputStream inStream=null;
		try {		
			// Opens the URL directly rather than through HttpUtil. A bad URL raises
			// MalformedURLException, a subclass of IOException, so it is caught below along with
			// read errors and yields null.
			URL tempURL=new URL(url);
			inStream=tempURL.openStream();
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(inStream,"utf-8");
			AppInfo AppInfo=ParseByPull(pullParser);	
			inStream.close();
			return AppInfo;	
		}		
		catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//依次解析各个子元素
	private AppInfo ParseByDom(Document document){
		AppInfo userInfo=new AppInfo();
		Element rootElement=document.getDocumentElement();
		// Any root other than AppInfo yields null.
		if (!rootElement.getTagName().equals("AppInfo")) {
			userInfo=null;
		}	
		else
		{	
			userInfo.version = rootElement.getAttribute("version");
			
			// getElementsByTagName searches all descendants, so the first DataResult anywhere
			// under the root is used; with none, the whole parse returns null.
			NodeList baseNodeList = rootElement.getElementsByTagName("DataResult");
			if(baseNodeList==null || baseNodeList.getLength()<=0){
				return null;
			}
			Element baseElement = (Element)baseNodeList.item(0);
			
			userInfo.dataResult =parseDataResultElement(baseElement);
			// Only a resultCode of "0" counts as success; any other code discards the parsed
			// object and returns null.
			if(!userInfo.dataResult.resultCode.equals("0")){
				return null;
			}
			// These reads run only after a successful DataResult, so an error response never
			// carries partial update data.
			String UpdateDate=XmlUtil.getTextValue(rootElement, "UpdateDate");
			userInfo.updateDate=UpdateDate;
			String AppVersion=XmlUtil.getTextValue(rootElement, "AppVersion");
			userInfo.appVersion=AppVersion;
			String AppSize=XmlUtil.getTextValue(rootElement, "AppSize");
			userInfo.appSize=AppSize;
			String AppName=XmlUtil.getTextValue(rootElement, "AppName");
			userInfo.appName=AppName;
			String AppPath=XmlUtil.getTextValue(rootElement, "AppPath");
			userInfo.appPath=AppPath;	
			String AppFeature=XmlUtil.getTextValue(rootElement, "AppFeature");
			userInfo.appFeature=AppFeature;
			String UpdateHistory=XmlUtil.getTextValue(rootElement, "UpdateHistory");
			userInfo.updateHistory=UpdateHistory;
		}		
		return 	userInfo;
	}
	
	/**
	 * Fills the object as tags stream past. The depth-1 check guarantees the first START_TAG is
	 * AppInfo, so appInfo exists before any child field is assigned. Each break inside an if
	 * leaves the switch, so a tag matches at most one branch, and unknown tags reach the final
	 * break.
	 */
	private AppInfo ParseByPull(XmlPullParser pullParser) {
		AppInfo appInfo=null;
		DataResult dataResult = null;
		try {
		    int eventType = pullParser.getEventType();
		    while (eventType != XmlPullParser.END_DOCUMENT) {
		        switch (eventType) {
		            case XmlPullParser.START_DOCUMENT:
		                break;
		            case XmlPullParser.START_TAG:
		            	String nodeString = pullParser.getName();		            	
		            	if (!"AppInfo".equals(nodeString) && pullParser.getDepth() == 1) {
							return null;
						}
		            	if ("AppInfo".equals(nodeString)) {
		            		appInfo = parseAppInfoAttributes(pullParser);								
							break;
						}
		            	if ("DataResult".equals(nodeString)) {
		            		// The DataResult is held locally and attached to appInfo only when its
		            		// END_TAG is reached below.
		            		dataResult = parseDataResultByPull(pullParser);							
							break;
						}
		            	
		            	// ResultText is stored on the most recent DataResult started above.
		            	if ("ResultText".equals(nodeString)) {
		            		dataResult.resultText = pullParser.nextText();
							break;
						}
		            	
		            	if ("UpdateDate".equals(nodeString)) {
		            		// nextText returns the element's text and moves the parser to its
		            		// END_TAG, which next() then steps over.
		            		appInfo.updateDate = pullParser.nextText();
							break;
						}
		            	if ("AppVersion".equals(nodeString)) {
		            		appInfo.appVersion = pullParser.nextText();
							break;
						}
		            	if ("AppSize".equals(nodeString)) {
		            		appInfo.appSize = pullParser.nextText();
							break;
						}
		            	if ("AppName".equals(nodeString)) {
		            		appInfo.appName = pullParser.nextText();
							break;
						}
		            
		            	if ("AppPath".equals(nodeString)) {
		            		appInfo.appPath = pullParser.nextText();
							break;
						}
		            	if ("AppFeature".equals(nodeString)) {
		            		appInfo.appFeature = pullParser.nextText();
							break;
						}

		            	if ("UpdateHistory".equals(nodeString)) {
		            		appInfo.updateHistory = pullParser.nextText();
							break;
						}

		                break;
		            case XmlPullParser.END_TAG:
		            	String nodeString2 = pullParser.getName();
		            	if ("DataResult".equals(nodeString2)) {		            		
		            		// Attaches the DataResult together with any ResultText read while it
		            		// was open.
		            		appInfo.dataResult = dataResult;
		            	}
		                break;
		        }
		        eventType = pullParser.next();
		    }
		} catch (XmlPullParserException e) {
			// Any parse or read error discards everything collected so far and returns null.
			appInfo=null;
		    e.printStackTrace();
		} catch (IOException e) {
			appInfo=null;
			e.printStackTrace();
		}
		return appInfo;
	}
	
}
