/*
 * Turns an XML reply string into a FilmAndPageInfo built from resource and movieinfo elements. A
 * resource start tag supplies the total count, page index and page size. Each movieinfo element
 * becomes a Film filled from lowercase child elements, and its mid is also used to build a source
 * URL from the URL list held by AuthManager. parser() must run first, and getFilmAndPageInfo()
 * then derives the page count from the stored count and page size. Any exception, such as a
 * non-numeric attribute, ends parsing quietly with what was built so far.
 */
package com.mirono.epg.corelib.model.movies;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MovieInfoParser {

    private String httpMessage;
    private FilmAndPageInfo filmAndPageInfo = null;

    public MovieInfoParser(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    private List<Film> list;
    /**
     * The Film between the movieinfo start and end tags, and null otherwise, so child tags outside
     * a movieinfo are ignored.
     */
    private Film film;

    /**
     * The page count is count divided by pageSize, rounded up. Count 25 with pageSize 10 leaves a
     * remainder of 5, so 25/10+1 gives 3, while count 20 gives exactly 2. It is recomputed and
     * written on every call, and left unset when either value is zero.
     */
    public FilmAndPageInfo getFilmAndPageInfo() {
        if (filmAndPageInfo != null && count > 0 && pageSize > 0) {
            int temp = 0;
            if (count % pageSize == 0) {
                temp = count / pageSize;
            } else {
                temp = count / pageSize + 1;
            }
            filmAndPageInfo.setPageCount(temp);
        }
        return filmAndPageInfo;
    }

    /**
     * Total item count and page size, read from the resource attributes. Both stay 0 when absent,
     * which turns off the page count calculation.
     */
    private int count = 0;
    private int pageSize = 0;

    public void parser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            StringReader strReader = new StringReader(httpMessage);
            xpp.setInput(strReader);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    filmAndPageInfo = new FilmAndPageInfo();
                    list = new ArrayList<Film>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("resource".equals(xpp.getName())) {
                        // This local count shadows the field, so the total below has to be stored
                        // through this.count.
                        int count = xpp.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("count".equals(xpp.getAttributeName(i))) {
                                this.count = Integer.parseInt(xpp.getAttributeValue(i));
                            } else if ("page".equals(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setPageIndex(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("pagesize".equals(xpp.getAttributeName(i))) {
                                this.pageSize = Integer.parseInt(xpp.getAttributeValue(i));
                            }
                        }
                        // Keeps the resource tag out of the movieinfo checks below.
                        break;
                    }
                    if ("movieinfo".equals(xpp.getName())) {
                        film = new Film();
                    } else if (film != null) {
                        if ("mid".equals(xpp.getName())) {
                            String mid = xpp.nextText();
                            film.setMid(mid);
                            // The source URL is built only when AuthManager already has a URL
                            // list. For a mid of 123 it is the pay list URL followed by
                            // &ctype=4&filmmid=123.
                            UrlList urlList = AuthManager.GetInstance().getUrlList();
                            if (urlList != null) {
                                String sourceUrl = urlList.getPayList() + "&ctype=4&filmmid=" + mid;
                                film.setSourceUrl(sourceUrl);
                            }
                        }
                        if ("mtype".equals(xpp.getName())) {
                            film.setMType(xpp.nextText());
                        }
                        // Element names here differ from the Film fields they feed: cnname becomes
                        // the film name, country the area, storyintro the description and duration
                        // the long time. Each nextText() stops on the matching end tag, so later
                        // checks in this chain do not match.
                        if ("cnname".equals(xpp.getName())) {
                            film.setFilmName(xpp.nextText());
                        }
                        if ("country".equals(xpp.getName())) {
                            film.setArea(xpp.nextText());
                        }
                        if ("stype".equals(xpp.getName())) {
                            film.setStype(xpp.nextText());
                        }
                        if ("years".equals(xpp.getName())) {
                            film.setYear(xpp.nextText());
                        }
                        if ("director".equals(xpp.getName())) {
                            film.setDirector(xpp.nextText());
                        }
                        if ("actor".equals(xpp.getName())) {
                            film.setActor(xpp.nextText());
                        }
                        
                        if ("watchfocus".equals(xpp.getName())) {
                            film.setWatchFocus(xpp.nextText());
                        }
                        if ("storyintro".equals(xpp.getName())) {
                            film.setDescription(xpp.nextText());
                        }
                        if ("bigposterurl".equals(xpp.getName())) {
                            film.setImgUrlB(xpp.nextText());
                        }
                        if ("smallposterurl".equals(xpp.getName())) {
                            film.setImgUrl(xpp.nextText());
                        }
                        if ("language".equals(xpp.getName())) {
                            film.setLanguage(xpp.nextText());
                        }  
                        if ("duration".equals(xpp.getName())) {
                            film.setLongTime(xpp.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A movieinfo element without an end tag is never added to the list.
                    if ("movieinfo".equals(xpp.getName())) {
                        if (film != null) {
                            list.add(film);
                            film = null;
                        }
                    }
                    // The list is attached here but the field keeps it, so the result and this
                    // parser refer to the same list.
                    if ("resource".equals(xpp.getName())) {
                        if (list != null) {
                            filmAndPageInfo.setFilmList(list);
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
