/*
 * Maps a reply made of UrlList elements into one UrlList object, choosing the setter by each
 * element's Key attribute and storing the element's trimmed text. parser() must run before
 * getUrlList() returns anything but null. The text is read by stepping the pull reader forward
 * inside the start-tag case, not by waiting for a TEXT event.
 */
package com.mirono.epg.corelib.model.auth;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 平台Url列表
 *
 */
public class UrlListParser {
	private String httpMessage;
	private UrlList urlList;

	public UrlListParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public UrlList getUrlList() {
		return urlList;
	}

	/**
	 * Any exception is caught without output, so a failure part way through leaves the UrlList
	 * with only the URLs read before it.
	 */
	public void parser() {

		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();

			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					urlList = new UrlList();
					break;

				case XmlPullParser.START_TAG:
					// The element name is matched ignoring case, but Key values are matched
					// exactly, so paylist and PayList differ.
					if ("UrlList".equalsIgnoreCase(xpp.getName())) {
						// A missing Key gives null here, so no setter below matches.
						String attrKey = xpp.getAttributeValue(null, "Key");
						// move to the element's text content; an empty element has none and sets
						// nothing
						if (xpp.next() != XmlPullParser.TEXT) {
							attrKey = null;
						}
						// The extra next() above means the loop's own next() then steps past this
						// text, so each element's text is read once. A Key that appears twice
						// keeps the later URL; unknown keys are ignored.
						if ("paylist".equals(attrKey)) {
							urlList.setPayList(xpp.getText().trim());
						} else if ("mirono_recommenended".equals(attrKey)) {
							urlList.setRecommend(xpp.getText().trim());
						} else if ("tv_cs_union".equals(attrKey)) {
							urlList.setUnion(xpp.getText().trim());
						} else if ("tv_cs_topic".equals(attrKey)) {
							urlList.setTopic(xpp.getText().trim());
						} else if ("tv_cs_rank_film".equals(attrKey)) {
							urlList.setRankFilm(xpp.getText().trim());
						} else if ("tv_cs_rank_teleplay".equals(attrKey)) {
							urlList.setRankTeleplay(xpp.getText().trim());
						} else if ("tv_cs_message".equals(attrKey)) {
							urlList.setMessage(xpp.getText().trim());
						} else if ("tv_cs_related".equals(attrKey)) {
							urlList.setRelated(xpp.getText().trim());
						} else if ("tv_cs_searchall".equals(attrKey)) {
							urlList.setSearchAll(xpp.getText().trim());
						} else if ("alert".equals(attrKey)) {
							urlList.setUiHint(xpp.getText().trim());
						} else if ("tv_cs_account".equals(attrKey)) {
							urlList.setAccount(xpp.getText().trim());
						} else if ("tv_cs_product".equals(attrKey)) {
							urlList.setProduct(xpp.getText().trim());
						} else if ("tv_cs_transscreen".equals(attrKey)) {
							urlList.setTransScreen(xpp.getText().trim());
						} else if ("tv_cs_search_channel".equals(attrKey)) {
							urlList.setSearchChannel(xpp.getText().trim());
						} else if ("LoginAuth".equals(attrKey)) {
							urlList.setLoginAuth(xpp.getText().trim());
						} else if ("UpgradeCheck".equals(attrKey)) {
							urlList.setUpgradeCheck(xpp.getText().trim());
						} else if ("mirono_topview".equals(attrKey)) {
							urlList.setTopView(xpp.getText().trim());
						} else if ("agreement".equals(attrKey)) {
							urlList.setOrderAgreement(xpp.getText().trim());
						} else if ("user_register_agreement".equals(attrKey)) {
							urlList.setRegisterAgreement(xpp.getText().trim());
						} else if ("playauth".equals(attrKey)) {
							urlList.setPlayAuth(xpp.getText().trim());
						} else if ("uni_pay".equals(attrKey)) {
							urlList.setUniPay(xpp.getText().trim());
						} else if ("skyworth_register".equals(attrKey)) {
							urlList.setSkyworthRegister(xpp.getText().trim());
						} else if ("skyworth_update_tel".equals(attrKey)) {
							urlList.setSkyworthUpdateTel(xpp.getText().trim());
						}
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {

		}
	}
}
