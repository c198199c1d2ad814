/*
 * Turns a video-detail XML document into a VideoDetail object, using either DOM or pull parsing.
 * The DOM path reads a whole Document from a file or URL through XmlUtil and walks it with
 * ParseByDom. The pull path streams XML from a file, an HTTP GET through HttpUtil, or a caller's
 * stream into ParseByPull. Each path fills the model with element helpers from CommonParser.
 * Failures are printed and reported as a null result, not thrown.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.VideoDetail;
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

/**
 * 
 * 视频详情解析器
 * 
 */
public class VideoDetailParser extends CommonParser {

	/**
	 * 解析视频详情对象xml文件
	 * 
	 * @param videoDetailFile
	 * @return
	 */
	public VideoDetail ParseFile(File videoDetailFile) {
		// The public file entry point uses the streaming parser; the DOM variant is only reached
		// through ParseFileByDom.
		return ParseFileByPull(videoDetailFile);
	}

	/**
	 * 加载视频详情对象xml URL地址
	 * 
	 * @param videoDetailUrl
	 * @param context
	 * @return
	 */
	public VideoDetail ParseUrl(String videoDetailUrl, Context context) {
		return ParseUrlByPull(videoDetailUrl, context);
	}

	/**
	 * Despite its name, this overload parses an already open stream and closes it after parsing.
	 */
	public VideoDetail ParseUrl(InputStream in) {
		return ParseInputStreamByPull(in);
	}

	/**
	 * 根据xml文件通过DOM解析视频详情实体类
	 * 
	 * @param videoDetailFile
	 * @return
	 */
	public VideoDetail ParseFileByDom(File videoDetailFile) {
		Document dom = XmlUtil.ReadFile(videoDetailFile);
		// XmlUtil yields null when the file can't be read as XML, and that is passed on as a null
		// result.
		return null == dom ? null : ParseByDom(dom);
	}

	/**
	 * 加载视频详情对象xml通过DOM解析 URL地址
	 * 
	 * @param videoDetailUrl
	 * @return
	 */
	public VideoDetail ParseUrlByDom(String videoDetailUrl) {
		Document dom = XmlUtil.ReadUrl(videoDetailUrl);
		return null == dom ? null : ParseByDom(dom);
	}

	/**
	 * Only the version attribute of the root start tag is copied, and other attributes are
	 * ignored. Both content lists start null, so a document without them leaves them null rather
	 * than empty.
	 */
	private VideoDetail parseVideoDetailAttributes(XmlPullParser parser) {
		VideoDetail videoDetail = new VideoDetail();
		videoDetail.contentArray = null;
		videoDetail.contentGroupArray = null;
		int attrCount = parser.getAttributeCount();
		String attrName;
		for (int i = 0; i < attrCount; i++) {
			attrName = parser.getAttributeName(i);
			if (attrName.equals("version")) {
				videoDetail.version = parser.getAttributeValue(i);
			}
		}
		return videoDetail;
	}

