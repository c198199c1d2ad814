/*
 * Parses an XML response string into a flat list of FilmClass objects, one for each FilmClass
 * element anywhere in the document, copying same-named attributes into each. Construct it with the
 * message, call parser(), then read getList(). That list is null until parser() has run, and it
 * stays null if the pull parser cannot be created. Each category is created on its start tag, held
 * in a field and appended on its end tag. An exception is printed and ends parsing, which keeps
 * the entries finished before it.
 */
package com.mirono.epg.corelib.model.navigation;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Xml解析：电影分类Xml解析类
 * 
 */
public class FilmClassParser {

	/**
	 * Created again at START_DOCUMENT, so calling parser() a second time drops the earlier
	 * results.
	 */
	private List<FilmClass> list;

	private FilmClass filmClass;

	/**
	 * The constructor overwrites this default with whatever it is given. A null message makes
	 * StringReader throw, which the catch prints, and list stays null.
	 */
	private String httpMessage = "";

	public FilmClassParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public List<FilmClass> getList() {
		return list;
	}

	public void parser() {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<FilmClass>();
					break;
				case XmlPullParser.START_TAG:
					// A nested FilmClass start tag replaces the open one. The inner end tag then
					// appends only the inner object, and the outer end tag finds filmClass null
					// and adds nothing.
					if ("FilmClass".equals(xpp.getName())) {
						filmClass = new FilmClass();
						int count = xpp.getAttributeCount();
						// Only exact, case-sensitive attribute names are copied; others are
						// dropped.
						for (int i = 0; i < count; i++) {
							if ("FilmClassID".equals(xpp.getAttributeName(i))) {
								filmClass.setFilmClassID(xpp
										.getAttributeValue(i));
							} else if ("FilmClassName".equals(xpp
									.getAttributeName(i))) {
								filmClass.setFilmClassName(xpp
										.getAttributeValue(i));
							} else if ("FilmCount".equals(xpp
									.getAttributeName(i))) {
								filmClass
										.setFilmCount(xpp.getAttributeValue(i));
							} else if ("FilmClassUrl".equals(xpp
									.getAttributeName(i))) {
								filmClass.setFilmClassUrl(xpp
										.getAttributeValue(i));
							} else if ("Version".equals(xpp
									.getAttributeName(i))) {
								filmClass.setVersion(xpp.getAttributeValue(i));
							} else if ("Time"
									.equals(xpp.getAttributeName(i))) {
								filmClass.setTime(xpp.getAttributeValue(i));
							} else if ("PageCount".equals(xpp
									.getAttributeName(i))) {
								// Stored as text with no parseInt, so a non-numeric value here
								// cannot stop parsing the way it can in
								// FilmClassAndPageInfoParser.
								filmClass.setPageCount(xpp.getAttributeValue(i));
							} else if ("IcoID".equals(xpp.getAttributeName(i))) {
								filmClass.setIcoID(xpp.getAttributeValue(i));
							} else if ("IcoUrl"
									.equals(xpp.getAttributeName(i))) {
								filmClass.setIcoUrl(xpp.getAttributeValue(i));
							} else if ("ChannelId".equals(xpp
									.getAttributeName(i))) {
								filmClass
										.setChannelId(xpp.getAttributeValue(i));
							} else if ("ChannelCode".equals(xpp
									.getAttributeName(i))) {
								filmClass.setChannelCode(xpp
										.getAttributeValue(i));
							} else if ("Intro"
									.equals(xpp.getAttributeName(i))) {
								filmClass.setIntro(xpp.getAttributeValue(i));
							} else if ("Count"
									.equals(xpp.getAttributeName(i))) {
								filmClass.setCount(xpp.getAttributeValue(i));
							} else if ("KeyValue".equals(xpp
									.getAttributeName(i))) {
								filmClass.setKeyValue(xpp.getAttributeValue(i));
							} else if ("Mtype"
									.equals(xpp.getAttributeName(i))) {
								filmClass.setMtype(xpp.getAttributeValue(i));
							} else if ("Template".equals(xpp
									.getAttributeName(i))) {
								filmClass.setTemplate(xpp.getAttributeValue(i));
							} else if ("SmallImgUrl".equals(xpp
									.getAttributeName(i))) {
								filmClass.setSmallImgUrl(xpp.getAttributeValue(i));
							}else if ("BigImgUrl".equals(xpp
									.getAttributeName(i))) {
								filmClass.setBigImgUrl(xpp.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("FilmClass".equals(xpp.getName())
							&& filmClass != null) {
						// Added at the end tag, after the start tag has copied all of its
						// attributes.
						list.add(filmClass);
						filmClass = null;
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Entries completed before the failure stay in list.
			e.printStackTrace();
		}

	}
}
