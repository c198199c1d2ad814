/*
 * Reads a RelatedVideos XML reply, from a file or a URL, into a RelatedVideos model: the paging
 * attributes of the root, a DataResult and a list of VideoAbstract entries. ParseFile and ParseUrl
 * use the pull path; the ByDom variants build a DOM through XmlUtil and walk it with element
 * helpers from CommonParser. In the pull path the text children of each VideoAbstract, such as
 * Name, Actors and Description, are filled in as their tags stream past, and each entry is
 * appended when its closing tag arrives. Neither path checks the result code; the DOM path also
 * returns null when DataResult is missing.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.RelatedVideos;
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
 * 相关视频
 * 
 * 
 */
public class RelatedVideosParser extends CommonParser {
	/**
	 * Default file entry point, using the pull path.
	 */
	public RelatedVideos ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public RelatedVideos ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public RelatedVideos ParseFileByDom(File file) {
		Document doc = XmlUtil.ReadFile(file);
		// A null document from XmlUtil yields null and never reaches ParseByDom.
		return doc == null ? null : ParseByDom(doc);
	}

	public RelatedVideos ParseUrlByDom(String url) {
		Document doc = XmlUtil.ReadUrl(url);
		return doc == null ? null : ParseByDom(doc);
	}

	/**
	 * Copies the six recognised root attributes as strings; pageIndex, pageSize and count are not
	 * turned into numbers, and any other attribute is ignored.
	 */
	private RelatedVideos parseRelatedVideosAttributes(XmlPullParser parser) {
		RelatedVideos rv = new RelatedVideos();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equals("version")) {
				rv.version = parser.getAttributeValue(i);
			} else if (attrName.equals("videoId")) {
				rv.videoId = parser.getAttributeValue(i);
			} else if (attrName.equals("pageIndex")) {
				rv.pageIndex = parser.getAttributeValue(i);
			} else if (attrName.equals("pageSize")) {
				rv.pageSize = parser.getAttributeValue(i);
			} else if (attrName.equals("count")) {
				rv.count = parser.getAttributeValue(i);
			} else if (attrName.equals("pageUrl")) {
				rv.pageUrl = parser.getAttributeValue(i);
			}
		}
		return rv;
	}

	public RelatedVideos ParseFileByPull(File file) {
		RelatedVideos rv = null;
		try {
			InputStream in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			// The encoding is fixed to UTF-8 rather than detected from the stream.
			parser.setInput(in, "utf-8");
			RelatedVideos result = ParseByPull(parser);
			in.close();
			// The result is assigned only after close succeeds, so an IOException from close makes
			// the method return null.
			rv = result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return rv;
	}

	public RelatedVideos ParseUrlByPull(String url, Context context) {
		RelatedVideos rv = null;
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// With no stream there is nothing to parse; the finally block still hands the null
			// stream to HttpUtil.
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			rv = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return rv;
	}

	private RelatedVideos ParseByDom(Document dom) {
		RelatedVideos rv = new RelatedVideos();
		Element root = dom.getDocumentElement();
		// Any root other than RelatedVideos gives null before any attribute is read.
		if (!root.getTagName().equals("RelatedVideos")) {
			rv = null;
		} else {
			// getAttribute gives an empty string for an absent attribute, so these fields are
			// never null on this path.
			rv.version = root.getAttribute("version");
			rv.videoId = root.getAttribute("videoId");
			rv.pageIndex = root.getAttribute("pageIndex");
			rv.pageSize = root.getAttribute("pageSize");
			rv.count = root.getAttribute("count");
			rv.pageUrl = root.getAttribute("pageUrl");

			NodeList nl = root.getElementsByTagName("DataResult");
			// Without a DataResult anywhere under the root the whole result is null, even though
			// the attributes were read.
			if (nl == null || nl.getLength() <= 0) {
				rv = null;
			} else {
				Element el = (Element) nl.item(0);
				// The DataResult is stored whatever its resultCode; no check on it follows.
				rv.dataResult = parseDataResultElement(el);

				nl = root.getElementsByTagName("RelatedVideoArray");
				if (nl != null && nl.getLength() > 0) {
					// Only the first RelatedVideoArray is read, but VideoAbstract elements are
					// collected from all of its descendants.
					Element relatedVideoElement = (Element) nl.item(0);
					NodeList subNL = relatedVideoElement
							.getElementsByTagName("VideoAbstract");
					if (subNL != null && subNL.getLength() > 0) {
						// With no entries, relatedVideoArray stays unset rather than becoming an
						// empty list.
						rv.relatedVideoArray = new ArrayList<VideoAbstract>();
						for (int i = 0; i < subNL.getLength(); i++) {
							Element ele = (Element) subNL.item(i);
							VideoAbstract x = parseVideoAbstractElement(ele);
							rv.relatedVideoArray.add(x);
						}
					}
				}
			}
		}
		return rv;
	}

    /**
     * Makes one pass over the pull events, building the current VideoAbstract and the list in
     * locals and attaching each to rv at its closing tag, so RelatedVideos must open before any
     * DataResult or RelatedVideoArray closes.
     */
    private RelatedVideos ParseByPull(XmlPullParser parser) {
        RelatedVideos rv = null;
        DataResult dataResult = null;
        ArrayList<VideoAbstract> relatedVideoArray = null;
        VideoAbstract videoAbstract = null;
        try {
            int eventType = parser.getEventType();
            String tagName;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (!"RelatedVideos".equals(tagName)
                                && parser.getDepth() == 1) {
                            return null;
                        }
                        if ("RelatedVideos".equals(tagName)) {
                            rv = parseRelatedVideosAttributes(parser);
                        } else if ("DataResult".equals(tagName)) {
                            dataResult = parseDataResultByPull(parser);
                        } else if ("ResultText".equals(tagName)) {
                            // The ResultText child fills the DataResult created at its start tag;
                            // nextText consumes through the closing tag.
                            dataResult.resultText = parser.nextText();
                        } else if ("RelatedVideoArray".equals(tagName)) {
                            // The list is created at the start tag and reaches rv only when
                            // RelatedVideoArray closes.
                            relatedVideoArray = new ArrayList<VideoAbstract>();
                        } else if ("VideoAbstract".equals(tagName)) {
                            // The new VideoAbstract becomes the target of the text tags below
                            // until the next VideoAbstract starts.
                            videoAbstract = parseVideoAbstractByPull(parser);
                        } else if ("Name".equals(tagName)) {
                            // Name and the other text tags are matched wherever they appear and
                            // written into the current VideoAbstract; nextText moves past each
                            // closing tag.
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
                            // Each closing VideoAbstract appends the entry built since its start
                            // tag.
                            relatedVideoArray.add(videoAbstract);
                        } else if ("RelatedVideoArray".equals(tagName)) {
                            rv.relatedVideoArray = relatedVideoArray;
                        } else if ("DataResult".equals(tagName)) {
                            // The DataResult is attached at its closing tag, after ResultText has
                            // been read into it.
                            rv.dataResult = dataResult;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // If no RelatedVideos start tag was seen, rv was never created and null is returned.
            return rv;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This broad catch turns any runtime error raised in the loop into a null result, for
            // instance a text tag arriving before any VideoAbstract has started.
            e.printStackTrace();
        }
        return null;
    }
}
