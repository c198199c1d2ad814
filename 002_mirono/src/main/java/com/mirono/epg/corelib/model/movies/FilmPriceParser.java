/*
 * Parses a price list reply and writes each price onto the matching films of a list given
 * beforehand through setList. getList then returns that same list, now updated in place.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The prices of a list of films: &lt;FilmPriceList&gt;&lt;FilmPrice Mid Mtype Price/&gt;...&lt;/FilmPriceList&gt;.
 * Each price goes to the film of the list with its mid.
 */
public class FilmPriceParser {
	private String httpMessage;
	private List<Film> list;

	public FilmPriceParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	/**
	 * Must be called before parser(). With no list, the first FilmPrice reaches the loop over
	 * null, and the exception is caught and printed, leaving every film unpriced.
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
				if (eventType == XmlPullParser.START_TAG && "FilmPrice".equals(xpp.getName())) {
					FilmPrice price = new FilmPrice();
					price.setMid(xpp.getAttributeValue(null, "Mid"));
					price.setMtype(xpp.getAttributeValue(null, "Mtype"));
					price.setPrice(xpp.getAttributeValue(null, "Price"));
					// Every film whose mid matches gets the price, so duplicate mids in the list
					// are all updated, and a later FilmPrice with the same mid overwrites an
					// earlier one. A FilmPrice without Mid changes nothing.
					for (Film film : list) {
						if (price.getMid() != null && price.getMid().equals(film.getMid())) {
							film.setMoviePrice(price.getPrice());
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse error stops the walk; films priced before it keep their prices.
			e.printStackTrace();
		}
	}
}
