/*
 * Turns an XML response string into one FilmClassAndPageInfo: paging numbers and an image URL come
 * from the FilmClassList element's attributes, and one FilmClass comes from each FilmClass
 * element. Construct it with the message, call parser(), then read getFilmClassAndPageInfo(); that
 * getter returns null before parser() runs or if the pull parser cannot be created. The fields
 * filmClass and filmClassList carry state between pull events: a category is opened on its start
 * tag and appended on its end tag, and the list is attached to the result when FilmClassList
 * closes. Any exception is swallowed silently, which leaves whatever was built up to that point.
 */
package com.mirono.epg.corelib.model.navigation;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FilmClassAndPageInfoParser {

	/**
	 * Replaced at START_DOCUMENT, so each call to parser() starts a new result.
	 */
	private FilmClassAndPageInfo filmClassAndPageInfo;

	/**
	 * Gathers finished categories. It is set to null once handed to the result, which stops the
	 * end-tag check below from attaching it again.
	 */
	private List<FilmClass> filmClassList;

	/**
	 * The FilmClass element currently open. It is null outside one, so an end tag with no matching
	 * start adds nothing.
	 */
	private FilmClass filmClass;

	private String httpMessage = null;

	public FilmClassAndPageInfoParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public FilmClassAndPageInfo getFilmClassAndPageInfo() {
		return filmClassAndPageInfo;
	}

	public void parser() {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			// A fresh pull parser reports START_DOCUMENT first, so the result and list exist
			// before any START_TAG is handled.
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					filmClassAndPageInfo = new FilmClassAndPageInfo();
					filmClassList = new ArrayList<FilmClass>();
					break;
				case XmlPullParser.START_TAG:
					if ("FilmClassList".equals(xpp.getName())) {
						// Attribute names are matched exactly and case-sensitively; any others are
						// ignored.
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("PageCount".equals(xpp.getAttributeName(i))) {
								// Integer.parseInt throws on an empty or non-numeric value. For
								// example, PageCount="3" stores 3, but PageCount="" jumps to the
								// silent catch and ends parsing, so later categories are lost.
								filmClassAndPageInfo.setPageCount(Integer
										.parseInt(xpp.getAttributeValue(i)));
							} else if ("PageIndex"
									.equals(xpp.getAttributeName(i))) {
								filmClassAndPageInfo.setPageIndex(Integer
										.parseInt(xpp.getAttributeValue(i)));
							} else if ("SmallImgUrl"
									.equals(xpp.getAttributeName(i))) {
								// The list-level SmallImgUrl becomes the result's image URL,
								// separate from each category's own SmallImgUrl.
								filmClassAndPageInfo.setImageUrl(xpp.getAttributeValue(i));
							}
						}
					} else if ("FilmClass".equals(xpp.getName())) {
						// One new object per element; properties for attributes that are absent
						// stay null.
						filmClass = new FilmClass();
						int count = xpp.getAttributeCount();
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
						// The entry is added only here, so a document that ends inside a FilmClass
						// element leaves that entry out.
						filmClassList.add(filmClass);
						filmClass = null;
					}
					// Without a closing FilmClassList tag the result's list is never set, even if
					// categories were read.
					if ("FilmClassList".equals(xpp.getName()) && filmClassList != null) {
						filmClassAndPageInfo.setFilmClassList(filmClassList);
						filmClassList = null;
					}
					break;
				}
				// Text and other event types match no case and are simply skipped by this call.
				eventType = xpp.next();
			}
		} catch (Exception e) {
		}

	}
}
