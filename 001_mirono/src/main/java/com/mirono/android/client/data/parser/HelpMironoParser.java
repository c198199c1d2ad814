/*
 * Turns help XML from a local file, an HTTP URL or a caller-supplied stream into a model object.
 * The file, stream and URL entry points each set up a UTF-8 XmlPullParser and hand it to
 * ParseByPull. The DOM entry points load a Document through XmlUtil and hand it to ParseByDom.
 * ParseFile and ParseUrl just delegate to the pull route. Checked parse and I/O failures on the
 * pull routes are printed and turned into a null result rather than thrown.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.AboutMirono;
import com.mirono.android.client.data.model.HelpMirono;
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

/**
 * Reads help XML. The pull path yields HelpMirono, while the DOM path reads an AboutMirono root and
 * yields AboutMirono instead.
 */
public class HelpMironoParser {

	public HelpMirono ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public HelpMirono ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public AboutMirono ParseFileByDom(File file) {
		Document dom = XmlUtil.ReadFile(file);
		// A null Document stops here with a null result, before ParseByDom would dereference it.
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	public AboutMirono ParseUrlByDom(String url) {
		Document dom = XmlUtil.ReadUrl(url);
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	public HelpMirono ParseFileByPull(File file) {
		HelpMirono helpMirono = null;
		XmlPullParser pullParser;
		try {
			InputStream in = new FileInputStream(file);
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			// The stream is closed only after parsing, and the result is stored after close, so an
			// IOException from close() still leaves the method returning null.
			HelpMirono parsed = ParseByPull(pullParser);
			in.close();
			helpMirono = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return helpMirono;
	}

	public HelpMirono ParseUrlByPull(String url, Context context) {
		XmlPullParser pullParser;
		InputStream in = null;
		HttpUtil httpUtil = new HttpUtil(context);
		HelpMirono helpMirono;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// A null stream returns null before any parser is built; the finally block below still
			// runs on this early return.
			if (in == null) return null;
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			helpMirono = ParseByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit, including the early null return and the exception return, so the
			// HTTP stream always goes to closeInputStream.
			httpUtil.closeInputStream(in);
		}
		return helpMirono;

	}

	/**
	 * The caller's stream is closed here after a successful parse; when setInput or close throws,
	 * null is returned.
	 */
	public HelpMirono ParseInByPull(InputStream in) {
		HelpMirono helpMirono = null;
		XmlPullParser pullParser;
		try {
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			HelpMirono parsed = ParseByPull(pullParser);
			in.close();
			helpMirono = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return helpMirono;
	}

	/**
	 * Returns null unless the root tag is exactly AboutMirono.
	 */
	private AboutMirono ParseByDom(Document dom) {
		AboutMirono aboutMirono = new AboutMirono();

		Element root = dom.getDocumentElement();
		// Only the root's tag name is checked; Introduction is read from under the root through
		// XmlUtil.getTextValue.
		if (root.getTagName().equals("AboutMirono")) {
			aboutMirono.Introduction = XmlUtil.getTextValue(root, "Introduction");
		} else {
			aboutMirono = null;
		}
		return aboutMirono;
	}

	/**
	 * pull解析xml
	 */
	private HelpMirono ParseByPull(XmlPullParser pullParser) {
		HelpMirono helpMirono = null;
		try {
			int eventCode;
			eventCode = pullParser.getEventType();
			// Each turn handles the current event, then advances with next() until END_DOCUMENT.
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = pullParser.getName();
					// Help is accepted at any depth and needs no action; any other tag at depth 1
					// means the root is not Help, so parsing stops with null.
					if ("Help".equals(nodeName)) {

					} else if (pullParser.getDepth() == 1) {
						return null;
					} else if ("Introduction".equals(nodeName)) {
						// Each Introduction element replaces the result, so with several the last
						// wins and with none the method returns null. nextText leaves the parser
						// on the matching end tag, which next() then steps past.
						helpMirono = new HelpMirono();
						helpMirono.Introduction = pullParser.nextText();
					} 
					break;

				case XmlPullParser.END_TAG:

					String endName = pullParser.getName();
					break;
				}

				eventCode = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			// A malformed document discards any Introduction already read.
			e.printStackTrace();
			helpMirono = null;
		} catch (IOException e) {
			e.printStackTrace();
			helpMirono = null;
		}

		return helpMirono;
	}

}
