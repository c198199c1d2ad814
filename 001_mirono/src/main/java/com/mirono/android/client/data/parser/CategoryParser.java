/*
 * Builds a Category model, with its result status, summary, sub-categories and video summaries,
 * from a category XML document read from a stream, a file or a URL. Public entry points either
 * hand a pull parser to ParseByPull or load a DOM Document through XmlUtil and hand it to
 * ParseByDom. ParseFile and ParseUrl use the pull path. Both parsers fill the same Category
 * fields, and the element readers for DataResult, CategoryAbstract and VideoAbstract are inherited
 * from CommonParser. Failures caught here are printed and turn into a null result rather than
 * propagating.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.Category;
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

public class CategoryParser extends CommonParser {

	/**
	 * Reads the stream as UTF-8 and does not close it, so the caller keeps ownership of the
	 * stream; returns null when the input cannot be set or ParseByPull rejects the document.
	 */
	public Category ParseByStream(InputStream is) {
		Category category = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "utf-8");
			category = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return category;
	}

	/**
	 * File and URL parsing default to the pull parser; the DOM variants must be called by name.
	 */
	public Category ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public Category ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	/**
	 * A null Document from XmlUtil gives null here, as does any rejection inside ParseByDom.
	 */
	public Category ParseFileByDom(File file) {
		Document doc = XmlUtil.ReadFile(file);
		if (doc == null)
			return null;
		return ParseByDom(doc);
	}

	public Category ParseUrlByDom(String url) {
		Document doc = XmlUtil.ReadUrl(url);
		if (doc == null)
			return null;
		return ParseByDom(doc);
	}
	/**
	 * Copies the five known attributes of the current Category start tag by name. Other attributes
	 * are ignored, an absent one leaves that field as the new Category holds it, and a repeated
	 * name keeps its last value.
	 */
	private Category parseCategoryAttributes(XmlPullParser parser) {
		Category cate = new Category();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equals("version"))
				cate.version = parser.getAttributeValue(i);
			else if (attrName.equals("count"))
				cate.count = parser.getAttributeValue(i);
			else if (attrName.equals("pageSize"))
				cate.pageSize = parser.getAttributeValue(i);
			else if (attrName.equals("pageIndex"))
				cate.pageIndex = parser.getAttributeValue(i);
			else if (attrName.equals("subPageSize"))
				cate.subPageSize = parser.getAttributeValue(i);
		}
		return cate;
	}
	/**
	 * Returns null if the file cannot be opened or input cannot be set; parse errors are already
	 * turned into null inside ParseByPull.
	 */
	public Category ParseFileByPull(File file) {
		Category category = null;
		InputStream in;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			Category cate = ParseByPull(parser);
			in.close();
			category = cate;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return category;
	}

	/**
	 * The finally block closes the doGet stream on every exit, including both early returns; a
	 * null stream from doGet yields no result.
	 */
	public Category ParseUrlByPull(String url, Context context) {
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			return ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return null;
	}
	private Category ParseByDom(Document dom) {
		Category cate = new Category();
		Element root = dom.getDocumentElement();
		// The root element must be Category, otherwise the document is rejected.
		if (!root.getTagName().equals("Category")) {
			return null;
		}
		cate.version = root.getAttribute("version");
		cate.pageIndex = root.getAttribute("pageIndex");
		cate.pageSize = root.getAttribute("pageSize");
		cate.subPageSize = root.getAttribute("subPageSize");
		// getElementsByTagName searches all descendants in document order, so the first DataResult
		// anywhere in the tree is used; without one the result is null.
		NodeList nl = root.getElementsByTagName("DataResult");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			cate.dataResult = parseDataResultElement(el);
		} else {
			return null;
		}
		// Only result code "0" counts as success; any other code discards the whole document.
		if (!cate.dataResult.resultCode.equals("0")) {
			return null;
		}

		// The first CategoryAbstract in document order is taken as the top-level one, so it must
		// precede the sub-category array, whose entries use the same tag name.
		nl = root.getElementsByTagName("CategoryAbstract");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			cate.categoryAbstract = parseCategoryAbstractElement(el);
		} else {
			return null;
		}

		nl = root.getElementsByTagName("SubCategoryAbstractArray");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// Each CategoryAbstract under the first SubCategoryAbstractArray becomes one
			// sub-category entry, in document order.
			NodeList subNL = el.getElementsByTagName("CategoryAbstract");
			if (subNL != null && subNL.getLength() > 0) {
				cate.subCategoryAbstractArray = new ArrayList<CategoryAbstract>();
				for (int i = 0; i < subNL.getLength(); i++) {
					Element ele = (Element) subNL.item(i);
					CategoryAbstract categoryAbstract = parseCategoryAbstractElement(ele);
					NodeList videoArrayNL = ele
							.getElementsByTagName("VideoAbstractArray");
					// Only the first VideoAbstractArray of each sub-category is read; when it is
					// missing or has no VideoAbstract, no list is created, rather than an empty
					// one.
					if (videoArrayNL != null && videoArrayNL.getLength() > 0) {
						Element videoArrayEL = (Element) videoArrayNL.item(0);
						NodeList videoNL = videoArrayEL
								.getElementsByTagName("VideoAbstract");
						if (null != videoNL && videoNL.getLength() > 0) {
							categoryAbstract.videoAbstractArray = new ArrayList<VideoAbstract>();
							for (int j = 0; j < videoNL.getLength(); j++) {
								Element element = (Element) videoNL.item(j);
								categoryAbstract.videoAbstractArray
										.add(parseVideoAbstractElement(element));
							}
						}
					}
					cate.subCategoryAbstractArray.add(categoryAbstract);
				}

			}
		}

		// the last VideoAbstractArray in document order belongs to the top-level category when it
		// is a child of the root; otherwise it is a sub-category's and the top level has none
		nl = root.getElementsByTagName("VideoAbstractArray");
		// Example: root children CategoryAbstract, a SubCategoryAbstractArray whose two entries
		// each hold a VideoAbstractArray, then the root's own VideoAbstractArray give a length of
		// 3. Item 2's parent is root, so it is used; had the root's array come first, item 2 would
		// belong to a sub-category and no top-level videos would be set.
		if (nl != null && nl.getLength() > 0 && nl.item(nl.getLength() - 1).getParentNode() == root) {
			Element el = (Element) nl.item(nl.getLength() - 1);
			NodeList subNL = el.getElementsByTagName("VideoAbstract");
			if (subNL != null && subNL.getLength() > 0) {
				cate.videoAbstractArray = new ArrayList<VideoAbstract>();
				for (int i = 0; i < subNL.getLength(); i++) {
					Element ele = (Element) subNL.item(i);
					cate.videoAbstractArray.add(parseVideoAbstractElement(ele));
				}
			}
		}

		return cate;
	}

	/**
	 * Single pass over the events: the locals hold the object being filled, and END_TAG events
	 * attach finished objects to their parents. Unlike the DOM path, the result code is not
	 * checked, and an empty VideoAbstractArray yields an empty list.
	 */
	private Category ParseByPull(XmlPullParser parser) {
		Category cate = null;
		DataResult dataResult = null;
		CategoryAbstract externalCategoryAbstract = null;
		ArrayList<CategoryAbstract> subCategoryAbstractArray = null;
		CategoryAbstract internalCategoryAbstract = null;
		ArrayList<VideoAbstract> internalVideoAbstractArray = null;
		VideoAbstract videoAbstract = null;
		ArrayList<VideoAbstract> externalVideoAbstractArray = null;
		// true while inside SubCategoryAbstractArray, so nested tags go to the sub-category
		boolean inSubCategoryAbstractArray = false;
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// Depth 1 is the root, so any other root element is rejected; this also
					// ensures cate exists before an END_TAG branch writes into it.
					if (!"Category".equals(tagName) && parser.getDepth() == 1) {
						return null;
					} else if ("Category".equals(tagName)) {
						cate = parseCategoryAttributes(parser);
					} else if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(parser);
					} else if ("ResultText".equals(tagName)) {
						// Child tags write into the object last opened; one that appears before
						// its container meets a null object, and the resulting
						// NullPointerException is caught below, giving a null result.
						dataResult.resultText = parser.nextText();
					} else if ("CategoryAbstract".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						externalCategoryAbstract = parseCategoryAbstractByPull(parser);
					} else if ("CategoryName".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						// nextText consumes the text and stops on the element's own END_TAG, which
						// the next() call at the loop end skips, so leaf elements never reach the
						// END_TAG branch.
						externalCategoryAbstract.categoryName = parser
								.nextText();
					} else if ("CategoryIntroduction".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						externalCategoryAbstract.categoryIntroduction = parser
								.nextText();
					} else if ("SubCategoryAbstractArray".equals(tagName)) {
						// From here until the matching end tag, CategoryAbstract and its children
						// are routed to the sub-category objects.
						inSubCategoryAbstractArray = true;
						subCategoryAbstractArray = new ArrayList<CategoryAbstract>();
					} else if ("CategoryAbstract".equals(tagName)
							&& inSubCategoryAbstractArray) {
						internalCategoryAbstract = parseCategoryAbstractByPull(parser);
					} else if ("CategoryName".equals(tagName)
							&& inSubCategoryAbstractArray) {
						internalCategoryAbstract.categoryName = parser
								.nextText();
					} else if ("CategoryIntroduction".equals(tagName)
							&& inSubCategoryAbstractArray) {
						internalCategoryAbstract.categoryIntroduction = parser
								.nextText();
					} else if ("VideoAbstractArray".equals(tagName)
							&& inSubCategoryAbstractArray) {
						// A fresh list for each array keeps every sub-category's videos separate.
						internalVideoAbstractArray = new ArrayList<VideoAbstract>();
					} else if ("VideoAbstractArray".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						externalVideoAbstractArray = new ArrayList<VideoAbstract>();
					} else if ("VideoAbstract".equals(tagName)) {
						// The video fields below go into the current videoAbstract whatever the
						// flag says; only the END_TAG branch uses the flag to pick the list.
						videoAbstract = parseVideoAbstractByPull(parser);
					} else if ("Mid".equals(tagName)) {
						// Mid and Sid must be integer text; a non-numeric value throws
						// NumberFormatException, which the final catch turns into a null result.
						videoAbstract.mid = Integer.parseInt(parser.nextText());
					} else if ("Name".equals(tagName)) {
						videoAbstract.name = parser.nextText();
					} else if ("CreateTime".equals(tagName)) {
						videoAbstract.createTime = parser.nextText();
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
					} else if ("Sid".equals(tagName)) {
						videoAbstract.sid = Integer.parseInt(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ("VideoAbstract".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						externalVideoAbstractArray.add(videoAbstract);
					} else if ("VideoAbstract".equals(tagName)
							&& inSubCategoryAbstractArray) {
						internalVideoAbstractArray.add(videoAbstract);
					} else if ("VideoAbstractArray".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						// The list reference is assigned here, after its items were added at each
						// VideoAbstract end tag.
						cate.videoAbstractArray = externalVideoAbstractArray;
					} else if ("VideoAbstractArray".equals(tagName)
							&& inSubCategoryAbstractArray) {
						internalCategoryAbstract.videoAbstractArray = internalVideoAbstractArray;
					} else if ("CategoryAbstract".equals(tagName)
							&& inSubCategoryAbstractArray) {
						// A sub-category is added only at its end tag, after its video array has
						// been attached.
						subCategoryAbstractArray.add(internalCategoryAbstract);
					} else if ("SubCategoryAbstractArray".equals(tagName)) {
						// Clearing the flag lets a later VideoAbstractArray or CategoryAbstract
						// route to the top-level category.
						inSubCategoryAbstractArray = false;
						cate.subCategoryAbstractArray = subCategoryAbstractArray;
					} else if ("CategoryAbstract".equals(tagName)
							&& !inSubCategoryAbstractArray) {
						cate.categoryAbstract = externalCategoryAbstract;
					} else if ("DataResult".equals(tagName)) {
						cate.dataResult = dataResult;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return cate;
	}

}
