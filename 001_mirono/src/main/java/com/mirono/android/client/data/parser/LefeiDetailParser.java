/*
 * Builds a LefeiDetail from a VideoDetail XML document read from a file or over HTTP. The pull
 * entry points feed a UTF-8 XmlPullParser to ParseByPull, which walks the events once and
 * assembles the tree bottom-up: leaf text fills the current object, and end tags attach each
 * finished object to its parent. The DOM entry points pass an XmlUtil Document to ParseByDom,
 * which looks up elements by name and uses the element helpers for DataResult, VideoAbstract,
 * SecondaryVideoAbstract, ContentGroup and Content. Only the DOM route rejects a document that has
 * no DataResult or whose resultCode is not "0".
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.LefeiDetail;
import com.mirono.android.client.data.model.common.Content;
import com.mirono.android.client.data.model.common.ContentGroup;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.SecondaryVideoAbstract;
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

public class LefeiDetailParser extends CommonParser {

	public LefeiDetail ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public LefeiDetail ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public LefeiDetail ParseFileByDom(File file) {
		Document dom = XmlUtil.ReadFile(file);
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	public LefeiDetail ParseUrlByDom(String url) {
		Document dom = XmlUtil.ReadUrl(url);
		if (dom == null) {
			return null;
		}
		return ParseByDom(dom);
	}

	/**
	 * Must be called while the parser sits on the VideoDetail start tag; only the version
	 * attribute is copied, and without it the field stays unassigned.
	 */
	private LefeiDetail parseLefeiDetailAttributes(XmlPullParser pullParser) {
		LefeiDetail lefeiDetail = new LefeiDetail();
		int attrCount = pullParser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String name = pullParser.getAttributeName(i);
			if (name.equals("version")) {
				lefeiDetail.version = pullParser.getAttributeValue(i);
			}
		}
		return lefeiDetail;
	}

	public LefeiDetail ParseFileByPull(File file) {
		LefeiDetail lefeiDetail = null;
		XmlPullParser pullParser;
		try {
			InputStream in = new FileInputStream(file);
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			// Closing after parsing and assigning afterwards means an IOException from close also
			// yields null.
			LefeiDetail parsed = ParseByPull(pullParser);
			in.close();
			lefeiDetail = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return lefeiDetail;
	}

	public LefeiDetail ParseUrlByPull(String url, Context context) {
		XmlPullParser pullParser;
		InputStream in = null;
		HttpUtil httpUtil = new HttpUtil(context);
		try {

			in = httpUtil.doGet(url, null, -1, -1, null);
			// Both the early null return and the normal return pass through the finally block, so
			// the stream is closed on every exit.
			if (in == null) return null;
			pullParser = Xml.newPullParser();
			pullParser.setInput(in, "utf-8");
			LefeiDetail lefeiDetail = ParseByPull(pullParser);
			return lefeiDetail;
		} catch (XmlPullParserException e) {
			// A parse exception falls through to the null return after the stream has been closed.
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return null;
	}

	private LefeiDetail ParseByDom(Document dom) {
		LefeiDetail lefeiDetail = new LefeiDetail();

		Element root = dom.getDocumentElement();
		// A root other than VideoDetail returns null; inside it, each section uses only the first
		// matching element found anywhere in the tree.
		if (root.getTagName().equals("VideoDetail")) {
			lefeiDetail.version = root.getAttribute("version");
			NodeList sunNodeList = root.getElementsByTagName("DataResult");
			// DataResult is mandatory: when it is missing or its resultCode is not "0", the whole
			// result is null rather than a partly filled detail.
			if ((sunNodeList != null) && (sunNodeList.getLength() > 0)) {
				Element dataResultElement = (Element) sunNodeList.item(0);
				lefeiDetail.dataResult = parseDataResultElement(dataResultElement);
				if (!lefeiDetail.dataResult.resultCode.equals("0")) {
					return null;
				}
			} else {
				return null;
			}

			sunNodeList = root.getElementsByTagName("VideoAbstract");
			// VideoAbstract and SecondaryVideoAbstract are optional; when absent, their fields
			// stay unassigned.
			if ((sunNodeList != null) && (sunNodeList.getLength() > 0)) {
				Element videoAbstractElement = (Element) sunNodeList.item(0);
				lefeiDetail.videoAbstract = parseVideoAbstractElement(videoAbstractElement);
			}
			sunNodeList = root.getElementsByTagName("SecondaryVideoAbstract");
			if ((sunNodeList != null) && (sunNodeList.getLength() > 0)) {
				Element secondaryVideoElement = (Element) sunNodeList.item(0);
				lefeiDetail.secondaryVideoAbstract = parseSecondaryVideoAbstractElement(secondaryVideoElement);
			}
			sunNodeList = root.getElementsByTagName("ContentGroupArray");
			if ((sunNodeList != null) && (sunNodeList.getLength() > 0)) {
				Element contentGroupArrayElement = (Element) sunNodeList.item(0);
				// A descendant search, so ContentGroup elements at any depth under the first
				// ContentGroupArray are taken in document order.
				NodeList contentGroupSunNodeList = contentGroupArrayElement.getElementsByTagName("ContentGroup");
				if ((contentGroupSunNodeList != null) && (contentGroupSunNodeList.getLength() > 0)) {
					lefeiDetail.contentGroupArray = new ArrayList<ContentGroup>();
					ContentGroup contentGroup;
					Element contentGroupElement;
					NodeList contentGroupSunSunNodeList;
					Element subContentGroupElement;
					Element subContentElement;
					NodeList subContentNodeList;
					for (int i = 0; i < contentGroupSunNodeList.getLength(); i++) {
						contentGroupElement = (Element) contentGroupSunNodeList.item(i);
						contentGroup = parseContentGroupElement(contentGroupElement);
						// Only each group's first ContentArray is read. A group without Content
						// elements keeps contentArray unassigned but is still added. Example:
						// groups with 3 and 0 Content elements give two groups, the first with a
						// 3-item contentArray.
						contentGroupSunSunNodeList = contentGroupElement.getElementsByTagName("ContentArray");
						if ((contentGroupSunSunNodeList != null) && (contentGroupSunSunNodeList.getLength() > 0)) {
							subContentGroupElement = (Element) contentGroupSunSunNodeList.item(0);
							subContentNodeList = subContentGroupElement.getElementsByTagName("Content");
							if ((subContentNodeList != null) && (subContentNodeList.getLength() > 0)) {
								contentGroup.contentArray = new ArrayList<Content>();
								for (int j = 0; j < subContentNodeList.getLength(); j++) {
									subContentElement = (Element) subContentNodeList.item(j);
									contentGroup.contentArray.add(parseContentElement(subContentElement));
								}
							}
						}

						lefeiDetail.contentGroupArray.add(contentGroup);
					}
				}
			}

		} else {
			lefeiDetail = null;
		}
		return lefeiDetail;

	}

	/**
	 * pull解析xml
	 */
	private LefeiDetail ParseByPull(XmlPullParser pullParser) {
		// Partial objects are held in locals and joined to their parents on end tags; lefeiDetail
		// exists only after the VideoDetail start tag, which the depth-1 check forces to be the
		// root.
		LefeiDetail lefeiDetail = null;
		DataResult dataResult = null;
		VideoAbstract videoAbstract = null;
		SecondaryVideoAbstract secondaryVideoAbstract = null;
		ArrayList<ContentGroup> contentGroupArray = null;
		ContentGroup contentGroup = null;
		ArrayList<Content> contentArray = null;
		Content content = null;

		// Name is expected both under VideoAbstract and under Content; these flags record which
		// one is open so the text goes to the right object.
		boolean inVideoAbstract = false;
		boolean inContent = false;
		try {
			int eventCode;
			eventCode = pullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = pullParser.getName();
					// Tags are matched by name alone regardless of nesting, except for the two
					// Name cases, so each leaf branch relies on its container's start tag having
					// come first; for example, ThemeType writes into the current videoAbstract.
					if ("VideoDetail".equals(nodeName)) {
						lefeiDetail = parseLefeiDetailAttributes(pullParser);
					} else if (pullParser.getDepth() == 1) {
						return null;
					} else if ("DataResult".equals(nodeName)) {
						// Called while the parser sits on the DataResult start tag; a later
						// ResultText fills in the text of this object.
						dataResult = parseDataResultByPull(pullParser);
					} else if ("ResultText".equals(nodeName)) {
						dataResult.resultText = pullParser.nextText();
					} else if ("VideoAbstract".equals(nodeName)) {
						inVideoAbstract = true;
						videoAbstract = parseVideoAbstractByPull(pullParser);
					} else if ("Name".equals(nodeName) && inVideoAbstract) {
						// Tested before the Content Name branch; the flag is cleared when
						// VideoAbstract closes, so a later Content Name cannot overwrite the video
						// name.
						videoAbstract.name = pullParser.nextText();
					} else if ("ThemeType".equals(nodeName)) {
						videoAbstract.themeType = pullParser.nextText();
					} else if ("Feature".equals(nodeName)) {
						videoAbstract.feature = pullParser.nextText();
					} else if ("Actors".equals(nodeName)) {
						videoAbstract.actors = pullParser.nextText();
					} else if ("Director".equals(nodeName)) {
						videoAbstract.director = pullParser.nextText();
					} else if ("Introduction".equals(nodeName)) {
						videoAbstract.introduction = pullParser.nextText();
					} else if ("Description".equals(nodeName)) {
						videoAbstract.description = pullParser.nextText();
					} else if ("SecondaryVideoAbstract".equals(nodeName)) {
						secondaryVideoAbstract = parseSecondaryVideoAbstractByPull(pullParser);
					} else if ("EnglishName".equals(nodeName)) {
						secondaryVideoAbstract.englishName = pullParser.nextText();
					} else if ("Company".equals(nodeName)) {
						secondaryVideoAbstract.company = pullParser.nextText();
					} else if ("ContentGroupArray".equals(nodeName)) {
						contentGroupArray = new ArrayList<ContentGroup>();
					} else if ("ContentGroup".equals(nodeName)) {
						contentGroup = parseContentGroupByPull(pullParser);
					} else if ("GroupName".equals(nodeName)) {
						contentGroup.groupName = pullParser.nextText();
					} else if ("ContentArray".equals(nodeName)) {
						// A fresh list for each ContentArray start keeps every group's contents
						// separate.
						contentArray = new ArrayList<Content>();
					} else if ("Content".equals(nodeName)) {
						inContent = true;
						content = parseContentByPull(pullParser);
					} else if ("Name".equals(nodeName) && inContent) {
						content.name = pullParser.nextText();
					}

					break;
				// nextText consumes each leaf element through its end tag, so only container end
				// tags reach this branch.
				case XmlPullParser.END_TAG:
					String endName = pullParser.getName();
					// Example: one ContentGroup with two Content elements ends as a
					// contentGroupArray of size 1 whose contentArray holds 2 items, attached to
					// lefeiDetail when ContentGroupArray closes.
					if ("Content".equals(endName)) {
						inContent = false;
						contentArray.add(content);
					} else if ("ContentArray".equals(endName)) {
						contentGroup.contentArray = contentArray;
					} else if ("ContentGroup".equals(endName)) {
						contentGroupArray.add(contentGroup);
					} else if ("ContentGroupArray".equals(endName)) {
						lefeiDetail.contentGroupArray = contentGroupArray;
					} else if ("SecondaryVideoAbstract".equals(endName)) {
						lefeiDetail.secondaryVideoAbstract = secondaryVideoAbstract;
					} else if ("VideoAbstract".equals(endName)) {
						inVideoAbstract = false;
						lefeiDetail.videoAbstract = videoAbstract;
					} else if ("DataResult".equals(endName)) {
						lefeiDetail.dataResult = dataResult;
					}
					break;
				}
				eventCode = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// Any parse or I/O error discards everything built so far and returns null.
			e.printStackTrace();
			lefeiDetail = null;
		} catch (IOException e) {
			e.printStackTrace();
			lefeiDetail = null;
		}
		return lefeiDetail;
	}

}
