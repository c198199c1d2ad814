/*
 * Turns a balance and product query reply into a PlayCheckInfo by streaming it through an
 * XmlPullParser. Call parser() once, then getInfo(). Before parsing, or if setup fails before the
 * first event, getInfo() returns null. The status, viewed, endtime, order and pid tags are matched
 * case-insensitively by local name at any depth, and their text goes to the matching field. A tag
 * that repeats keeps its last value, and other tags are skipped.
 */
package com.mirono.epg.corelib.model.play;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PlayCheckInfoParser
{

    private String httpMessage = "";

    private PlayCheckInfo info = null;

    public PlayCheckInfoParser(String httpMessage)
    {
        super();
        this.httpMessage = httpMessage;
    }

    public PlayCheckInfo getInfo()
    {

        return info;
    }

    public void parser()
    {
        try
        {
            XmlPullParserFactory fc = XmlPullParserFactory.newInstance();
            fc.setNamespaceAware(true);
            XmlPullParser xpp = fc.newPullParser();
            xpp.setInput(new StringReader(httpMessage));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                case XmlPullParser.START_DOCUMENT:
                    // Created on the first event, so any reply that starts parsing yields a
                    // non-null object even when no known tag appears.
                    info = new PlayCheckInfo();
                    break;
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();

                    if ("status".equalsIgnoreCase(name))
                    {
                        // nextText reads up to the matching end tag, so the next() below moves
                        // past it. An element holding child elements makes nextText throw, which
                        // ends the parse.
                        String text = xpp.nextText();
                        info.setStatus(text);
                    }
                    if ("viewed".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        info.setViewed(text);
                    }
                    if ("endtime".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        info.setEndtime(text);
                    }
                    if ("order".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        info.setOrder(text);
                    }
                    if ("pid".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        info.setPid(text);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                }
                eventType = xpp.next();
            }
        }
        catch (Exception e)
        {
            // Errors are printed and swallowed; info keeps the fields set before the failure.
            e.printStackTrace();
        }
    }

}
