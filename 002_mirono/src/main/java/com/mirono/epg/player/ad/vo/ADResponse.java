/*
 * Parses an ad response XML document, given as a string or a stream, into the public fields of the
 * new object itself. A single pull-parser loop fills the top-level fields from their element text.
 * It creates an ADPos for each adpos element and attaches each mediainfo to the adpos that is
 * currently open. The ad list is read only when status is already "0" at the point the adinfo
 * element is reached; otherwise parsing stops there and adPoses stays null.
 */
package com.mirono.epg.player.ad.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 响应报文 ad data response
 */
public class ADResponse implements Serializable {

	private static final long serialVersionUID = 8709617107416582989L;

	public String reqno;

	public String play_url;

	public String pid;

	public String delaytime;

	public String delaydeduct;

	/**
	 * 成功与否
	 */
	public String status;

	public String resultdesc;

	public List<ADPos> adPoses;

	public String etime;

	/**
	 * Parse errors are thrown out of the constructor. The results are written into this object,
	 * and the value parserResponse returns is ignored.
	 */
	public ADResponse(String in) throws XmlPullParserException, IOException {
		parserResponse(in);
	}

	public ADResponse(InputStream in) throws XmlPullParserException,
			IOException {
		parserResponse(in);
	}

	@Override
	public String toString() {
		return "ADResponse [reqno=" + reqno + ", play_url=" + play_url
				+ ", pid=" + pid + ", delaytime=" + delaytime
				+ ", delaydeduct=" + delaydeduct + ", status=" + status
				+ ", resultdesc=" + resultdesc + ", adPoses=" + adPoses
				+ ", etime=" + etime + "]";
	}

	private ADResponse parserResponse(InputStream in)
			throws XmlPullParserException, IOException {

		XmlPullParser xpp = getPullParser(in);
		return parserResponse(xpp);

	}

	private ADResponse parserResponse(String in)
			throws XmlPullParserException, IOException {
		XmlPullParser xpp = getPullParser(in);
		return parserResponse(xpp);
	}

	/**
	 * Walks the events until END_DOCUMENT. nextText consumes an element's text and leaves the
	 * parser on that element's END_TAG, so the following next() moves past it and the END_TAG
	 * branch never sees those simple elements. Returns this once any start tag has been seen, or
	 * null for a document with no elements.
	 */
	private ADResponse parserResponse(XmlPullParser xpp)
			throws XmlPullParserException, IOException {
		ADResponse current = null;
		ADPos adPos = null;
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {
				System.out.println("Start document");
			} else if (eventType == XmlPullParser.START_TAG) {

				System.out.println("Start tag " + xpp.getName());

				String tagname = xpp.getName();

				// current is always this, so every top-level field lands on this object whatever
				// element encloses it.
				current = this;
				if ("response".equals(tagname)) {
					current = this;
				}
				if ("reqno".equals(tagname)) {
					current.reqno = xpp.nextText();
				}
				if ("play_url".equals(tagname)) {
					current.play_url = xpp.nextText();
				}
				if ("delaytime".equals(tagname)) {
					current.delaytime = xpp.nextText();
				}
				if ("delaydeduct".equals(tagname)) {
					current.delaydeduct = xpp.nextText();
				}
				if ("status".equals(tagname)) {
					current.status = xpp.nextText();
				}
				if ("pid".equals(tagname)) {
					current.pid = xpp.nextText();
				}
				if ("resultdesc".equals(tagname)) {
					current.resultdesc = xpp.nextText();
				}
				if ("etime".equals(tagname)) {
					current.etime = xpp.nextText();
				}
				// status must come before adinfo in the document. If status is missing or not "0"
				// at this point, the method returns at once and no later element is read.
				if ("adinfo".equals(tagname)) {
					// ad list is only read when status is "0"
					if (current.status != null && "0".equals(current.status)) {
						current.adPoses = new ArrayList<ADPos>();
					} else {
						return this;
					}
				}
				if ("adpos".equals(tagname)) {
					// An adpos must sit inside an accepted adinfo, because adPoses is created only
					// there.
					adPos = new ADPos();
					adPos.adcount = xpp.getAttributeValue(null, "adcount");
					adPos.pos = xpp.getAttributeValue(null, "pos");
					adPos.alllength = xpp.getAttributeValue(null, "alllength");
					adPos.starttime = xpp.getAttributeValue(null, "starttime");
					adPos.mediaInfos = new ArrayList<ADMediaInfo>();
					current.adPoses.add(adPos);
				}
				// A mediainfo must be nested in an adpos. It joins the adpos opened most recently,
				// which is cleared again at that adpos's end tag.
				if ("mediainfo".equals(tagname)) {
					ADMediaInfo mediaInfo = new ADMediaInfo();
					mediaInfo.amid = xpp.getAttributeValue(null, "amid");
					mediaInfo.buttoncode = xpp.getAttributeValue(null,
							"buttoncode");
					mediaInfo.coderate = xpp.getAttributeValue(null, "coderate");
					mediaInfo.content = xpp.getAttributeValue(null, "content");
					mediaInfo.format = xpp.getAttributeValue(null, "format");
					mediaInfo.height = xpp.getAttributeValue(null, "height");
					mediaInfo.length = xpp.getAttributeValue(null, "length");
					mediaInfo.ordernum = xpp.getAttributeValue(null, "ordernum");
					mediaInfo.size = xpp.getAttributeValue(null, "size");
					mediaInfo.storetype = xpp
							.getAttributeValue(null, "storetype");
					mediaInfo.type = xpp.getAttributeValue(null, "type");
					mediaInfo.width = xpp.getAttributeValue(null, "width");
					mediaInfo.hreflink = xpp.getAttributeValue(null,
							"hreflink");
					// This is called only after all attributes are read, because nextText moves
					// the parser off the start tag and attributes can be read only on a start tag.
					mediaInfo.data = xpp.nextText();
					adPos.mediaInfos.add(mediaInfo);
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				String tagname = xpp.getName();
				System.out.println("End tag " + xpp.getName());

				if ("mediainfo".equals(tagname)) {

				}
				if ("adpos".equals(tagname)) {
					// Clearing adPos at its end tag means a position receives media only while its
					// element is open.
					adPos = null;
				}

			}
			eventType = xpp.next();
		}
		return current;
	}

	private XmlPullParser getPullParser(InputStream in)
			throws XmlPullParserException {
		XmlPullParserFactory parserFactory;
		parserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = parserFactory.newPullParser();
		// The stream is decoded by a reader using the platform default charset, so no encoding
		// declared inside the XML is applied.
		xpp.setInput(new InputStreamReader(in));
		return xpp;
	}

	private XmlPullParser getPullParser(String in)
			throws XmlPullParserException {
		XmlPullParserFactory parserFactory;
		parserFactory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = parserFactory.newPullParser();
		// The string is turned into bytes, and the parser is told to decode those bytes as UTF-8.
		xpp.setInput(new ByteArrayInputStream(in.getBytes()), "UTF-8");
		return xpp;
	}
}
