/*
 * Parses the playauth reply into an Ad. The root element must be response, its direct children
 * fill the Ad's fields, and the whole reply text is kept as adxml so the player can read its other
 * parts.
 */
package com.mirono.epg.corelib.model.play;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The auth agent's playauth reply: &lt;response&gt; with status, resultdesc, pid, delaydeduct,
 * priview and priviewtime (and the play_url and ad parts that the player reads from the whole
 * reply, kept as the Ad's adxml).
 */
public class AdParser {
	private String httpMessage;
	private Ad ad;

	public AdParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public Ad getAd() {
		return ad;
	}

	/** Leaves the Ad null when the reply is no response. */
	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = xpp.getName();
				// Depth 1 is the root element. Any other root name ends parsing with ad still
				// null.
				if (xpp.getDepth() == 1) {
					if (!"response".equals(tag)) {
						return;
					}
					ad = new Ad();
					ad.setAdxml(httpMessage);
				} else if (xpp.getDepth() == 2) {
					if ("status".equals(tag)) {
						ad.setStatus(xpp.nextText());
					} else if ("resultdesc".equals(tag)) {
						ad.setResultdesc(xpp.nextText());
					} else if ("pid".equals(tag)) {
						ad.setPid(xpp.nextText());
					} else if ("delaydeduct".equals(tag)) {
						ad.setDelayDeduct(xpp.nextText());
					} else if ("priview".equals(tag)) {
						ad.setPriview(xpp.nextText());
					} else if ("priviewtime".equals(tag)) {
						ad.setPriviewTime(xpp.nextText());
					}
				}
			}
		} catch (Exception e) {
			// A parse error keeps whatever was set before it, so ad may come back only partly
			// filled.
			e.printStackTrace();
		}
	}
}
