/*
 * Turns an XML video-state reply into an OnlineStateInfo that holds a DataResult and a list of
 * VideoState entries. The input is a stream supplied by the caller or the response to an HTTP
 * POST. ParseByPull does the work in a single event loop. It starts building only at a
 * VideoStateResult element and attaches each collected part to the result when that part's end tag
 * is reached. Any failure during parsing is reported as null.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoState;
import com.mirono.android.client.data.model.controller.OnlineStateInfo;
import com.mirono.android.client.util.net.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OnlineStateInfoParser extends CommonParser {

	public OnlineStateInfo ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	/**
	 * Takes over the given stream and closes it whether or not parsing succeeds; a parse or I/O
	 * failure yields null.
	 */
	public OnlineStateInfo ParseInputStreamByPull(InputStream in) {
		OnlineStateInfo onlineStateInfo = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			OnlineStateInfo parsed = ParseByPull(parser);
			in.close();
			onlineStateInfo = parsed;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return onlineStateInfo;
	}

	public OnlineStateInfo ParseUrlByPull(String url, Context context) {
		InputStream in = null;
		OnlineStateInfo onlineStateInfo = null;
		HttpUtil httpUtil = new HttpUtil(context);
		try {
			in = httpUtil.doPost(url, "", -1, -1, null);
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			onlineStateInfo = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return onlineStateInfo;
	}

	/**
	 * Nothing is built until a VideoStateResult start tag appears; every start tag before it is
	 * ignored. The local variables hold the part currently open, and the matching end tag moves it
	 * into its parent.
	 */
	public OnlineStateInfo ParseByPull(XmlPullParser parser) {
		OnlineStateInfo onlineStateInfo = null;
		DataResult dataResult = null;
		ArrayList<VideoState> videoStateArray = null;
		VideoState videoState = null;
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if ("VideoStateResult".equals(name)) {
						onlineStateInfo = new OnlineStateInfo();
					}
					if (onlineStateInfo != null) {
						if ("DataResult".equals(name)) {
							dataResult = parseDataResultByPull(parser);
						} else if ("ResultText".equals(name)) {
							// The text goes into the DataResult created by the most recent
							// DataResult start tag.
							dataResult.resultText = parser.nextText();
						} else if ("VideoStateArray".equals(name)) {
							videoStateArray = new ArrayList<VideoState>();
						} else if ("VideoState".equalsIgnoreCase(name)) {
							videoState = parseVideoStateByPull(parser);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// Each VideoState joins the list created at the VideoStateArray start tag; the
					// list and the DataResult reach the result only at their own end tags.
					if ("VideoState".equalsIgnoreCase(name)) {
						videoStateArray.add(videoState);
					} else if ("VideoStateArray".equals(name)) {
						onlineStateInfo.setVideoStateArray(videoStateArray);
					} else if ("DataResult".equals(name)) {
						onlineStateInfo.setDataResult(dataResult);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			onlineStateInfo = null;
		} catch (IOException e) {
			e.printStackTrace();
			onlineStateInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
			onlineStateInfo = null;
		}
		return onlineStateInfo;
	}

	/**
	 * mid is converted with Integer.parseInt, so mid="42" stores 42, while a non-numeric value
	 * throws NumberFormatException up to ParseByPull; stateCode is kept as text.
	 */
	public VideoState parseVideoStateByPull(XmlPullParser parser) {
		VideoState videoState = new VideoState();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String attrKey = parser.getAttributeName(i);
			String attrValue = null;
			if (attrKey.equals("mid")) {
				attrValue = parser.getAttributeValue(i);
				videoState.setMid(Integer.parseInt(attrValue));
			} else if (attrKey.equals("stateCode")) {
				attrValue = parser.getAttributeValue(i);
				videoState.setStateCode(attrValue);
			}
		}
		return videoState;
	}

}
