/*
 * Turns an XML response string into a Detail that holds one Film, a list of Content items and a
 * list of Product offers, in a single pull-parser pass. The constructor only stores the text, so
 * parser() must run before getDetail() returns anything other than null. Start tags create the
 * Film, Content or Product in progress and copy matching attributes into it. End tags move
 * finished objects into the lists or onto the Detail. Any exception ends the pass silently and
 * keeps whatever Detail had been built up to that point.
 */
package com.mirono.epg.corelib.model.movies;

import com.mirono.epg.corelib.model.account.Product;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DetailParser {
	/**
	 * Stays null until parser() sees the start of the document, and is replaced by a fresh Detail
	 * on each later call.
	 */
	private Detail detail = null;

	/**
	 * The item whose attributes are being read; it is reset to null once its end tag adds it to
	 * contentList, so a repeated end tag cannot add it twice.
	 */
	private Content content;

	/**
	 * Created along with the Detail but handed to it only when the FilmSet end tag is reached, so
	 * a response without that tag leaves the Detail without its contents.
	 */
	private List<Content> contentList;

	/**
	 * Non-null from the first Film start tag onward; the child-text branch writes into it only
	 * while it is set.
	 */
	private Film film;

	private String httpMessage;

	private Product product;

	/**
	 * Handed to the Detail only at the ProductSet end tag, the way contentList is handed over at
	 * FilmSet.
	 */
	private List<Product> productList;

	public DetailParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public Detail getDetail() {
		return detail;
	}

	/**
	 * Walks the events from getEventType() until END_DOCUMENT and acts only on START_DOCUMENT,
	 * START_TAG and END_TAG; text and other events are passed over by the next() at the bottom of
	 * the loop.
	 */
	public void parser() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName() returns the local name, so prefixed tags still match
			// the plain names below.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// A null httpMessage throws here and is swallowed by the catch, so after a first call
			// getDetail() stays null.
			StringReader stringReader = new StringReader(httpMessage);
			xpp.setInput(stringReader);
			// The first event after setInput is START_DOCUMENT, which creates detail and both
			// lists before any tag is seen.
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// ContentSet carries the overall and online item counts, which go onto the
					// Detail as raw attribute text.
					if ("ContentSet".equals(xpp.getName())) {
						content = new Content();
						int size = xpp.getAttributeCount();
						for (int i = 0; i < size; i++) {
							if ("ContentCount".equals(xpp.getAttributeName(i))) {
								detail.setTotalSize(xpp.getAttributeValue(i));
							} else if ("ContentTrueCount".equals(xpp
									.getAttributeName(i))) {
								detail.setOnLineSize(xpp.getAttributeValue(i));
							}
						}
					} else if ("Content".equals(xpp.getName())) {
						// Each Content start tag begins a new item and ignores attributes not
						// named below; for example, <Content ContentName="Ep1" ContentIndex="1"/>
						// yields an item with only those two fields set.
						content = new Content();
						int size = xpp.getAttributeCount();
						for (int i = 0; i < size; i++) {
							if ("ContentName".equals(xpp.getAttributeName(i))) {
								content.setContentName(xpp.getAttributeValue(i));
							} else if ("DownUrl"
									.equals(xpp.getAttributeName(i))) {
								content.setDownUrl(xpp.getAttributeValue(i));
							} else if ("FilmContentID".equals(xpp
									.getAttributeName(i))) {
								content.setFilmContentID(xpp
										.getAttributeValue(i));
							} else if ("FilmSize".equals(xpp.getAttributeName(i))) {
								content.setFilmSize(xpp.getAttributeValue(i));
							} else if ("LongTime".equals(xpp.getAttributeName(i))) {
								content.setLongTime(xpp.getAttributeValue(i));
							} else if ("PackType".equals(xpp.getAttributeName(i))) {
								content.setPackType(xpp.getAttributeValue(i));
							} else if ("DiaglogType".equals(xpp
									.getAttributeName(i))) {
								content.setDialogType(xpp.getAttributeValue(i));
							} else if ("ContentIndex".equals(xpp
									.getAttributeName(i))) {
								content.setContentIndex(xpp.getAttributeValue(i));
							} else if ("Rate".equals(xpp.getAttributeName(i))) {
								content.setRate(xpp.getAttributeValue(i));
							} else if ("Is3dvideo".equals(xpp.getAttributeName(i))) {
								content.setIs3dvideo(xpp.getAttributeValue(i));
							} else if ("Format_3d".equals(xpp.getAttributeName(i))) {
								content.setFormat_3d(xpp.getAttributeValue(i));
							} else if ("Fid".equals(xpp.getAttributeName(i))) {
								content.setFid(xpp.getAttributeValue(i));
							} else if ("PlayStartTime".equals(xpp
									.getAttributeName(i))) {
								content.setPlayStartTime(xpp.getAttributeValue(i));
							} else if ("PlayStopTime".equals(xpp
									.getAttributeName(i))) {
								content.setPlayStopTime(xpp.getAttributeValue(i));
							}
						}
					} else if ("FilmProduct".equals(xpp.getName())) {
						// Product offers are built the same way and go into productList when their
						// FilmProduct end tag closes.
						product = new Product();
						int size = xpp.getAttributeCount();
						for (int i = 0; i < size; i++) {
							if ("PortalId".equals(xpp.getAttributeName(i))) {
								product.setPortalId(xpp.getAttributeValue(i));
							} else if ("Pid".equals(xpp.getAttributeName(i))) {
								product.setPid(xpp.getAttributeValue(i));
							} else if ("Name".equals(xpp.getAttributeName(i))) {
								product.setName(xpp.getAttributeValue(i));
							} else if ("ParentId".equals(xpp.getAttributeName(i))) {
								product.setParentId(xpp.getAttributeValue(i));

							} else if ("UsefulLife".equals(xpp
									.getAttributeName(i))) {
								product.setUsefulLife(xpp.getAttributeValue(i));
							} else if ("SpId".equals(xpp.getAttributeName(i))) {
								product.setSpId(xpp.getAttributeValue(i));
							} else if ("Mtype".equals(xpp.getAttributeName(i))) {
								product.setMtype(xpp.getAttributeValue(i));
							} else if ("Note".equals(xpp.getAttributeName(i))) {
								product.setNote(xpp.getAttributeValue(i));
							} else if ("Ptype".equals(xpp.getAttributeName(i))) {
								product.setPtype(xpp.getAttributeValue(i));
							} else if ("Fee".equals(xpp.getAttributeName(i))) {
								product.setFee(xpp.getAttributeValue(i));
							} else if ("Mid".equals(xpp.getAttributeName(i))) {
								product.setMid(xpp.getAttributeValue(i));
							} else if ("Fid".equals(xpp.getAttributeName(i))) {
								product.setFid(xpp.getAttributeValue(i));
							} else if ("Sid".equals(xpp.getAttributeName(i))) {
								product.setSid(xpp.getAttributeValue(i));
							} else if ("OemType".equals(xpp.getAttributeName(i))) {
								product.setOemType(xpp.getAttributeValue(i));
							} else if ("IsShare".equals(xpp.getAttributeName(i))) {
								product.setIsShare(xpp.getAttributeValue(i));
							} else if ("StartTime".equals(xpp
									.getAttributeName(i))) {
								product.setStartTime(xpp.getAttributeValue(i));
							} else if ("StopTime"
									.equals(xpp.getAttributeName(i))) {
								product.setStopTime(xpp.getAttributeValue(i));
							} else if ("CostFee"
									.equals(xpp.getAttributeName(i))) {
								product.setCostFee(xpp.getAttributeValue(i));
							}

						}
					} else if ("Film".equals(xpp.getName())) {
						// A new Film replaces any earlier one; because each Film end tag calls
						// setFilm, several Film elements leave the Detail holding the last one
						// that closed.
						film = new Film();
						int size = xpp.getAttributeCount();
						for (int i = 0; i < size; i++) {
							if ("FilmID".equals(xpp.getAttributeName(i))) {
								film.setFilmID(xpp.getAttributeValue(i));
							} else if ("FilmSize".equals(xpp.getAttributeName(i))) {
								film.setFilmSize(xpp.getAttributeValue(i));
							} else if ("ContentCount".equals(xpp
									.getAttributeName(i))) {
								film.setContentCount(xpp.getAttributeValue(i));
							} else if ("SourceID".equals(xpp.getAttributeName(i))) {
								film.setSourceID(xpp.getAttributeValue(i));
							} else if ("Area".equals(xpp.getAttributeName(i))) {
								film.setArea(xpp.getAttributeValue(i));
							} else if ("FilmFormat".equals(xpp
									.getAttributeName(i))) {
								film.setFilmFormat(xpp.getAttributeValue(i));
							} else if ("ImgUrl".equals(xpp.getAttributeName(i))) {
								film.setImgUrl(xpp.getAttributeValue(i));
							} else if ("ImgUrlB".equals(xpp.getAttributeName(i))) {
								film.setImgUrlB(xpp.getAttributeValue(i));
							} else if ("Language".equals(xpp.getAttributeName(i))) {
								film.setLanguage(xpp.getAttributeValue(i));
							} else if ("SourceName".equals(xpp
									.getAttributeName(i))) {
								film.setSourceName(xpp.getAttributeValue(i));
							} else if ("SourceUrl".equals(xpp
									.getAttributeName(i))) {
								film.setSourceUrl(xpp.getAttributeValue(i));
							} else if ("LongTime".equals(xpp.getAttributeName(i))) {
								film.setLongTime(xpp.getAttributeValue(i));
							} else if ("Mark".equals(xpp.getAttributeName(i))) {
								film.setMark(xpp.getAttributeValue(i));
							} else if ("FilmType".equals(xpp.getAttributeName(i))) {
								film.setFilmType(xpp.getAttributeValue(i));
							} else if ("Hd".equals(xpp.getAttributeName(i))) {
								film.setHd(xpp.getAttributeValue(i));
							} else if ("Year".equals(xpp.getAttributeName(i))) {
								film.setYear(xpp.getAttributeValue(i));
							} else if ("Mtype".equals(xpp.getAttributeName(i))) {
								// The attribute is Mtype, but the setter is setMType, which
								// matches the Film field MType.
								film.setMType(xpp.getAttributeValue(i));
							} else if ("Mid".equals(xpp.getAttributeName(i))) {
								film.setMid(xpp.getAttributeValue(i));
							} else if ("Grade".equals(xpp.getAttributeName(i))) {
								film.setGrade(xpp.getAttributeValue(i));
							} else if ("PreviewLength".equals(xpp
									.getAttributeName(i))) {
								film.setPreviewLength(xpp.getAttributeValue(i));
							}
						}
					} else {
						// Any other start tag is treated as a possible text field of the current
						// Film; before any Film start tag these elements are ignored.
						if (film != null) {
							if ("FilmName".equals(xpp.getName())) {
								// nextText() reads the element's text and leaves the parser on its
								// end tag, so the next() below moves past the element; an empty
								// element yields an empty string.
								film.setFilmName(xpp.nextText());
							}
							if ("Actor".equals(xpp.getName())) {
								film.setActor(xpp.nextText());
							}
							if ("Description".equals(xpp.getName())) {
								film.setDescription(xpp.nextText());
							}
							if ("Director".equals(xpp.getName())) {
								film.setDirector(xpp.nextText());
							}
							if ("WatchFocus".equals(xpp.getName())) {
								film.setWatchFocus(xpp.nextText());
							}
							if ("Introduction".equals(xpp.getName())) {
								film.setIntroduction(xpp.nextText());
							}
							if ("RelatedTag".equals(xpp.getName())) {
								film.setRelatedTag(xpp.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Empty elements such as <Content .../> still report an END_TAG, so single-tag
					// items are stored here too.
					if ("Content".equals(xpp.getName())) {
						if (content != null) {
							contentList.add(content);
							content = null;
						}
					} else if ("FilmProduct".equals(xpp.getName())) {
						if (product != null) {
							productList.add(product);
							product = null;
						}
					} else if ("Film".equals(xpp.getName())) {
						if (film != null) {
							detail.setFilm(film);
						}
					} else if ("FilmSet".equals(xpp.getName())) {
						// The end of FilmSet, not of ContentSet, is what hands contentList to the
						// Detail.
						detail.setContentList(contentList);
					} else if ("ProductSet".equals(xpp.getName())) {
						detail.setProductList(productList);
					}
					break;
				case XmlPullParser.START_DOCUMENT:
					// Fresh lists on each pass stop a second call to parser() from appending to
					// the lists of the first pass.
					detail = new Detail();
					contentList = new ArrayList<Content>();
					productList = new ArrayList<Product>();
					break;
				}
				// next() throws on malformed XML, which leaves the loop through the catch and
				// keeps the partial Detail.
				eventType = xpp.next();
			}

		} catch (Exception e) {
		}
	}
}
