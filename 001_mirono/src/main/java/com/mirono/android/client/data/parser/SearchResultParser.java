/*
 * Parses a search-result XML document into a SearchResult, from a local file or from a URL fetched
 * with HttpUtil. The public ParseFile and ParseUrl entries use the pull parser, and ParseFileByDom
 * and ParseUrlByDom build a DOM tree first. Both paths check that the root is named SearchResult
 * and copy the same five root attributes. Element-level parsing of data, category and video
 * records is done by helpers inherited from CommonParser. On the failures handled here, every
 * method returns null rather than a partial object.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.SearchResult;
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

/**
 * 针对SearchResult类的Parser
 */
public class SearchResultParser extends CommonParser {

	/**
	 * The default file entry takes the pull path, so the file is read as a stream and no DOM tree
	 * is built.
	 */
	public SearchResult ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public SearchResult ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	/**
	 * 解析指定的搜索结果文件，返回SearchResult对象，使用DOM机制
	 * 
	 * @param file
	 */
	public SearchResult ParseFileByDom(File file) {
		// A null document from XmlUtil ends the parse with null before ParseByDom is reached.
		Document doc = XmlUtil.ReadFile(file);
		if (doc == null) {
			return null;
		}
		return ParseByDom(doc);
	}

	/**
	 * 解析指定URL地址的搜索结果，返回SearchResult对象,使用DOM机制
	 * 
	 * @param url
	 */
	public SearchResult ParseUrlByDom(String url) {
		Document doc = XmlUtil.ReadUrl(url);
		if (doc == null) {
			return null;
		}
		return ParseByDom(doc);
	}

	/**
	 * 若使用Pull机制解析XML,解析当前节点中的属性返回SearchResult对象
	 * 
	 * @param parser
	 */
	private SearchResult parseSearchResultAttributes(XmlPullParser parser) {
		// Only these five attribute names are copied, matched exactly and case-sensitively; any
		// other attribute is ignored. The category list starts as null and stays so unless
		// ParseByPull later reaches a SubCategoryAbstractArray end tag.
		SearchResult sr = new SearchResult();
		sr.subCategoryAbstractArray = null;
		int attrCount = parser.getAttributeCount();

		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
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
	 * 解析指定的搜索结果文件，返回SearchResult对象，使用PULL机制
	 * 
	 * @param file
	 */
	public SearchResult ParseFileByPull(File file) {
		InputStream in = null;
		SearchResult sr = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();

			// The stream is decoded with the encoding given here, UTF-8.
			parser.setInput(in, "utf-8");
			SearchResult result = ParseByPull(parser);
			in.close();
			sr = result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return sr;
	}

	/**
	 * 解析指定URL地址的搜索结果，返回SearchResult对象，使用PULL机制
	 * 
	 * @param url
	 * @param context
	 */
	public SearchResult ParseUrlByPull(String url, Context context) {
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		SearchResult sr = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// When doGet gives no stream, null is returned before any parser is created.
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(in, "utf-8");
			sr = ParseByPull(parser);
			in.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// closeInputStream runs on every exit, including the early returns and the success
			// path after in.close().
			httpUtil.closeInputStream(in);
		}
		return sr;
	}

	/**
	 * 通过遍历搜索结果的DOM对象，生成SearchResult对象，使用DOM机制
	 * 
	 * @param dom
	 */
	private SearchResult ParseByDom(Document dom) {
		// Unlike the pull path, this path returns null when the root is not SearchResult or when
		// no DataResult exists, and it never fills the category list.
		SearchResult sr = new SearchResult();
		sr.subCategoryAbstractArray = null;

		Element root = dom.getDocumentElement();
		if (!root.getTagName().equals("SearchResult")) {
			return null;
		}
		sr.version = root.getAttribute("version");
		sr.count = root.getAttribute("count");
		sr.pageIndex = root.getAttribute("pageIndex");
		sr.pageSize = root.getAttribute("pageSize");
		sr.pageUrl = root.getAttribute("pageUrl");

		// getElementsByTagName searches all descendants, so the first DataResult at any depth is
		// taken, not only a direct child of the root.
		NodeList nl = root.getElementsByTagName("DataResult");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			sr.dataResult = this.parseDataResultElement(el);
		} else {
			return null;
		}

