/*
 * Turns an XML reply string into one FilmAndPageInfo that holds paging details and the films
 * listed under a FilmClass element. The constructor only stores the text, and parser() must run
 * before getFilmAndPageInfo() returns anything but null. parser() walks the pull-parser events
 * once. The FilmClass start tag fills the page fields, each Film start tag opens a new Film that
 * its attributes and child text elements fill, each Film end tag moves that Film into a running
 * list, and the FilmClass end tag attaches the list to the result. Any exception, such as a
 * non-numeric page attribute, ends the walk quietly and keeps whatever was built up to that point.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FilmAndPageInfoParser {

    private String httpMessage = null;
    /**
     * The Film whose start tag has been read but whose end tag has not. It is null between films,
     * which is how child elements outside a Film are told apart.
     */
    private Film film = null;
    /**
     * Films closed so far. It is created at the document start and cleared once it is handed to
     * the result at the FilmClass end tag.
     */
    private List<Film> filmList = null;
    /**
     * The result. It stays null if the input cannot be opened, for example when the stored text is
     * null and the StringReader constructor throws.
     */
    private FilmAndPageInfo filmAndPageInfo = null;

    public FilmAndPageInfoParser(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    /**
     * Returns whatever the last parser() call left behind, including a partly filled object when
     * parsing stopped early.
     */
    public FilmAndPageInfo getFilmAndPageInfo() {
        return filmAndPageInfo;
    }

    public void parser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace processing on, getName() returns local names, so a prefixed tag is
            // matched by its local part.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            StringReader strReader = new StringReader(httpMessage);
            xpp.setInput(strReader);
            // The first event is START_DOCUMENT, so the switch below creates the result and the
            // list before any tag is seen.
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    filmAndPageInfo = new FilmAndPageInfo();
                    filmList = new ArrayList<Film>();
                    break;
                case XmlPullParser.START_TAG:
                    // Page attributes go through Integer.parseInt. A value such as "abc" throws,
                    // and the catch below then ends parsing with the page fields set only up to
                    // that attribute.
                    if ("FilmClass".equals(xpp.getName())) {
                        int count = xpp.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("PageCount".equals(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setPageCount(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("PageIndex".equals(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setPageIndex(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("SmallImgUrl".equals(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setImageUrl(xpp.getAttributeValue(i));
                            } else if ("FilmClassName".equals(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setName(xpp.getAttributeValue(i));
                            }
                        }
                        // Breaking here keeps a FilmClass tag out of the Film and child-element
                        // checks below.
                        break;
                    }
                    if ("Film".equals(xpp.getName())) {
                        // A new Film replaces any earlier one whose end tag was not seen.
                        // Attributes not listed below are ignored.
                        film = new Film();
                        int count = xpp.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("FilmID".equals(xpp.getAttributeName(i))) {
                                film.setFilmID(xpp.getAttributeValue(i));
                            } else if ("FilmSize".equals(xpp.getAttributeName(i))) {
                                film.setFilmSize(xpp.getAttributeValue(i));
                            } else if ("ContentCount".equals(xpp.getAttributeName(i))) {
                                film.setContentCount(xpp.getAttributeValue(i));
                            } else if ("ContentTrueCount".equals(xpp.getAttributeName(i))) {
                                film.setContentTrueCount(xpp.getAttributeValue(i));
                            } else if ("SourceID".equals(xpp.getAttributeName(i))) {
                                film.setSourceID(xpp.getAttributeValue(i));
                            } else if ("Area".equals(xpp.getAttributeName(i))) {
                                film.setArea(xpp.getAttributeValue(i));
                            } else if ("FilmFormat".equals(xpp.getAttributeName(i))) {
                                film.setFilmFormat(xpp.getAttributeValue(i));
                            } else if ("ImgUrl".equals(xpp.getAttributeName(i))) {
                                film.setImgUrl(xpp.getAttributeValue(i));
                            } else if ("ImgUrlB".equals(xpp.getAttributeName(i))) {
                                film.setImgUrlB(xpp.getAttributeValue(i));
                            } else if ("ImgUrlZ".equals(xpp.getAttributeName(i))) {
                                film.setImgUrlZ(xpp.getAttributeValue(i));
                            } else if ("Language".equals(xpp.getAttributeName(i))) {
                                film.setLanguage(xpp.getAttributeValue(i));
                            } else if ("SourceName".equals(xpp.getAttributeName(i))) {
                                film.setSourceName(xpp.getAttributeValue(i));
                            } else if ("SourceUrl".equals(xpp.getAttributeName(i))) {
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
                            } else if ("Years".equals(xpp.getAttributeName(i))) {
                                film.setYear(xpp.getAttributeValue(i));
                            } else if ("Mtype".equals(xpp.getAttributeName(i))) {
                                film.setMType(xpp.getAttributeValue(i));
                            } else if ("Mid".equals(xpp.getAttributeName(i))) {
                                film.setMid(xpp.getAttributeValue(i));
                            } else if ("Grade".equals(xpp.getAttributeName(i))) {
                                film.setGrade(xpp.getAttributeValue(i));
                            } else if ("PreviewLength".equals(xpp.getAttributeName(i))) {
                                film.setPreviewLength(xpp.getAttributeValue(i));
                            } else if ("ContentType".equals(xpp.getAttributeName(i))) {
                                film.setContentType(xpp.getAttributeValue(i));
                            } else if ("Template".equals(xpp.getAttributeName(i))) {
                                film.setTemplate(xpp.getAttributeValue(i));
                            } else if ("Stype".equals(xpp.getAttributeName(i))) {
                                film.setStype(xpp.getAttributeValue(i));
                            }
                        }
                        break;
                    }
                    // Child elements read while no Film is open are skipped, so a stray FilmName
                    // or Actor tag never touches a null film.
                    if (film == null) {
                        break;
                    }
                    // nextText() reads the element's text and leaves the parser on that element's
                    // end tag. getName() still returns the same name there, so the later checks in
                    // this chain cannot match, and the xpp.next() at the loop end steps past that
                    // end tag. An element with nested tags makes nextText() throw, which ends
                    // parsing.
                    if ("FilmName".equals(xpp.getName())) {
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
                    if ("InterfaceUrl".equals(xpp.getName())) {
                        film.setInterfaceUrl(xpp.nextText());
                    }
                    if ("relateImgS".equals(xpp.getName())) {
                        film.setRelateImgS(xpp.nextText());
                    }
                    if ("relateImgB".equals(xpp.getName())) {
                        film.setRelateImgB(xpp.nextText());
                    }
                    if ("relateColumnImgS".equals(xpp.getName())) {
                        film.setRelateColumnImgS(xpp.nextText());
                    }
                    if ("relateColumnImgB".equals(xpp.getName())) {
                        film.setRelateColumnImgB(xpp.nextText());
                    }
                    if ("relateName".equals(xpp.getName())) {
                        film.setRelateName(xpp.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only a Film that is still open is added. It is then cleared so that the next
                    // Film starts fresh and stray child tags are ignored again.
                    if ("Film".equals(xpp.getName())) {
                        if (film != null) {
                            filmList.add(film);
                            film = null;
                        }
                    }
                    // The film list is attached only here, so input without a FilmClass end tag
                    // gives a result whose film list was never set. Clearing the field hands the
                    // list over to the result.
                    if ("FilmClass".equals(xpp.getName())) {
                        if (filmList != null) {
                            filmAndPageInfo.setFilmList(filmList);
                            filmList = null;
                        }
                    }
                    break;
                default:
                    break;
                }
                // next() advances one event. Text and other event types fall to the default case
                // and are skipped.
                eventType = xpp.next();
            }
        } catch (Exception e) {
        }
    }
}
