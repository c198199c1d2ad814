/*
 * Turns an XML reply string into a flat list of Film objects, one for each Film element, and
 * ignores any wrapper elements around them. The constructor only stores the text, and parser()
 * must run before getList() returns anything but null. parser() keeps one open Film between its
 * start and end tags. Attributes on the start tag fill it, known child elements supply its text
 * fields, and the end tag appends it to the list. Any exception ends the walk quietly and leaves
 * the films already closed in the list.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FilmParser {

    private String httpMessage;
    /**
     * Created at the document start, so a reply with no Film elements gives an empty list rather
     * than null. It is null only if parsing never starts.
     */
    private List<Film> list;
    /**
     * The Film between its start and end tags, and null otherwise.
     */
    private Film film;

    public FilmParser(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    /**
     * Returns the list field itself as last built, including a partial list after an early stop.
     */
    public List<Film> getList() {
        return list;
    }

    public void parser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace processing makes getName() return local names, so prefixed Film tags still
            // match.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            StringReader strReader = new StringReader(httpMessage);
            xpp.setInput(strReader);
            // The loop sees START_DOCUMENT first, which creates the list before any tag is read.
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<Film>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("Film".equals(xpp.getName())) {
                        // Starts a fresh Film, and any attribute not listed below is ignored. Here
                        // only Year maps to setYear, so a Years attribute is dropped.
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
                        // Keeps the Film start tag from reaching the child-element checks below.
                        break;
                    }
                    // Child elements that appear outside a Film are ignored.
                    if (film == null) {
                        break;
                    }
                    // nextText() consumes the element's text and stops on its end tag, which the
                    // next() at the loop end then skips, so the END_TAG case never sees these
                    // child names. Because the name stays the same, the later checks in this chain
                    // do not match. Nested tags inside the element make nextText() throw and end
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
                    // A Film without an end tag, as in truncated input, is never added to the
                    // list.
                    if ("Film".equals(xpp.getName())) {
                        if (film != null) {
                            list.add(film);
                            film = null;
                        }
                    }
                    break;
                default:
                    break;
                }
                // Advances one event. Text and other events go to the default case.
                eventType = xpp.next();
            }
        } catch (Exception e) {
        }
    }
}
