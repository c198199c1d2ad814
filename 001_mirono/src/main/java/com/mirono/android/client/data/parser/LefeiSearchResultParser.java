/*
 * Turns search-result XML from a file or URL into a LefeiSearchResult, using either a pull parser
 * or a DOM tree. Both entry points of the CommonParser contract use the pull path, and the DOM
 * methods do the same mapping over a fully loaded Document. The pull path walks the events once,
 * keeping the item currently being built in locals. It fills the result's lists and fields when
 * the matching end tag arrives. A root other than SearchResult, or any parse error, gives null.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.LefeiSearchResult;
import com.mirono.android.client.data.model.common.CategoryAbstract;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoAbstract;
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

public class LefeiSearchResultParser extends CommonParser {
	@Override
	public LefeiSearchResult ParseFile(File file) {
		return ParseFileByPull(file);
	}

	@Override
	public LefeiSearchResult ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	/**
	 * Returns null when XmlUtil cannot produce a Document, so a caller cannot tell an unreadable
	 * file from one whose root is not SearchResult.
	 */
	public LefeiSearchResult ParseFileByDom(File file) {
		Document dom = XmlUtil.ReadFile(file);
		if (dom == null)
			return null;
		else
			return ParseByDom(dom);
	}

	public LefeiSearchResult ParseUrlByDom(String url) {
		Document dom = XmlUtil.ReadUrl(url);
		if (dom == null)
			return null;
		else
			return ParseByDom(dom);
	}

	/**
	 * Copies the five known attributes of the current SearchResult start tag into a new result and
	 * ignores any others. A missing attribute leaves its field as the new object sets it.
	 */
	private LefeiSearchResult parseSearchResultAttributes(XmlPullParser parser) {
		LefeiSearchResult sr = new LefeiSearchResult();
		int attrCount = parser.getAttributeCount();
		String attrName;
		for (int i = 0; i < attrCount; i++) {
			attrName = parser.getAttributeName(i);
			if (attrName.equals("version")) {
				sr.version = parser.getAttributeValue(i);
			} else if (attrName.equals("count")) {
				sr.count = parser.getAttributeValue(i);
			} else if (attrName.equals("pageIndex")) {
				sr.pageIndex = parser.getAttributeValue(i);
			} else if (attrName.equals("pageSize")) {
				sr.pageSize = parser.getAttributeValue(i);
			} else if (attrName.equals("pageUrl")) {
				sr.pageUrl = parser.getAttributeValue(i);
			}
		}
		return sr;
	}

	/**
	 * Any IOException or XmlPullParserException is printed and gives null. The stream is closed
	 * only after ParseByPull returns.
	 */
	public LefeiSearchResult ParseFileByPull(File file) {
		InputStream inStream = null;
		LefeiSearchResult sr = null;
		XmlPullParser parser;
		try {
			inStream = new FileInputStream(file);
			parser = Xml.newPullParser();
			parser.setInput(inStream, "utf-8");
			LefeiSearchResult parsed = ParseByPull(parser);
			inStream.close();
			sr = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return sr;
	}

	/**
	 * The finally block hands the stream back to HttpUtil on every exit, including the early null
	 * return and a parser error.
	 */
	public LefeiSearchResult ParseUrlByPull(String url, Context context) {
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream inStream = null;
		LefeiSearchResult sr = null;
		XmlPullParser parser;
		try {
			inStream = httpUtil.doGet(url, null, -1, -1, null);
			if (inStream == null) return null;
			parser = Xml.newPullParser();
			parser.setInput(inStream, "utf-8");
			sr = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			httpUtil.closeInputStream(inStream);
		}
		return sr;

	}

	/**
	 * getElementsByTagName searches all descendants, so each lookup below takes the first match
	 * anywhere under the root, not just a direct child.
	 */
	private LefeiSearchResult ParseByDom(Document dom) {
		LefeiSearchResult sr = new LefeiSearchResult();
		Element root = dom.getDocumentElement();
		if (root.getTagName().equals("SearchResult") == false) {
			sr = null;
		} else {
			sr.version = root.getAttribute("version");
			sr.count = root.getAttribute("count");
			sr.pageIndex = root.getAttribute("pageIndex");
			sr.pageSize = root.getAttribute("pageSize");
			sr.pageUrl = root.getAttribute("pageUrl");

			NodeList nl = root.getElementsByTagName("DataResult");
			// Unlike the pull path, a document with no DataResult element yields null instead of a
			// partly filled result.
			if (nl == null || nl.getLength() <= 0) {
				sr = null;
			} else {
				Element el = (Element) nl.item(0);
				sr.dataResult = parseDataResultElement(el);

				// The search word is the ResultText under the first SearchWord. If there is none,
				// searchWord keeps its default.
				nl = root.getElementsByTagName("SearchWord");
				if (nl != null && nl.getLength() > 0) {
					sr.searchWord = XmlUtil.getTextValue((Element) nl.item(0),
							"ResultText");
				}

				// The list is created only when at least one CategoryAbstract exists. An empty or
				// missing array leaves the field as constructed.
				nl = root.getElementsByTagName("SubCategoryAbstractArray");
				if (nl != null && nl.getLength() > 0) {
					Element element = (Element) nl.item(0);
					NodeList subNL = element
							.getElementsByTagName("CategoryAbstract");
					if (subNL != null && subNL.getLength() > 0) {
						sr.subCategoryAbstractArray = new ArrayList<CategoryAbstract>();
						for (int i = 0; i < subNL.getLength(); i++) {
							Element ele = (Element) subNL.item(i);
							sr.subCategoryAbstractArray
									.add(parseCategoryAbstractElement(ele));
						}
					}
				}
				nl = root.getElementsByTagName("VideoArray");
				if (nl != null && nl.getLength() > 0) {
					Element element = (Element) nl.item(0);
					NodeList subNL = element
							.getElementsByTagName("VideoAbstract");
					if (subNL != null && subNL.getLength() > 0) {
						sr.videoArray = new ArrayList<VideoAbstract>();
						for (int i = 0; i < subNL.getLength(); i++) {
							Element ele = (Element) subNL.item(i);
							sr.videoArray.add(parseVideoAbstractElement(ele));
						}
					}
				}
			}
		}
		return sr;
	}

	/**
	 * Fields are written to sr only on end tags, so the result holds only elements that closed
	 * before END_DOCUMENT. For example, a VideoAbstract is added to videoArray at its end tag, and
	 * the list reaches sr at the VideoArray end tag.
	 */
	private LefeiSearchResult ParseByPull(XmlPullParser parser) {
		LefeiSearchResult sr = null;
		DataResult dataResult = null;
		String searchWord = null;
		ArrayList<CategoryAbstract> subCateAbsArray = null;
		CategoryAbstract cateAbs = null;
		ArrayList<VideoAbstract> videoArray = null;
		VideoAbstract videoAbstract = null;
		String tagName = "";
		try {
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// Depth 1 is the root element, so this rejects a document whose root is any
					// other tag before anything is built.
					if (!"SearchResult".equals(tagName)
							&& parser.getDepth() == 1) {
						sr = null;
						return null;
					}
					if ("SearchResult".equals(tagName)) {
						sr = parseSearchResultAttributes(parser);
					} else if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(parser);
					} else if ("ResultText".equals(tagName)) {
						// A ResultText outside SearchWord must come after a DataResult start tag,
						// since it writes into the current dataResult.
						dataResult.resultText = parser.nextText();
					} else if ("SearchWord".equals(tagName)) {
						// the word is the element's text, or its ResultText child's as the DOM path reads it;
						// the end tag attaches it
						searchWord = parser.next() == XmlPullParser.START_TAG ? parser.nextText() : parser.getText();
					} else if ("SubCategoryAbstractArray".equals(tagName)) {
						subCateAbsArray = new ArrayList<CategoryAbstract>();
					} else if ("CategoryAbstract".equals(tagName)) {
						// Later CategoryName and CategoryIntroduction tags write into this object
						// until the next CategoryAbstract start replaces it.
						cateAbs = parseCategoryAbstractByPull(parser);
					} else if ("CategoryName".equals(tagName)) {
						cateAbs.categoryName = parser.nextText();
					} else if ("CategoryIntroduction".equals(tagName)) {
						cateAbs.categoryIntroduction = parser.nextText();
					} else if ("VideoArray".equals(tagName)) {
						videoArray = new ArrayList<VideoAbstract>();
					} else if ("VideoAbstract".equals(tagName)) {
						// Name through Description tags fill whichever VideoAbstract was started
						// last, wherever they occur in the document.
						videoAbstract = parseVideoAbstractByPull(parser);
					} else if ("Name".equals(tagName)) {
						videoAbstract.name = parser.nextText();
					} else if ("ThemeType".equals(tagName)) {
						videoAbstract.themeType = parser.nextText();
					} else if ("Feature".equals(tagName)) {
						videoAbstract.feature = parser.nextText();
					} else if ("Actors".equals(tagName)) {
						videoAbstract.actors = parser.nextText();
					} else if ("Director".equals(tagName)) {
						videoAbstract.director = parser.nextText();
					} else if ("Introduction".equals(tagName)) {
						videoAbstract.introduction = parser.nextText();
					} else if ("Description".equals(tagName)) {
						videoAbstract.description = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ("VideoAbstract".equals(tagName)) {
						videoArray.add(videoAbstract);
					} else if ("VideoArray".equals(tagName)) {
						sr.videoArray = videoArray;
					} else if ("CategoryAbstract".equals(tagName)) {
						subCateAbsArray.add(cateAbs);
					} else if ("SubCategoryAbstractArray".equals(tagName)) {
						sr.subCategoryAbstractArray = subCateAbsArray;
					} else if ("SearchWord".equals(tagName)) {
						sr.searchWord = searchWord;
					} else if ("DataResult".equals(tagName)) {
						sr.dataResult = dataResult;
					}
				}
				// The leaf branches call nextText, which leaves the parser on the element's
				// END_TAG. This next() then moves past it, so those leaves never reach the END_TAG
				// case.
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			sr = null;
		} catch (IOException e) {
			e.printStackTrace();
			sr = null;
		}
		return sr;
	}

}
