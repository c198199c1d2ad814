/*
 * Pulls a paged list of resume records out of an XML response. parser() walks the events once. The
 * PlayRecords attributes supply the page index, page size and total count. Each VideoAbstract
 * starts a ResumeFilm, which later Content, PlayInfo and child text elements fill in, and the
 * closing Record tag moves that film into the list. The list is handed to the result when
 * PlayRecords closes. getFilmAndPageInfo() belongs after parser(), because it derives the page
 * count from the stored count and page size.
 */
package com.mirono.epg.corelib.model.transscreen;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResumeAndPageInfoParser {
	private String httpMessage = null;
	/**
	 * Film currently being built; set by VideoAbstract and cleared when its Record closes.
	 */
	private ResumeFilm film = null;
	private List<ResumeFilm> filmList = null;
	private ResumeAndPageInfo filmAndPageInfo = null;
	/**
	 * Total record count and page size from the PlayRecords attributes, kept only to compute the
	 * page count.
	 */
	private int count = 0;
	private int pageSize = 0;
	/**
	 * True while inside a Content element, so a Name there is read as an episode name rather than
	 * the film title.
	 */
	private boolean isContent=false;

	public ResumeAndPageInfoParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public ResumeAndPageInfo getFilmAndPageInfo() {
		// Page count is set only when both values are positive, which also avoids dividing by
		// zero; otherwise setPageCount is not called.
		if (this.filmAndPageInfo != null && count > 0 && pageSize > 0) {
			int pageCount = 0;

			// Ceiling division: count 25 with pageSize 10 gives 25 / 10 + 1 = 3 pages, while count
			// 20 gives exactly 2.
			if (count % pageSize == 0) {
				pageCount = count / pageSize;
			} else {
				pageCount = count / pageSize + 1;
			}

			this.filmAndPageInfo.setPageCount(pageCount);
		}

		return this.filmAndPageInfo;
	}

	public void parser() {

		// Any exception, such as a non-numeric paging attribute, ends parsing without a message
		// and keeps what was built up to that point.
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			pullFactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			xmlPullParser.setInput(new StringReader(this.httpMessage));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					this.filmAndPageInfo = new ResumeAndPageInfo();
					filmList = new ArrayList<ResumeFilm>();
					break;

				case XmlPullParser.START_TAG:
					if ("PlayRecords".equals(xmlPullParser.getName())) {
						// This local count is the attribute count and shadows the field, which is
						// why the total below is written through this.count.
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("pageIndex".equals(xmlPullParser
									.getAttributeName(i))) {
								filmAndPageInfo
										.setPageIndex(Integer
												.parseInt(xmlPullParser
														.getAttributeValue(i)));
							} else if ("pageSize".equals(xmlPullParser
									.getAttributeName(i))) {
								pageSize = Integer.parseInt(xmlPullParser
										.getAttributeValue(i));
							} else if ("count".equals(xmlPullParser
									.getAttributeName(i))) {
								this.count = Integer.parseInt(xmlPullParser
										.getAttributeValue(i));
							}
						}
					} else if ("VideoAbstract".equals(xmlPullParser.getName())) {
						this.film = new ResumeFilm();
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("videoId".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setMid(xmlPullParser
										.getAttributeValue(i));
							} else if ("videoType".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setMType(xmlPullParser
										.getAttributeValue(i));
							} else if ("duration".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setLongTime(xmlPullParser
										.getAttributeValue(i));
							} else if ("episodCount".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setEpisodCount(xmlPullParser
										.getAttributeValue(i));
							} else if ("language".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setLanguage(xmlPullParser
										.getAttributeValue(i));
							} else if ("area".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setArea(xmlPullParser
										.getAttributeValue(i));
							} else if ("year".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setYear(xmlPullParser
										.getAttributeValue(i));
							} else if ("detailUrl".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setSourceUrl(xmlPullParser
										.getAttributeValue(i));
							} else if ("posterUrl".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setImgUrl(xmlPullParser
										.getAttributeValue(i));
							}else if ("bigPosterUrl".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setImgUrlB(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}else if ("Content".equals(xmlPullParser.getName())) {
						this.isContent=true;
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("contentFileId".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setFid(xmlPullParser
										.getAttributeValue(i));
							} else if ("contentIndex".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setSid(xmlPullParser
										.getAttributeValue(i));
							}
						}
					} else if ("PlayInfo".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("playProgress".equals(xmlPullParser
									.getAttributeName(i))) {
								this.film.setPlayTime(xmlPullParser
										.getAttributeValue(i));
							}
						}
					} else if (this.film != null) {
						if ("Name".equals(xmlPullParser.getName())&&!isContent){
							film.setFilmName(xmlPullParser.nextText());
						}
						
						// Inside Content, an episode name is appended after two spaces unless
						// episodCount is "1": film "Show" with episode "Part 2" becomes "Show
						// Part 2".
						if ("Name".equals(xmlPullParser.getName())&& isContent && !"1".equals(film.getEpisodCount())){
							film.setFilmName(film.getFilmName() + "  "
									+ xmlPullParser.nextText());
						}
						if ("Actors".equals(xmlPullParser.getName())) {
							film.setActor(xmlPullParser.nextText());
						}
						if ("Description".equals(xmlPullParser.getName())) {
							film.setDescription(xmlPullParser.nextText());
						}
						if ("Director".equals(xmlPullParser.getName())) {
							film.setDirector(xmlPullParser.nextText());
						}
						if ("Feature".equals(xmlPullParser.getName())) {
							film.setWatchFocus(xmlPullParser.nextText());
						}
						if ("Introduction".equals(xmlPullParser.getName())) {
							film.setIntroduction(xmlPullParser.nextText());
						}
						
					}
					break;
				case XmlPullParser.END_TAG:
					// A film is added to the list only when its Record closes, then cleared so
					// that later tags are not applied to it.
					if ("Record".equals(xmlPullParser.getName())) {
						if (film != null) {
							filmList.add(film);
							film = null;
						}
					}
					if ("PlayRecords".equals(xmlPullParser.getName())) {
						// The list is attached once and then dropped; if PlayRecords never closes,
						// setFilmList is never called.
						if (filmList != null) {
							filmAndPageInfo.setFilmList(filmList);
							filmList = null;
						}
					}
					if ("Content".equals(xmlPullParser
							.getName())) {
						isContent=false;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
		}

	}
}
