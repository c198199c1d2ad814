/*
 * Builds an AboutMirono that holds only the Introduction text, from XML read from a file, an input
 * stream or a URL. The public ParseFile and ParseUrl go through pull parsing, which requires the
 * root About. The DOM variants read the document through XmlUtil and require the root AboutMirono.
 * Every path returns null on a read or parse failure instead of throwing.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.AboutMirono;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.xml.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AboutMironoParser {// 关于信息的xml

	public AboutMirono ParseFile(File file){
		// File and URL entry points both use the pull path, which expects root About, while the
		// DOM methods expect root AboutMirono.
		return ParseFileByPull(file);
	}
	
	public AboutMirono ParseUrl(String url,Context context){
		return ParseUrlByPull(url, context);
	}
	
	public AboutMirono ParseFileByDom(File file){			
		Document document=XmlUtil.ReadFile(file);
		if(document==null)
		{
			return null;
		}
		return ParseByDom(document);
	}
	
	public AboutMirono ParseUrlByDom(String url){	
		Document document=XmlUtil.ReadUrl(url);
		if(document==null)
		{
			return null;
		}
		return ParseByDom(document);
	}
	
	public AboutMirono ParseFileByPull(File file){
		AboutMirono aboutMirono=null;
		InputStream inStream;
		try {
			inStream = new FileInputStream(file);
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(inStream,"utf-8");
			AboutMirono parsed=ParseByPull(pullParser);	
			inStream.close();
			aboutMirono=parsed;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return aboutMirono;
	}

	/**
	 * Closes the caller's stream once parsing finishes, so the stream cannot be read again
	 * afterwards; returns null on failure.
	 */
	public AboutMirono ParseInByPull(InputStream inStream){
		AboutMirono aboutMirono=null;
		try {
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(inStream,"utf-8");
			AboutMirono parsed=ParseByPull(pullParser);	
			inStream.close();
			aboutMirono=parsed;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return aboutMirono;
	}
	
	public AboutMirono ParseUrlByPull(String url,Context context){
		HttpUtil httpUtil=new HttpUtil(context);
		InputStream inStream=null;
		try {		
			inStream=httpUtil.doGet(url, null, -1, -1, null);
			// With no stream from doGet there is nothing to parse, so null is returned before any
			// parser is built.
			if (inStream == null) return null;
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(inStream,"utf-8");
			AboutMirono aboutMirono=ParseByPull(pullParser);	
			return aboutMirono;	
		}		
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		finally{
			// Runs on every exit, including the early null return and the XML error path, so the
			// HTTP stream is always handed back to HttpUtil.
			httpUtil.closeInputStream(inStream);
		}
		return null;
	}
	
	//依次解析各个子元素
	private AboutMirono ParseByDom(Document document){
		// Starting from an empty object means a valid root always yields a non-null result, unlike
		// the pull path.
		AboutMirono aboutMirono=new AboutMirono();
		Element rootElement=document.getDocumentElement();
		// Any root other than AboutMirono yields null rather than an empty object.
		if (!rootElement.getTagName().equals("AboutMirono")) {
			aboutMirono=null;
		}	
		else
		{		
			String introduction=XmlUtil.getTextValue(rootElement, "Introduction");
			aboutMirono.Introduction=introduction;
		}		
		return 	aboutMirono;
	}
	
	/**
	 * Walks the events until END_DOCUMENT and returns an object only if an Introduction element is
	 * found, so a document without one gives null. Each Introduction creates a new object, so if
	 * it appears more than once the last one wins.
	 */
	private AboutMirono ParseByPull(XmlPullParser pullParser) {
		AboutMirono aboutMirono=null;
		try {
		    int eventType = pullParser.getEventType();
		    while (eventType != XmlPullParser.END_DOCUMENT) {
		        switch (eventType) {
		            case XmlPullParser.START_DOCUMENT:
		                break;
		            case XmlPullParser.START_TAG:
		            	String nodeString=pullParser.getName();
		                if(!"About".equals(nodeString))
		                {
		                	// Depth 1 is the root element, so a root named anything other than
		                	// About stops parsing with null; other names deeper down are skipped.
		                	if (pullParser.getDepth()==1) {
								return null;
							}
		                }		                
		                if("Introduction".equals(nodeString))
		                {
		                	aboutMirono=new AboutMirono();
		                	// nextText returns the element's text and leaves the parser on its
		                	// END_TAG, which the next() below steps past.
		                	aboutMirono.Introduction=pullParser.nextText();
		                }		                		                
		                break;
		            case XmlPullParser.END_TAG:
		                break;
		        }
		        eventType = pullParser.next();
		    }
		} catch (XmlPullParserException e) {
			// A malformed document discards any Introduction already read.
			aboutMirono=null;
		    e.printStackTrace();
		} catch (IOException e) {
			aboutMirono=null;
		    e.printStackTrace();
		}
		return aboutMirono;
	}
}
