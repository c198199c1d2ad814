/*
 * Turns a ResumePlay XML reply into a PlayResume, read from a local file or from a URL fetched
 * over HTTP. ParseFile and ParseUrl use the XmlPullParser path, while the ByDom variants first
 * load a whole DOM through XmlUtil. Both paths take version and videoId from the root, a
 * DataResult block, and the ResumeInfo elements as a list, using element helpers inherited from
 * CommonParser. The DOM path returns null unless the root is ResumePlay, a DataResult exists and
 * its resultCode is "0". The pull path returns null only for a wrong root tag or a parse or read
 * error.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.PlayResume;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.ResumeInfo;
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
 * 播放续播
 * 
 * 
 */
public class PlayResumeParser extends CommonParser {
	/**
	 * Default file entry point; it goes through the pull path, so a non-zero result code is not
	 * rejected here.
	 */
	public PlayResume ParseFile(File file) {
		return ParseFileByPull(file);
	}

	/**
	 * The Context is only passed on to build the HttpUtil that fetches the reply.
	 */
	public PlayResume ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public PlayResume ParseFileByDom(File file) {
		Document doc = XmlUtil.ReadFile(file);
		// A null document from XmlUtil yields null and never reaches ParseByDom.
		return doc == null ? null : ParseByDom(doc);
	}

	public PlayResume ParseUrlByDom(String url) {
		Document doc = XmlUtil.ReadUrl(url);
		return doc == null ? null : ParseByDom(doc);
	}

    /**
     * Builds a fresh PlayResume from the attributes of the current start tag, so the parser must
     * be sitting on ResumePlay; only version and videoId are kept, other attributes are ignored,
     * and a missing one leaves its field unset.
     */
    private PlayResume ParsePlayResumeAttributes(XmlPullParser parser){
        PlayResume pr = new PlayResume();
        int attrCount = parser.getAttributeCount();
        for(int i = 0; i < attrCount; i++){
            String attrName = parser.getAttributeName(i);
            if(attrName.equals("version")){
                pr.version = parser.getAttributeValue(i);
            } else if(attrName.equals("videoId")){
                pr.videoId = parser.getAttributeValue(i);
            }
        }
        return pr;
    }
	public PlayResume ParseFileByPull(File file) {
		PlayResume pr = null;
		try {
			InputStream in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			// The encoding is fixed to UTF-8 rather than detected from the stream.
			parser.setInput(in, "utf-8");
			PlayResume result = ParseByPull(parser);
			in.close();
			// The result is assigned only after close succeeds, so an IOException from close still
			// makes the method return null.
			pr = result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return pr;
	}

	public PlayResume ParseUrlByPull(String url, Context context) {
		PlayResume pr = null;
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// With no stream there is nothing to parse; the finally block still runs, with in
			// still null.
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			pr = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// HttpUtil closes the stream on success and on failure alike.
			httpUtil.closeInputStream(in);
		}
		return pr;
	}

	private PlayResume ParseByDom(Document dom) {
		PlayResume pr = new PlayResume();
		Element root = dom.getDocumentElement();
		if (!root.getTagName().equals("ResumePlay")) {
			pr = null;
		} else {
			pr.version = root.getAttribute("version");
			pr.videoId = root.getAttribute("videoId");
			// getElementsByTagName searches every descendant, so a DataResult nested anywhere
			// under the root counts; only the first is used.
			NodeList nl = root.getElementsByTagName("DataResult");
			if (nl == null || nl.getLength() <= 0) {
				pr = null;
			} else {
				Element el = (Element) nl.item(0);
				pr.dataResult = parseDataResultElement(el);
				// Only a result code of "0" is accepted; with resultCode "1" the whole result
				// becomes null, even though version and videoId were already read.
				if (!pr.dataResult.resultCode.equals("0")) {
					pr = null;
				} else {
					// ResumeInfo elements are gathered from anywhere under the root in document
					// order; with none, resumeInfoArray stays unset rather than empty.
					nl = root.getElementsByTagName("ResumeInfo");
					if (nl != null && nl.getLength() > 0) {
						pr.resumeInfoArray = new ArrayList<ResumeInfo>();
						for (int i = 0; i < nl.getLength(); i++) {
							Element ele = (Element) nl.item(i);
							ResumeInfo resumeInfo = parseResumeInfoElement(ele);
							pr.resumeInfoArray.add(resumeInfo);
						}
					}
				}
			}
		}
		return pr;
	}

    /**
     * Makes one pass over the pull events, keeping partial objects in locals and attaching them to
     * pr when their closing tag arrives, so ResumePlay must open before DataResult or
     * ResumeInfoArray close.
     */
    private PlayResume ParseByPull(XmlPullParser parser) {
        PlayResume pr = null;
        DataResult dataResult = null;
        ArrayList<ResumeInfo> resumeInfoArray = null;
        ResumeInfo resumeInfo = null;
        try{
            int eventType = parser.getEventType();
            String tagName;
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        // getDepth is 1 only for the root element, so any other root tag rejects
                        // the document at once.
                        if(!"ResumePlay".equals(tagName) && parser.getDepth() == 1){
                            return null;
                        }
                        if("ResumePlay".equals(tagName)){
                            pr = ParsePlayResumeAttributes(parser);
                        } else if("DataResult".equals(tagName)){
                            // The DataResult attributes are read by the inherited helper; its
                            // ResultText child is filled in when that start tag arrives.
                            dataResult = parseDataResultByPull(parser);
                        } else if("ResultText".equals(tagName)){
                            // nextText leaves the parser on the closing ResultText tag, and the
                            // loop's next() steps past it, so that END_TAG never reaches the
                            // switch.
                            dataResult.resultText = parser.nextText();
                        } else if("ResumeInfoArray".equals(tagName)){
                            resumeInfoArray = new ArrayList<ResumeInfo>();
                        } else if("ResumeInfo".equals(tagName)){
                            resumeInfo = parseResumeInfoByPull(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if("ResumeInfo".equals(tagName)){
                            if(resumeInfo != null){
                                resumeInfoArray.add(resumeInfo);
                                // Clearing the slot means a closing tag with no matching start
                                // cannot add the same entry twice.
                                resumeInfo = null;
                            }
                        } else if ("ResumeInfoArray".equals(tagName)){
                            // The list is attached only at its closing tag; until then
                            // pr.resumeInfoArray stays unset.
                            pr.resumeInfoArray = resumeInfoArray;
                        } else if("ResultText".equals(tagName)){
                        } else if("DataResult".equals(tagName)){
                            pr.dataResult = dataResult;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // If no ResumePlay start tag was seen, pr was never created and null is returned.
            return pr;
        } catch(XmlPullParserException e){
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
        }
        // Reached only after a parse or read error has been logged.
        return null;
    }
}
