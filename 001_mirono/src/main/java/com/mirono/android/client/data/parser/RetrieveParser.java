/*
 * Reads a Retrieve XML reply of filter choices for a category into a Retrieve model: categoryId
 * and categoryCode from the root, then a list of Filter objects, each holding a list of Item
 * objects. ParseFile and ParseUrl use the pull path; the ByDom variants load a DOM through
 * XmlUtil. The attributes of each Filter and Item come from CommonParser helpers, and this class
 * assembles the two-level nesting. Neither path looks for a DataResult.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.Retrieve;
import com.mirono.android.client.data.model.common.Filter;
import com.mirono.android.client.data.model.common.Item;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.xml.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 资源条件选择（结构解析）
 * 
 * 
 */
public class RetrieveParser extends CommonParser {
	/**
	 * Default file entry point, using the pull path.
	 */
	public Retrieve ParseFile(File file) {
		return ParseFileByPull(file);
	}

	public Retrieve ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	public Retrieve ParseFileByDom(File file) {
		Document doc = XmlUtil.ReadFile(file);
		// A null document from XmlUtil yields null and never reaches ParseByDom.
		return doc == null ? null : ParseByDom(doc);
	}

	public Retrieve ParseUrlByDom(String url) {
		Document doc = XmlUtil.ReadUrl(url);
		return doc == null ? null : ParseByDom(doc);
	}

	/**
	 * Only categoryId and categoryCode are taken from the root; any other attribute is ignored.
	 */
	private Retrieve parseRetrieveAttributes(XmlPullParser parser) {
		Retrieve retrieve = new Retrieve();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equals("categoryId")) {
				retrieve.categoryId = parser.getAttributeValue(i);
			} else if (attrName.equals("categoryCode")) {
				retrieve.categoryCode = parser.getAttributeValue(i);
			}
		}
		return retrieve;
	}

	public Retrieve ParseFileByPull(File file) {
		Retrieve rv = null;
		try {
			InputStream in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			// The encoding is fixed to UTF-8 rather than detected from the stream.
			parser.setInput(in, "utf-8");
			Retrieve result = ParseByPull(parser);
			in.close();
			// The result is assigned only after close succeeds, so an IOException from close makes
			// the method return null.
			rv = result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return rv;
	}

	public Retrieve ParseUrlByPull(String url, Context context) {
		Retrieve retrieve = null;
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			// With no stream there is nothing to parse; the finally block still hands the null
			// stream to HttpUtil.
			if (in == null) return null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			retrieve = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(in);
		}
		return retrieve;
	}

	private Retrieve ParseByDom(Document dom) {
        Retrieve retrieve = new Retrieve();
        Element root = dom.getDocumentElement();
        // Any root other than Retrieve gives null.
        if (!root.getTagName().equals("Retrieve")) {
            retrieve = null;
        } else {
            retrieve.categoryId = root.getAttribute("categoryId");
            retrieve.categoryCode = root.getAttribute("categoryCode");

            // A missing FilterArray is not an error: retrieve comes back with only the two
            // attributes set.
            NodeList nl = root.getElementsByTagName("FilterArray");
            if (nl != null && nl.getLength() > 0) {
                Element filterArrayElement = (Element) nl.item(0);
                // getElementsByTagName searches all descendants, so Filter elements nested deeper
                // inside the FilterArray are included as well.
                NodeList subNL = filterArrayElement.getElementsByTagName("Filter");
                if (subNL != null && subNL.getLength() > 0) {
                    retrieve.filterArray = new ArrayList<Filter>();
                    for (int i = 0; i < subNL.getLength(); i++) {
                        Element e = (Element) subNL.item(i);
                        Filter x = parseFilterElement(e);

                        // nl is reassigned here for this filter's own ItemArray; the outer loop
                        // iterates subNL, so the reassignment does not affect it.
                        nl = e.getElementsByTagName("ItemArray");
                        if (nl != null && nl.getLength() > 0) {
                            Element itemArrayElement = (Element) nl.item(0);
                            // Items are taken from the filter's first ItemArray only; a filter
                            // with none keeps itemArray unset.
                            NodeList nNl = itemArrayElement.getElementsByTagName("Item");
                            if (nNl != null && nNl.getLength() > 0) {
                                x.itemArray = new ArrayList<Item>();
                                for (int j = 0; j < nNl.getLength(); j++) {
                                    Element el = (Element) nNl.item(j);
                                    Item y = parseItemElement(el);
                                    x.itemArray.add(y);
                                }
                            }
                        }
                        // Every filter is added, including one with no items.
                        retrieve.filterArray.add(x);
                    }
                }
            }
        }
        return retrieve;
    }

    /**
     * Holds the current filter, item and both lists in locals and attaches each to its parent at
     * its closing tag: Item into itemArray, ItemArray onto the filter, Filter into filterArray,
     * FilterArray onto retrieve. For example, Retrieve, FilterArray, one Filter, ItemArray and two
     * Items gives one filter whose itemArray holds two items.
     */
    private Retrieve ParseByPull(XmlPullParser parser) {
        Retrieve retrieve = null;
        Filter filter = null;
        ArrayList<Filter> filterArray = null;
        ArrayList<Item> itemArray = null;
        Item item = null;
        try {
            int eventType = parser.getEventType();
            String tagName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (!"Retrieve".equals(tagName)
                                && parser.getDepth() == 1) {
                            return null;
                        }
                        if ("Retrieve".equals(tagName)) {
                            retrieve = parseRetrieveAttributes(parser);
                        } else if ("FilterArray".equals(tagName)) {
                            filterArray = new ArrayList<Filter>();
                        } else if ("Filter".equals(tagName)) {
                            filter = parseFilterByPull(parser);
                        } else if ("Name".equals(tagName)) {
                            // nextText consumes through the closing Name tag, so that END_TAG
                            // never reaches the switch.
                            filter.name = parser.nextText();
                        } else if ("ItemArray".equals(tagName)) {
                            // A fresh list for each ItemArray gives each filter its own items.
                            itemArray = new ArrayList<Item>();
                        } else if ("Item".equals(tagName)) {
                            item = parseItemByPull(parser);
                        } else if ("Text".equals(tagName)) {
                            // The text goes into the item created by the most recent Item start
                            // tag.
                            item.text = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if ("Item".equals(tagName)) {
                            itemArray.add(item);
                        } else if ("ItemArray".equals(tagName)) {
                            // The finished item list is attached to the filter currently being
                            // built.
                            filter.itemArray = itemArray;
                        } else if ("Filter".equals(tagName)) {
                            filterArray.add(filter);
                        } else if ("FilterArray".equals(tagName)) {
                            // The filter list reaches retrieve only when FilterArray closes;
                            // before that, retrieve.filterArray stays unset.
                            retrieve.filterArray = filterArray;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // If no Retrieve start tag was seen, retrieve was never created and null is returned.
            return retrieve;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a parse or read error has been logged.
        return null;
    }
}
