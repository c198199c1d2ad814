/*
 * Parses an XML reply into a PlayUrl holding its status and return_url text, using the same
 * pull-parser loop as PlayCheckInfoParser. Call parser() before getPlayUrl(). Tag names match
 * case-insensitively at any depth, and a repeated tag keeps its last value.
 */
package com.mirono.epg.corelib.model.play;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PlayUrlParser
{

    private String httpMessage = "";

    private PlayUrl url;

    public PlayUrlParser(String httpMessage)
    {
        super();
        this.httpMessage = httpMessage;
    }

    public PlayUrl getPlayUrl()
    {

        return url;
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
                    // Creating the object on the first event makes the result non-null once
                    // parsing starts, even if neither tag appears.
                    url = new PlayUrl();
                    break;
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();

                    if ("status".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        url.setStatus(text);
                    }
                    // An element with child elements makes nextText throw, stopping the parse with
                    // the fields read so far.
                    if ("return_url".equalsIgnoreCase(name))
                    {
                        String text = xpp.nextText();
                        url.setReturn_url(text);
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
            // Failures are only printed, so callers must check for null or missing fields
            // themselves.
            e.printStackTrace();
        }
    }

}
