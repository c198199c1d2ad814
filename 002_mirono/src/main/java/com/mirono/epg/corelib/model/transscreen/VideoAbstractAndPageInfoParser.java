/*
 * Turns an XML page of video summaries into a FilmAndPageInfo in a single pull-parser pass. A
 * Category element carries the page index and page size, CategoryAbstract carries the total count,
 * and each VideoAbstract starts a Film filled from its attributes and from child elements such as
 * Name or Director. A film joins the list when its element closes, and the list is attached to the
 * result when Category closes. Call parser() first: getFilmAndPageInfo() returns null until
 * parsing has begun, and afterwards it works out the page count from the count and page size kept
 * here.
 */
package com.mirono.epg.corelib.model.transscreen;

import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VideoAbstractAndPageInfoParser {
	private String httpMessage = null;
	/**
	 * The film being built, which is non-null only between a VideoAbstract start tag and its end
	 * tag; child text elements are read only while it is set.
	 */
	private Film film = null;
	private List<Film> filmList = null;
	private FilmAndPageInfo filmAndPageInfo = null;
	/**
	 * Count and pageSize stay in the parser rather than in the result, and they are used only when
	 * getFilmAndPageInfo derives the page count.
	 */
	private int count = 0;//总数
	private int pageSize = 0;//每页显示条数

	public VideoAbstractAndPageInfoParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public FilmAndPageInfo getFilmAndPageInfo() {
		// The page count is the ceiling of count / pageSize: count 25 with pageSize 10 gives 2,
		// plus 1 for the remainder, so 3, while count 20 gives exactly 2. When either value is 0
		// the page count is left unset.
		if(filmAndPageInfo != null && this.count > 0 && pageSize > 0){
			
			int pageCount;
			if(count % pageSize == 0){
				pageCount = count / pageSize;
			}else{
				pageCount = (count / pageSize) + 1;
			}
			filmAndPageInfo.setPageCount(pageCount);
		}
		return filmAndPageInfo;
	}

	public void parser() {
		// Any exception, including XML errors or a non-numeric attribute failing Integer.parseInt,
		// ends parsing silently and leaves whatever was built so far.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Both objects are created at document start, so any well-formed reply yields
					// a non-null FilmAndPageInfo, though its film list is set only when a Category
					// element closes.
					filmAndPageInfo = new FilmAndPageInfo();
					filmList = new ArrayList<Film>();
					break;
				case XmlPullParser.START_TAG:
					if ("Category".equals(xpp.getName())) {
						int l = xpp.getAttributeCount();
						for (int i = 0; i < l; i++) {
							if ("pageIndex".equals(xpp.getAttributeName(i))) {
								filmAndPageInfo.setPageIndex(Integer.parseInt(xpp
										.getAttributeValue(i)));
							}else if ("pageSize".equals(xpp.getAttributeName(i))) {
								pageSize = Integer.parseInt(xpp
										.getAttributeValue(i));
							}
						}
					} else if ("CategoryAbstract".equals(xpp.getName())) {
						int l = xpp.getAttributeCount();
						for (int i = 0; i < l; i++) {
							if ("count".equals(xpp.getAttributeName(i))) {
								count = Integer.parseInt(xpp.getAttributeValue(i));
							}
						}
					} else if("VideoAbstract".equals(xpp.getName())){
						film = new Film();
						int l = xpp.getAttributeCount();
						for (int i = 0; i < l; i++) {
							if ("videoId".equals(xpp.getAttributeName(i))) {
								film.setMid(xpp.getAttributeValue(i));
							} else if ("videoType".equals(xpp.getAttributeName(i))) {
								film.setMType(xpp.getAttributeValue(i));
							}else if ("duration".equals(xpp.getAttributeName(i))) {
								film.setLongTime(xpp.getAttributeValue(i));
							}else if ("currentEpisodCount".equals(xpp.getAttributeName(i))) {
								film.setCurrentEpisodeCount(xpp.getAttributeValue(i));
							}else if ("episodCount".equals(xpp.getAttributeName(i))) {
								film.setEpisodCount(xpp.getAttributeValue(i));
							}else if ("language".equals(xpp.getAttributeName(i))) {
								film.setLanguage(xpp.getAttributeValue(i));
							}else if ("area".equals(xpp.getAttributeName(i))) {
								film.setArea(xpp.getAttributeValue(i));
							}else if ("year".equals(xpp.getAttributeName(i))) {
								film.setYear(xpp.getAttributeValue(i));
							}else if ("detailUrl".equals(xpp.getAttributeName(i))) {
								film.setSourceUrl(xpp.getAttributeValue(i));
							}else if ("posterUrl".equals(xpp.getAttributeName(i))) {
								film.setImgUrl(xpp.getAttributeValue(i));
							}else if ("bigPosterUrl".equals(xpp.getAttributeName(i))) {
								film.setImgUrlB(xpp.getAttributeValue(i));
							}
						}
					}else{
						if(film != null){
							if ("Name".equals(xpp.getName())) {
								// nextText reads the element's text and moves the parser to its
								// end tag, so the next() at the loop's end continues after that
								// element.
								film.setFilmName(xpp.nextText());
							}
							if ("Actors".equals(xpp.getName())) {
								film.setActor(xpp.nextText());
							}
							if ("Description".equals(xpp.getName())) {
								film.setDescription(xpp.nextText());
							}
							if ("Director".equals(xpp.getName())) {
								film.setDirector(xpp.nextText());
							}
							if ("Feature".equals(xpp.getName())) {
								film.setWatchFocus(xpp.nextText());
							}
							if ("Introduction".equals(xpp.getName())) {
								film.setIntroduction(xpp.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("VideoAbstract".equals(xpp.getName())) {
						if (film != null) {
							filmList.add(film);
							film = null;
						}
					}
					// On the closing Category tag the list is handed to the result and the field
					// is cleared.
					if ("Category".equals(xpp.getName())) {
						if (filmList != null) {
							filmAndPageInfo.setFilmList(filmList);
							filmList = null;
						}
					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
		}
	}
}