	/**
	 * 根据xml文件通过PULL解析视频详情实体类
	 * 
	 * @param videoDetailFile
	 * @return
	 */
	public VideoDetail ParseFileByPull(File videoDetailFile) {
		VideoDetail videoDetail = null;
		try {
			InputStream in = new FileInputStream(videoDetailFile);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			VideoDetail parsed = ParseByPull(parser);
			// The stream is closed before the result is assigned, so an IOException on close also
			// makes the method return null.
			in.close();
			videoDetail = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return videoDetail;
	}

	/**
	 * 加载视频详情对象xml通过PULL解析 URL地址
	 * 
	 * @param videoDetailUrl
	 * @return
	 */
	public VideoDetail ParseUrlByPull(String videoDetailUrl, Context context) {
		VideoDetail videoDetail = null;
		HttpUtil hu = new HttpUtil(context);
		InputStream inputStream = null;
		try {
			// A null stream from doGet means nothing was fetched, so the method returns null
			// without parsing.
			inputStream = hu.doGet(videoDetailUrl, null, -1, -1, null);
			if (inputStream == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			videoDetail = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// ParseByPull handles its own exceptions, so this catch only sees failures from
			// setInput. The finally block still closes the stream.
			return null;
		} finally {
			hu.closeInputStream(inputStream);
		}
		return videoDetail;
	}

	public VideoDetail ParseInputStreamByPull(InputStream inputStream) {
		VideoDetail videoDetail = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			VideoDetail parsed = ParseByPull(parser);
			inputStream.close();
			videoDetail = parsed;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return videoDetail;
	}

	/**
	 * 根据xml通过DOM解析视频详情实体类
	 * 
	 * @param videoDetailXml
	 * @return
	 */
	private VideoDetail ParseByDom(Document videoDetailXml) {
		VideoDetail videoDetail = new VideoDetail();
		videoDetail.contentArray = null;
		videoDetail.contentGroupArray = null;

		Element root = videoDetailXml.getDocumentElement();
		// A document whose root is not VideoDetail is rejected with null.
		if (root.getTagName().equals("VideoDetail")) {
			videoDetail.version = root.getAttribute("version");
		} else {
			return null;
		}

		NodeList nl;
		Element tmpEle;

		// getElementsByTagName searches all descendants in document order, so the first DataResult
		// at any depth is used. DataResult is required, and any resultCode other than "0" rejects
		// the whole document.
		nl = root.getElementsByTagName("DataResult");
		if (nl != null && nl.getLength() > 0) {
			tmpEle = ((Element) nl.item(0));
			videoDetail.dataResult = parseDataResultElement(tmpEle);
			if (!videoDetail.dataResult.resultCode.equals("0")) {
				return null;
			}
		} else {
			return null;
		}

		// VideoAbstract and SecondaryVideoAbstract are optional and stay unset when absent.
		nl = root.getElementsByTagName("VideoAbstract");
		if (nl != null && nl.getLength() > 0) {
			tmpEle = ((Element) nl.item(0));
			videoDetail.videoAbstract = parseVideoAbstractElement(tmpEle);
		}

		nl = root.getElementsByTagName("SecondaryVideoAbstract");
		if (nl != null && nl.getLength() > 0) {
			tmpEle = ((Element) nl.item(0));
			videoDetail.secondaryVideoAbstract = parseSecondaryVideoAbstractElement(tmpEle);
		}

		// A ContentGroupArray takes precedence, and a top-level ContentArray is only read when no
		// group array exists.
		nl = root.getElementsByTagName("ContentGroupArray");
		if (nl != null && nl.getLength() > 0) {
			tmpEle = (Element) nl.item(0);
			nl = tmpEle.getElementsByTagName("ContentGroup");
			if (nl != null && nl.getLength() > 0) {
				videoDetail.contentGroupArray = new ArrayList<ContentGroup>();
				for (int i = 0; i < nl.getLength(); i++) {
					tmpEle = (Element) nl.item(i);
					ContentGroup contentGroup = parseContentGroupElement(tmpEle);
					// Each group takes the Content items of the first ContentArray found anywhere
					// inside it. For example, a group array with two groups, the first holding
					// three Content elements, gives a list of two groups whose first contentArray
					// has size 3.
					NodeList contengArrayNL = tmpEle
							.getElementsByTagName("ContentArray");
					if (contengArrayNL != null && contengArrayNL.getLength() > 0) {
						NodeList contentNL = ((Element) contengArrayNL.item(0))
								.getElementsByTagName("Content");
						if (contentNL != null && contentNL.getLength() > 0) {
							contentGroup.contentArray = new ArrayList<Content>();
							for (int j = 0; j < contentNL.getLength(); j++) {
								Element element = (Element) contentNL.item(j);
								contentGroup.contentArray
										.add(parseContentElement(element));
							}
						}
					}
					// A group is added even when it has no ContentArray, keeping whatever
					// contentArray parseContentGroupElement gave it.
					videoDetail.contentGroupArray.add(contentGroup);
				}
			}
		} else {
			nl = root.getElementsByTagName("ContentArray");
			if (nl != null && nl.getLength() > 0) {
				tmpEle = (Element) nl.item(0);
				nl = tmpEle.getElementsByTagName("Content");
				if (nl != null && nl.getLength() > 0) {
					videoDetail.contentArray = new ArrayList<Content>();
					for (int i = 0; i < nl.getLength(); i++) {
						tmpEle = (Element) nl.item(i);
						videoDetail.contentArray
								.add(parseContentElement(tmpEle));
					}
				}
			}

		}

		return videoDetail;
	}

	/**
	 * Streams the document in one pass. It returns null for a wrong root, a parse error or any
	 * exception; otherwise each part is attached to the result when its end tag closes. A
	 * ContentArray closing after a ContentGroupArray start is attached to the current group.
	 */
	private VideoDetail ParseByPull(XmlPullParser parser) {
		// These locals carry state between events: each part is built on its start tag and
		// attached to videoDetail or its parent on its end tag.
		VideoDetail videoDetail = null;
		DataResult dataResult = null;
		VideoAbstract videoAbstract = null;
		SecondaryVideoAbstract secondaryVideoAbstract = null;
		ArrayList<ContentGroup> contentGroupArray = null;
		ContentGroup contentGroup = null;
		ArrayList<Content> contentArray = null;
		Content content = null;
		boolean inVideoAbstract = false;
		// Name is used both under VideoAbstract and under Content, and these two flags decide
		// which object receives it.
		boolean inContent = false;
		boolean hasContentGroupArray = false;
		try {
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				String tagName;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// Depth 1 is the root element, so any other root name ends the parse with
					// null.
					if (!"VideoDetail".equals(tagName)
							&& parser.getDepth() == 1) {
						return null;
					} else if ("VideoDetail".equals(tagName)) {
						videoDetail = parseVideoDetailAttributes(parser);
					} else if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(parser);
					} else if ("ResultText".equals(tagName)) {
						// nextText reads the text and leaves the parser on the matching end tag,
						// which the loop's next() then skips. Leaf elements read this way
						// therefore never reach the END_TAG branch. A ResultText before any
						// DataResult dereferences null, which the generic catch turns into a null
						// result.
						dataResult.resultText = parser.nextText();
					} else if ("VideoAbstract".equals(tagName)) {
						inVideoAbstract = true;
						videoAbstract = parseVideoAbstractByPull(parser);
					} else if ("Name".equals(tagName) && inVideoAbstract) {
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
					} else if ("SecondaryVideoAbstract".equals(tagName)) {
						secondaryVideoAbstract = parseSecondaryVideoAbstractByPull(parser);
					} else if ("EnglishName".equals(tagName)) {
						secondaryVideoAbstract.englishName = parser.nextText();
					} else if ("Company".equals(tagName)) {
						secondaryVideoAbstract.company = parser.nextText();
					} else if ("ContentGroupArray".equals(tagName)) {
						hasContentGroupArray = true;
						contentGroupArray = new ArrayList<ContentGroup>();
					} else if ("ContentGroup".equals(tagName)) {
						contentGroup = parseContentGroupByPull(parser);
					} else if ("GroupName".equals(tagName)) {
						contentGroup.groupName = parser.nextText();
					} else if ("ContentArray".equals(tagName)) {
						// Each ContentArray start begins a new list, so content from an earlier
						// array is not mixed in.
						contentArray = new ArrayList<Content>();
					} else if ("Content".equals(tagName)) {
						inContent = true;
						content = parseContentByPull(parser);
					} else if ("Name".equals(tagName) && inContent) {
						content.name = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ("Content".equals(tagName)) {
						inContent = false;
						// Each Content is appended when it closes. This requires an enclosing
						// ContentArray to have started.
						contentArray.add(content);
					} else if ("ContentArray".equals(tagName)) {
						// Without a group array the list becomes the top-level contentArray.
						// Inside a group array it belongs to the group being built, which is added
						// to the list when that group closes.
						if (!hasContentGroupArray) {
							videoDetail.contentArray = contentArray;
						} else {
							contentGroup.contentArray = contentArray;
						}
					} else if ("ContentGroup".equals(tagName)) {
						contentGroupArray.add(contentGroup);
					} else if ("ContentGroupArray".equals(tagName)) {
						// Parts attach to videoDetail only when they close, so each attachment
						// needs the VideoDetail root to have started first.
						videoDetail.contentGroupArray = contentGroupArray;
					} else if ("SecondaryVideoAbstract".equals(tagName)) {
						videoDetail.secondaryVideoAbstract = secondaryVideoAbstract;
					} else if ("VideoAbstract".equals(tagName)) {
						inVideoAbstract = false;
						videoDetail.videoAbstract = videoAbstract;
					} else if ("DataResult".equals(tagName)) {
						// Unlike ParseByDom, this path does not check resultCode, so a document
						// with a nonzero code is still returned.
						videoDetail.dataResult = dataResult;
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			videoDetail = null;
		} catch (IOException e) {
			e.printStackTrace();
			videoDetail = null;
		} catch (Exception e) {
			e.printStackTrace();
			videoDetail = null;
		}
		// If the stream ends before any VideoDetail start tag, videoDetail is still null here.
		return videoDetail;
	}
}
