/*
 * Fetches an XML update description over HTTP and turns it into an UpdateInfo. ParseUrl delegates
 * to ParseUrlByPull, which opens the stream with HttpUtil.doGet, feeds it to a pull parser as
 * UTF-8, and hands the stream to closeInputStream in finally whether parsing succeeded or not.
 * ParseByPull walks the events: it creates the UpdateInfo from the root element's attributes,
 * builds a DataResult whose text comes from ResultText, and attaches that DataResult when its end
 * tag is seen. Every caught exception ends in a null return, so null stands alike for a network
 * failure, malformed XML or a wrong root element.
 */
package com.mirono.android.client.UpAndAu.model.parser;

import android.util.Xml;

import com.mirono.android.client.UpAndAu.model.DataResult;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本更新解析类，继承公共类
 *
 */
public class UpdateInfoParser extends CommonParser {

    public UpdateInfo ParseUrl(String url) {
        return ParseUrlByPull(url);
    }

    /**
     * 函数：版本更新XML解析，
     *
     */
    private UpdateInfo ParseUrlByPull(String url) {
    	HttpUtil httpUtil = new HttpUtil();
        InputStream in = null;
        try {
            in = httpUtil.doGet(url, null, -1, -1, null);
            XmlPullParser parser = Xml.newPullParser();
            // 设置xml解析的字符编码
            parser.setInput(in, "utf-8");
            return ParseByPull(parser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
        	httpUtil.closeInputStream(in);
        
        }
        // Reached only after an exception was caught, because a successful parse returns from
        // inside the try.
        return null;
    }

    private UpdateInfo ParseByPull(XmlPullParser parser) {
        UpdateInfo updateinfo = null;
        try {
            int eventType = parser.getEventType();
            DataResult dataResult = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // 获取当前标签名
                        String tag = parser.getName();
                        if (!"UpdateInfo".equals(tag) && parser.getDepth() == 1) {//当解析到一层节点且tag不为UpdateInfo的时候，直接退出
                            return null;
                        }
                        // Children are matched by name at any depth, and setters run on
                        // updateinfo, which the root check guarantees was created first. A
                        // ResultText before any DataResult finds dataResult null; the resulting
                        // NullPointerException is caught below, and the whole parse returns null.
                        if ("UpdateInfo".equals(tag)) {
                            // 首先获取属性值
                            updateinfo = parseUpdateInfoAttributes(parser);
                        } else if ("DataResult".equals(tag)) {
                            // 解析DataResult
                            dataResult = parseDataResultByPull(parser);
                        } else if ("ResultText".equals(tag)) {
                            // nextText moves the parser onto the matching END_TAG, so the next()
                            // at the loop's end steps past this element rather than into its text.
                            dataResult.resultText = parser.nextText();
                        } else if ("DownloadUrl".equals(tag)) {
                            updateinfo.setDownloadUrl(parser.nextText());
                        } else if ("DetailUrl".equals(tag)) {
                            updateinfo.setDetailUrl(parser.nextText());
                        } else if ("Introduction".equals(tag)) {
                            updateinfo.setIntroduction(parser.nextText());
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if ("DataResult".equals(endTag)) {
                            // Attaching at the end tag means any ResultText inside the element has
                            // already been stored by the time the DataResult joins the UpdateInfo.
                            updateinfo.setDataResult(dataResult);

                        }
                        break;

                    default:
                        break;
                }
                eventType = parser.next();
            }
            // A document with no elements returns null here. Missing child elements just leave
            // their fields unset rather than failing the parse.
            return updateinfo;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }

    private UpdateInfo parseUpdateInfoAttributes(XmlPullParser parser) {
        // Names are compared exactly and case-sensitively, including the spelling updateAvailabe.
        // Unknown attributes are ignored, and values are passed on as the raw attribute strings.
        int count = parser.getAttributeCount();
        UpdateInfo updateInfo = new UpdateInfo();
        for (int i = 0; i < count; i++) {
            String attributeName = parser.getAttributeName(i);
            if (attributeName.equals("updateAvailabe")) {
                updateInfo.setUpdateAvailabe(parser.getAttributeValue(i));
            } else if (attributeName.equals("currentVersion")) {
                updateInfo.setCurrentVersion(parser.getAttributeValue(i));
            } else if (attributeName.equals("updateStyle")) {
                updateInfo.setUpdateStyle(parser.getAttributeValue(i));
            } else if (attributeName.equals("fid")) {
                updateInfo.setFid(parser.getAttributeValue(i));
            } else if (attributeName.equals("updateTime")) {
                updateInfo.setUpdateTime(parser.getAttributeValue(i));
            } else if (attributeName.equals("appSize")) {
                updateInfo.setAppSize(parser.getAttributeValue(i));
            } else if (attributeName.equals("requiredSdk")) {
                updateInfo.setRequiredSdk(parser.getAttributeValue(i));
            }
        }
        return updateInfo;

    }
}
