/*
 * Parses a favourite status reply and writes each isFavorite value onto the films of a list given
 * beforehand through setList. getList returns that same list, updated in place.
 */
package com.mirono.epg.corelib.model.transscreen;

import com.mirono.epg.corelib.model.movies.Film;

import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Whether each film of a list is a favourite:
 * &lt;FavoriteStatus&gt;&lt;Favorite mid isFavorite="1|0"/&gt;...&lt;/FavoriteStatus&gt;. Each status goes
 * to the film of the list with its mid.
 */
public class FilmFavoriteParser {
	private String httpMessage;
	private List<Film> list;

	public FilmFavoriteParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	/**
	 * Must come before parser(). With no list set, the first Favorite element ends parsing in the
	 * catch.
	 */
	public void setList(List<Film> list) {
		this.list = list;
	}

	public List<Film> getList() {
		return list;
	}

	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType == XmlPullParser.START_TAG && "Favorite".equals(xpp.getName())) {
					String mid = xpp.getAttributeValue(null, "mid");
					for (Film film : list) {
						// Every film with a matching mid is set, and a later entry for the same
						// mid wins. An entry without mid changes nothing. isFavorite is copied as
						// text, and it is null when the attribute is absent.
						if (mid != null && mid.equals(film.getMid())) {
							film.setIsFavorite(xpp.getAttributeValue(null, "isFavorite"));
						}
					}
				}
			}
		} catch (Exception e) {
			// Films set before a parse error keep their values.
			e.printStackTrace();
		}
	}
}
