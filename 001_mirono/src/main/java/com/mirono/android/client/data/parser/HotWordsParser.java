/*
 * Reads a list of hot-word strings from XML kept in a file or fetched over HTTP. File and URL
 * entry points either open a UTF-8 XmlPullParser and run ParseByPull, or load a DOM Document
 * through XmlUtil and run ParseByDom; ParseFile and ParseUrl use the pull route. Both routes
 * require a HotWords root and collect the text of Word elements in document order. They differ on
 * empty input: the pull route returns null when no word was found, while the DOM route returns a
 * HotWords whose wordArray is left unset.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.HotWords;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.xml.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotWordsParser extends CommonParser {

	public HotWords ParseFile(File file){
		return ParseFileByPull(file);
	}

	public HotWords ParseUrl(String url, Context context){
		return ParseUrlByPull(url, context);
	}

	public HotWords ParseFileByDom(File file){
		Document dom = XmlUtil.ReadFile(file);
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	public HotWords ParseUrlByDom(String url){
		Document dom = XmlUtil.ReadUrl(url);
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	
	
	public HotWords ParseFileByPull(File file){
		HotWords hotWords = null;
		XmlPullParser pullParser;
		try {
			InputStream in = new FileInputStream(file);
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			// The stream is closed after parsing and the result assigned afterwards, so any
			// IOException, including one from close, leaves the result null.
			HotWords parsed = ParseByPull(pullParser);
			in.close();
			hotWords = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return hotWords;
	}

	
	public HotWords ParseUrlByPull(String url, Context context){
		XmlPullParser pullParser;
		InputStream in = null;
		HttpUtil httpUtil = new HttpUtil(context);
		HotWords hotWords;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// A null stream returns null at once; the finally block below still runs.
			if (in == null) return null;
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			hotWords = ParseByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit so the HTTP stream is always passed to closeInputStream.
			httpUtil.closeInputStream(in);
		}
		return hotWords;

	}

	
	private HotWords ParseByDom(Document dom) {
		HotWords hotWords = new HotWords();

		Element root = dom.getDocumentElement();
		if (root.getTagName().equals("HotWords")) {

			// getElementsByTagName searches all descendants, so Word elements nested at any depth
			// under the root are collected, not only direct children.
			NodeList sunNodeList = root.getElementsByTagName("Word");
			if ((sunNodeList != null) && (sunNodeList.getLength() > 0)) {
				hotWords.wordArray = new ArrayList<String>();
				for (int i = 0; i < sunNodeList.getLength(); i++) {
					Element channelElement = (Element) sunNodeList.item(i);
					String word = channelElement.getTextContent();
					hotWords.wordArray.add(word);
				}

			}
		} else {
			hotWords = null;
		}
		return hotWords;
	}

	/**
	 * pull解析xml
	 */
	private HotWords ParseByPull(XmlPullParser pullParser) {
		HotWords hotWords = null;
		try {
			int eventCode;
			ArrayList<String> wordArray = null;
			eventCode = pullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = pullParser.getName();
					// The HotWords start tag creates the list, and a non-HotWords root at depth 1
					// aborts with null, which guarantees the list exists before any Word is added.
					if ("HotWords".equals(nodeName)) {
						wordArray = new ArrayList<String>();
					} else if (pullParser.getDepth() == 1) {
						return null;
					} else if ("Word".equals(nodeName)) {
						// nextText returns the element's text and leaves the parser on the Word
						// end tag. Example: <HotWords><Word>a</Word><Word>b</Word></HotWords>
						// yields [a, b].
						String word = pullParser.nextText();
						if (word != null) {
							wordArray.add(word);
						}
					}
					break;

				case XmlPullParser.END_TAG:

					String endName = pullParser.getName();
					// The result is built only when the root closes; an exception before that
					// returns null even if words were already read.
					if ("HotWords".equals(endName)) {
						if (wordArray.size() > 0) {
							hotWords = new HotWords();
							hotWords.wordArray = wordArray;
						} else {
							wordArray = null;
						}
					}
					break;
				}

				eventCode = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			hotWords = null;
		} catch (IOException e) {
			e.printStackTrace();
			hotWords = null;
		}

		return hotWords;
	}

}
