/*
 * Builds ad and play-time objects from the attributes of the XML element the pull parser is
 * currently on, without advancing the parser. Each method walks the attributes by index, copies
 * those with known names into a fresh object and skips the rest. Any field whose attribute is
 * absent keeps its default of empty string or zero. If the parser is not on a start tag,
 * getAttributeCount returns -1, the loop does not run and a default object comes back.
 */
package com.mirono.epg.player.ad;

import org.xmlpull.v1.XmlPullParser;

@Deprecated
public class CommonParser
{
	/**
	 * Reads the time, stime and etime attributes; for example, <playtime time="30" stime="5"/>
	 * yields time 30, stime 5 and etime 0.
	 */
	public PlayTime parsePlayTimeByPull(XmlPullParser xmlpull)
	{
		PlayTime playtime = new PlayTime();
		int count = xmlpull.getAttributeCount();
		for (int i = 0; i < count; i++)
		{
			String attname = xmlpull.getAttributeName(i);
			// Names are matched case-sensitively, so an attribute spelled Time is skipped.
			if (attname.equals("time"))
			{
				// Integer.parseInt throws NumberFormatException on non-numeric text, and that
				// exception propagates to the caller.
				playtime.time = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
			else if (attname.equals("stime"))
			{
				playtime.stime = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
			else if (attname.equals("etime"))
			{
				playtime.etime = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
		}
		return playtime;
	}

	public TxtAd parseTxtAdByPull(XmlPullParser xmlpull)
	{

		TxtAd txtad = new TxtAd();
		int count = xmlpull.getAttributeCount();
		for (int i = 0; i < count; i++)
		{
			String attname = xmlpull.getAttributeName(i);
			if (attname.equals("txtid"))
			{
				txtad.txtid = xmlpull.getAttributeValue(i);
			}
			else if (attname.equals("txt"))
			{
				txtad.txt = xmlpull.getAttributeValue(i);
			}
			else if (attname.equals("inserttime"))
			{
				txtad.inserttime = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
			else if (attname.equals("length"))
			{
				txtad.length = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
		}
		return txtad;
	}

	/**
	 * Reads only pic and length; inserttime and isshow keep their defaults here.
	 */
	public PicAd parsePicAdByPull(XmlPullParser xmlpull)
	{

		PicAd picad = new PicAd();
		int count = xmlpull.getAttributeCount();
		for (int i = 0; i < count; i++)
		{
			String attname = xmlpull.getAttributeName(i);
			if (attname.equals("pic"))
			{
				picad.pic = xmlpull.getAttributeValue(i);
			}
			else if (attname.equals("length"))
			{
				picad.length = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
		}
		return picad;
	}

	/**
	 * Reads video, txt, inserttime and length; videoid and pos stay empty strings.
	 */
	public VideoAd parseVideoAdByPull(XmlPullParser xmlpull)
	{

		VideoAd videoad = new VideoAd();
		int count = xmlpull.getAttributeCount();
		for (int i = 0; i < count; i++)
		{
			String attname = xmlpull.getAttributeName(i);
			if (attname.equals("video"))
			{
				videoad.video = xmlpull.getAttributeValue(i);
			}
			else if (attname.equals("txt"))
			{
				videoad.txt = xmlpull.getAttributeValue(i);
			}
			else if (attname.equals("inserttime"))
			{
				videoad.inserttime = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
			else if (attname.equals("length"))
			{
				videoad.length = Integer.parseInt(xmlpull.getAttributeValue(i));
			}
		}
		return videoad;
	}
}
