/*
 * Reads a PlayRecords XML document into a PlayRecords object. The object carries the root's paging
 * attributes, a DataResult, and a list of Record entries, each with a VideoAbstract, Content and
 * PlayInfo. There are two routes. A DOM route loads the whole tree through XmlUtil and looks
 * elements up by name. A pull route makes a single event loop and passes each finished part to its
 * parent when the part's end tag is reached. File, URL and stream entry points each feed one of
 * these routes, and parse failures come back as null.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.PlayRecords;
import com.mirono.android.client.data.model.common.Content;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.PlayInfo;
import com.mirono.android.client.data.model.common.Record;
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

public class PlayRecordsParser extends CommonParser {

	/**
	 * Parses an already open stream with the pull route; the stream is not closed here, so the
	 * caller keeps ownership of it.
	 */
	public PlayRecords ParseByStream(InputStream is) {
		PlayRecords playRecords = null;

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			playRecords = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return playRecords;

	}

	public PlayRecords ParseFile(File file) {

		return ParseFileByPull(file);
	}

	public PlayRecords ParseUrl(String url, Context cnt) {
		return ParseUrlByPull(url, cnt);
	}

	/**
	 * XmlUtil loads the whole document first; a null Document gives a null result without parsing.
	 */
	public PlayRecords ParseFileByDom(File file) {
		PlayRecords pr = null;
		Document dom = XmlUtil.ReadFile(file);
		if (dom != null) {
			pr = ParseByDom(dom);
		}
		return pr;
	}

	public PlayRecords ParseUrlByDom(String sUrl) {
		PlayRecords pr = null;
		Document dom = XmlUtil.ReadUrl(sUrl);
		if (dom != null) {
			pr = ParseByDom(dom);
		}
		return pr;
	}

	/**
	 * Reads the root's paging attributes as raw strings. The checks are separate ifs rather than
	 * an else-if chain, but each compares one name, so at most one can match per attribute.
	 */
	private PlayRecords parsePlayRecordsAttributes(XmlPullParser parser) {
		PlayRecords playRecords = new PlayRecords();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String key = parser.getAttributeName(i);

			if (key.equals("version")) {
				playRecords.version = parser.getAttributeValue(i);
			}
			if (key.equals("pageIndex")) {
				playRecords.pageIndex = parser.getAttributeValue(i);
			}
			if (key.equals("count")) {
				playRecords.count = parser.getAttributeValue(i);
			}
			if (key.equals("pageSize")) {
				playRecords.pageSize = parser.getAttributeValue(i);
			}
			if (key.equals("pageUrl")) {
				playRecords.pageUrl = parser.getAttributeValue(i);
			}
		}
		return playRecords;
	}

	public PlayRecords ParseFileByPull(File file) {
		PlayRecords playRecords = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			PlayRecords parsed = ParseByPull(parser);
			in.close();
			playRecords = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return playRecords;
	}

	public PlayRecords ParseUrlByPull(String url, Context cnt) {
		PlayRecords pr = null;
		InputStream in = null;
		HttpUtil httpUtil = new HttpUtil(cnt);
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			pr = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return pr;
	}

	/**
	 * The root must be PlayRecords and must contain a DataResult, otherwise the result is null.
	 * RecordsArray is optional: without it, or with no Record inside it, recordsArray stays unset
	 * while the rest is returned.
	 */
	private PlayRecords ParseByDom(Document dom) {
		PlayRecords pr = new PlayRecords();
		Element root = dom.getDocumentElement();
		if (!root.getTagName().equals("PlayRecords")) {
			return null;
		}
		pr.version = root.getAttribute("version");
		pr.pageIndex = root.getAttribute("pageIndex");
		pr.count = root.getAttribute("count");
		pr.pageSize = root.getAttribute("pageSize");
		pr.pageUrl = root.getAttribute("pageUrl");
		// getElementsByTagName searches all descendants rather than only direct children, and only
		// the first DataResult and the first RecordsArray are used.
		NodeList nl = root.getElementsByTagName("DataResult");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			pr.dataResult = parseDataResultElement(el);
			nl = root.getElementsByTagName("RecordsArray");
			if (nl != null && nl.getLength() > 0) {
				Element el2 = (Element) nl.item(0);
				NodeList nl2 = el2.getElementsByTagName("Record");
				if (nl2 != null && nl2.getLength() > 0) {
					ArrayList<Record> recordsarray = new ArrayList<Record>();
					for (int i = 0; i < nl2.getLength(); i++) {
						Element e = (Element) nl2.item(i);
						Record r = new Record();
						// For each Record, only the first VideoAbstract, Content and PlayInfo
						// below it are parsed; an absent one leaves that field unset.
						NodeList nlVA = e.getElementsByTagName("VideoAbstract");
						if (nlVA != null && nlVA.getLength() > 0) {
							Element elVA = (Element) nlVA.item(0);
							r.videoAbstract = parseVideoAbstractElement(elVA);
						}
						NodeList nlC = e.getElementsByTagName("Content");
						if (nlC != null && nlC.getLength() > 0) {
							Element elC = (Element) nlC.item(0);
							r.content = parseContentElement(elC);
						}
						NodeList nlPI = e.getElementsByTagName("PlayInfo");
						if (nlPI != null && nlPI.getLength() > 0) {
							Element elPI = (Element) nlPI.item(0);
							r.playInfo = parsePlayInfoElement(elPI);
						}
						recordsarray.add(r);

					}

					pr.recordsArray = recordsarray;
				}
			}

		} else {
			return null;
		}

		return pr;

	}

	/**
	 * Pull version of the same mapping. A root other than PlayRecords at depth 1 returns null at
	 * once, and a start tag creates or fills the part currently open.
	 */
	private PlayRecords ParseByPull(XmlPullParser parser) {
		PlayRecords pr = null;
		DataResult dataResult = null;
		ArrayList<Record> recordsArray = null;
		Record record = null;
		VideoAbstract videoAbstract = null;
		Content content = null;
		PlayInfo playInfo = null;
		// These flags decide which owner a Name tag belongs to, since both VideoAbstract and
		// Content have a Name child.
		boolean findVideoAbstract = false;
		boolean findContent = false;
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (!"PlayRecords".equals(name) && parser.getDepth() == 1) {
						return null;
					}

					if ("PlayRecords".equals(name)) {
						pr = parsePlayRecordsAttributes(parser);
					} else if ("DataResult".equals(name)) {
						dataResult = parseDataResultByPull(parser);
					} else if ("ResultText".equals(name)) {
						dataResult.resultText = parser.nextText();
					} else if ("RecordsArray".equals(name)) {
						recordsArray = new ArrayList<Record>();
					}

					else if ("Record".equals(name)) {
						record = new Record();
					} else if ("VideoAbstract".equals(name)) {
						findVideoAbstract = true;
						videoAbstract = parseVideoAbstractByPull(parser);
					} else if ("Name".equals(name) && findVideoAbstract) {
						videoAbstract.name = parser.nextText();
					}

					else if ("ThemeType".equals(name)) {
						videoAbstract.themeType = parser.nextText();
					} else if ("Feature".equals(name)) {
						videoAbstract.feature = parser.nextText();
					} else if ("Actors".equals(name)) {
						videoAbstract.actors = parser.nextText();
					} else if ("Director".equals(name)) {
						videoAbstract.director = parser.nextText();
					} else if ("Introduction".equals(name)) {
						videoAbstract.introduction = parser.nextText();
					} else if ("Description".equals(name)) {
						videoAbstract.description = parser.nextText();
					} else if ("Content".equals(name)) {
						findContent = true;
						content = parseContentByPull(parser);
					} else if ("Name".equals(name) && findContent) {
						content.name = parser.nextText();
					} else if ("PlayInfo".equals(name))
						playInfo = parsePlayInfoByPull(parser);
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// End tags move each finished piece up one level: PlayInfo, Content and
					// VideoAbstract into the current record, the record into recordsArray, and the
					// array and DataResult onto the root object.
					if ("PlayInfo".equals(name)) {
						record.playInfo = playInfo;
					} else if ("Content".equals(name)) {
						// Clearing the flag here lets a later Name under Content reach content
						// instead of the earlier VideoAbstract.
						findContent = false;
						record.content = content;
					} else if ("VideoAbstract".equals(name)) {
						findVideoAbstract = false;
						record.videoAbstract = videoAbstract;
					} else if ("Record".equals(name)) {
						recordsArray.add(record);
					} else if ("RecordsArray".equals(name)) {
						pr.recordsArray = recordsArray;
					} else if ("DataResult".equals(name)) {
						pr.dataResult = dataResult;
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			pr = null;
		} catch (IOException e) {
			e.printStackTrace();
			pr = null;
		}
		return pr;
	}
}
