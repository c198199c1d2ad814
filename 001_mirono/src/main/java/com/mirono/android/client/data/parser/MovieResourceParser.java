/*
 * Reads an XML movie search result whose root element is "resource" into a MovieResource that
 * holds paging attributes and a list of MovieInfo entries. The source is either a local file or an
 * HTTP GET. Both entry points build a pull parser that reads the input as UTF-8 and hand it to
 * ParseByPull, a single event loop. That loop keeps the most recently opened MovieInfo as its
 * current entry, fills it from child-element text, appends it when its end tag is reached, and
 * attaches the list at the end of "resource". Open, parse or read failures print a stack trace and
 * yield null instead of throwing.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.fullsearch.MovieInfo;
import com.mirono.android.client.data.model.fullsearch.MovieResource;
import com.mirono.android.client.util.net.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MovieResourceParser extends CommonParser {

	/**
	 * Delegates to the pull-based reader; the result is null when the file cannot be opened or
	 * parsed.
	 */
	public MovieResource ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public MovieResource ParseUrl(String url, Context cnt) {
		return ParseUrlByPull(url, cnt);
	}

	/**
	 * Called while the parser sits on the resource start tag, so the attribute index refers to
	 * that element. Values stay as raw strings, unknown attributes are skipped, and an absent
	 * attribute leaves its field unset.
	 */
	private MovieResource parseMovieResourceAttributes(XmlPullParser parser) {
		MovieResource movieResource = new MovieResource();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String key = parser.getAttributeName(i);
			if (key.equals("page")) {
				movieResource.setPage(parser.getAttributeValue(i));

			} else if (key.equals("pagesize")) {
				movieResource.setPagesize(parser.getAttributeValue(i));

			} else if (key.equals("count")) {
				movieResource.setCount(parser.getAttributeValue(i));

			} else if (key.equals("dbtotal")) {
				movieResource.setDbtotal(parser.getAttributeValue(i));

			}
		}
		return movieResource;

	}

	/**
	 * Same pattern for a movieinfo start tag, reading only index and percent: index="3"
	 * percent="87" gives a MovieInfo with those two strings set and its child fields not yet
	 * filled.
	 */
	private MovieInfo parseMovieInfoAttributes(XmlPullParser parser) {
		MovieInfo movieInfo = new MovieInfo();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String key = parser.getAttributeName(i);
			if (key.equals("index")) {
				movieInfo.setIndex(parser.getAttributeValue(i));

			} else if (key.equals("percent")) {
				movieInfo.setPercent(parser.getAttributeValue(i));
			}
		}
		return movieInfo;
	}

	public MovieResource ParseFileByPull(File file) {
		MovieResource movieResource = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			MovieResource parsed = ParseByPull(parser);
			// Closing happens once parsing returns; ParseByPull catches its own exceptions and
			// reports failure as null, so it does not throw here.
			in.close();
			movieResource = parsed;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return movieResource;
	}

	public MovieResource ParseUrlByPull(String url, Context cnt) {
		MovieResource movieResource = null;
		InputStream in = null;
		HttpUtil httpUtil = new HttpUtil(cnt);
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			movieResource = ParseByPull(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path out of the try, so the stream is always handed to
			// HttpUtil.closeInputStream.
			httpUtil.closeInputStream(in);
		}
		return movieResource;
	}

	/**
	 * A known child start tag replaces the matching field of the current movieInfo with that
	 * element's text. nextText also moves the parser to the element's end tag, so the following
	 * next() continues after it.
	 */
	private MovieResource ParseByPull(XmlPullParser parser) {

		MovieResource movieResource = null;
		MovieInfo movieInfo = null;

		ArrayList<MovieInfo> movieInfoList = new ArrayList<MovieInfo>();
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					final String name = parser.getName();
					// Depth 1 is the root element, so a document whose root is anything other than
					// resource is rejected at once with null.
					if (!"resource".equals(name) && parser.getDepth() == 1) {
						return null;
					}

					if ("resource".equals(name)) {
						movieResource = parseMovieResourceAttributes(parser);
					}
					// This chain is separate from the resource check above; a resource tag matches
					// none of these names and falls through.
					if ("movieinfo".equals(name)) {
						movieInfo = parseMovieInfoAttributes(parser);
					} else if ("categoryid".equals(name)) {
						// Child fields go into whichever movieinfo was opened last; a child tag
						// met before any movieinfo dereferences null, which the generic catch
						// below turns into a null result.
						movieInfo.setCategoryid(parser.nextText());
					} else if ("ispid".equals(name)) {
						movieInfo.setIspid(parser.nextText());
					} else if ("epgid".equals(name)) {
						movieInfo.setEpgid(parser.nextText());
					} else if ("id".equals(name)) {
						movieInfo.setId(parser.nextText());
					} else if ("mid".equals(name)) {
						movieInfo.setMid(parser.nextText());
					} else if ("mtype".equals(name)) {
						movieInfo.setMtype(parser.nextText());
					} else if ("cnname".equals(name)) {
						movieInfo.setCnname(parser.nextText());
					} else if ("enname".equals(name)) {
						movieInfo.setEnname(parser.nextText());
					} else if ("cnabbr".equals(name)) {
						movieInfo.setCnabbr(parser.nextText());
					} else if ("pyname".equals(name)) {
						movieInfo.setPyname(parser.nextText());
					} else if ("pyacronym".equals(name)) {
						movieInfo.setPyacronym(parser.nextText());
					} else if ("pysmarty".equals(name)) {
						movieInfo.setPysmarty(parser.nextText());
					} else if ("country".equals(name)) {
						movieInfo.setCountry(parser.nextText());
					} else if ("years".equals(name)) {
						movieInfo.setYears(parser.nextText());
					} else if ("genre".equals(name)) {
						movieInfo.setGenre(parser.nextText());
					} else if ("director".equals(name)) {
						movieInfo.setDirector(parser.nextText());
					} else if ("actor".equals(name)) {
						movieInfo.setActor(parser.nextText());
					} else if ("watchfocus".equals(name)) {
						movieInfo.setWatchfocus(parser.nextText());
					} else if ("storyintro".equals(name)) {
						movieInfo.setStoryintro(parser.nextText());
					} else if ("bigposterurl".equals(name)) {
						movieInfo.setBigposterurl(parser.nextText());
					} else if ("smallposterurl".equals(name)) {
						movieInfo.setSmallposterurl(parser.nextText());
					} else if ("endGrade".equals(name)) {
						movieInfo.setEndGrade(parser.nextText());
					} else if ("pysort".equals(name)) {
						movieInfo.setPysort(parser.nextText());
					} else if ("studio".equals(name)) {
						movieInfo.setStudio(parser.nextText());
					} else if ("language".equals(name)) {
						movieInfo.setLanguage(parser.nextText());
					} else if ("duration".equals(name)) {
						movieInfo.setDuration(parser.nextText());
					} else if ("series".equals(name)) {
						movieInfo.setSeries(parser.nextText());
					} else if ("summary".equals(name)) {
						movieInfo.setSummary(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					final String endName = parser.getName();
					// Each finished entry is appended at its own end tag, so the list keeps
					// document order.
					if ("movieinfo".equals(endName)) {
						movieInfoList.add(movieInfo);
					} else if ("resource".equals(endName)) {
						// The list reaches the resource only at its end tag; before that the
						// resource object carries only its attributes.
						movieResource.setMovieInfoList(movieInfoList);
					}
					break;
				}
				eventType = parser.next();
			}
			// Reached at END_DOCUMENT; any exception in the loop prints its trace and falls to the
			// null return below instead.
			return movieResource;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