		nl = root.getElementsByTagName("SearchWord");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// The search word is the text of the ResultText inside the first SearchWord; without a
			// SearchWord element the field is not set here.
			sr.searchWord = XmlUtil.getTextValue(el, "ResultText");
		}

		nl = root.getElementsByTagName("VideoArray");
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// Every VideoAbstract under the first VideoArray is parsed in document order. The list
			// is created only when at least one exists, so an empty VideoArray leaves videoArray
			// unset.
			NodeList subNL = el.getElementsByTagName("VideoAbstract");
			if (subNL != null && subNL.getLength() > 0) {
				sr.videoArray = new ArrayList<VideoAbstract>();
				VideoAbstract va;
				for (int i = 0; i < subNL.getLength(); i++) {
					Element ele = (Element) subNL.item(i);
					va = this.parseVideoAbstractElement(ele);
					sr.videoArray.add(va);
				}
			}
		}
		return sr;
	}

	/**
	 * 通过解析搜索结果XML返回SearchResult对象，使用PULL机制
	 * 
	 * @param parser
	 */
	private SearchResult ParseByPull(XmlPullParser parser) {
		// One pass over the events: a container or record is built in a local when its start tag
		// is met, leaf tags fill the most recently started record, and the matching end tag
		// attaches it to its parent. For example, <SearchResult
		// count="12"><VideoArray><VideoAbstract><Name>A</Name></VideoAbstract></VideoArray></SearchResult>
		// gives count "12" and a videoArray holding one entry named A.
		SearchResult sr = null;
		DataResult dataResult = null;
		String searchWord = null;

		ArrayList<CategoryAbstract> subCateAbsArray = null;
		CategoryAbstract cateAbs = null;

		ArrayList<VideoAbstract> videoArray = null;
		VideoAbstract videoAbstract = null;
		try {
			int eventType = parser.getEventType();
			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();

					// Depth 1 is the root element. It must be named SearchResult, so sr is created
					// before any child tag is handled.
					if (!"SearchResult".equals(tagName) && parser.getDepth() == 1) {
						return null;
					}

					if ("SearchResult".equals(tagName)) {
						sr = this.parseSearchResultAttributes(parser);
					} else if ("DataResult".equals(tagName)) {
						dataResult = this.parseDataResultByPull(parser);
					} else if ("ResultText".equals(tagName)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the next() at the loop bottom steps past. So end tags of leaf
						// elements like this one never reach the END_TAG branch.
						dataResult.resultText = parser.nextText();
					} else if ("SearchWord".equals(tagName)) {
						// the word is the element's text, or its ResultText child's as the DOM path reads it;
						// the end tag attaches it
						searchWord = parser.next() == XmlPullParser.START_TAG ? parser.nextText() : parser.getText();
					} else if ("SubCategoryAbstractArray".equals(tagName)) {
						subCateAbsArray = new ArrayList<CategoryAbstract>();
					} else if ("CategoryAbstract".equals(tagName)) {
						// The returned object is filled by the CategoryName and
						// CategoryIntroduction tags that follow and added to the list at its end
						// tag.
						cateAbs = this.parseCategoryAbstractByPull(parser);
					} else if ("CategoryName".equals(tagName)) {
						cateAbs.categoryName = parser.nextText();
					} else if ("CategoryIntroduction".equals(tagName)) {
						cateAbs.categoryIntroduction = parser.nextText();
					} else if ("VideoArray".equals(tagName)) {
						videoArray = new ArrayList<VideoAbstract>();
					} else if ("VideoAbstract".equals(tagName)) {
						// The returned object receives the leaf fields below and is appended to
						// videoArray when its end tag arrives.
						videoAbstract = this.parseVideoAbstractByPull(parser);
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
					break;
				default:
					break;
				}
				eventType = parser.next();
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
