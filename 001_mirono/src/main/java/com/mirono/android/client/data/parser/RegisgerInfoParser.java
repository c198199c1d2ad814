/*
 * Fetches a registration reply over HTTP and reads it with a pull parser into a RegisterInfo. Tag
 * names are matched ignoring case: a response tag starts a fresh object, and the text of reqno,
 * status and resultdesc is copied into it through setters.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.RegisterInfo;
import com.mirono.android.client.util.net.HttpUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 注册信息
 *
 */
public class RegisgerInfoParser {
    public RegisterInfo ParseUrl(String url, Context context) {
        return ParseUrlByPull(url, context);
    }

    /**
     * Returns null when no stream comes back or the parser cannot take the input; HttpUtil closes
     * the stream in every case.
     */
    public RegisterInfo ParseUrlByPull(String url, Context context) {
        RegisterInfo ri = null;
        HttpUtil httpUtil = new HttpUtil(context);
        InputStream in = null;
        try {
            in = httpUtil.doGet(url, null, -1, -1, null);
            if (in == null) return null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            ri = ParseByPull(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            httpUtil.closeInputStream(in);
        }
        return ri;
    }

    /**
     * Starts from an empty RegisterInfo, so a reply with none of the expected tags still yields a
     * non-null object with no fields set; any exception makes the result null.
     */
    public RegisterInfo ParseByPull(XmlPullParser parser) {

        RegisterInfo ri = new RegisterInfo();

        try {
            int eventType = parser.getEventType();
            String tagName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        // A response tag discards whatever was read before it; with two response
                        // elements, only values read after the second one are kept.
                        if ("response".equalsIgnoreCase(tagName)) {
                            ri = new RegisterInfo();
                        }
                        if (ri != null) {
                            if ("reqno".equalsIgnoreCase(tagName)) {
                                // The reqno text is stored through setRespsequenceno; nextText
                                // moves the parser onto the closing tag.
                                String reqno = parser.nextText();
                                ri.setRespsequenceno(reqno);
                            }

                            if ("status".equalsIgnoreCase(tagName)) {
                                String status = parser.nextText();
                                ri.setStatus(status);
                            }

                            if ("resultdesc".equalsIgnoreCase(tagName)) {
                                String resultdesc = parser.nextText();
                                ri.setResultdesc(resultdesc);
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        break;

                }

                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            // A failure partway through drops the fields already read, rather than returning a
            // partial object.
            ri = null;
            e.printStackTrace();
        } catch (Exception e) {
            ri = null;
            e.printStackTrace();
        }
        return ri;
    }
}
