/*
 * Turns a server's XML reply, fetched from a URL or given as a string, into a Response in one pass
 * of a pull parser. Both entry points open a stream, hand a UTF-8 parser to ParseByPull, and
 * return null when parsing or I/O fails. ParseByPull keeps the object being built at each nesting
 * level in local variables. Start tags create containers or fill the current one from element
 * text; end tags attach a finished ad to its list, a list to the AdInfo, and the AdInfo or
 * PlayTime to the Response. The open ad kind decides which object a shared child such as txt,
 * inserttime or length fills.
 */
package com.mirono.epg.player.ad;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class ResponseParser extends CommonParser
{
	public Response ParseUrl(String url)
	{
		return ParseUrlByPull(url);
	}

	public Response ParseString(String str)
	{
		return ParseStringByPull(str);
	}

	/**
	 * Reads the URL's body over the network on the calling thread. The result is assigned only
	 * after parsing succeeds, so an XML or I/O error yields null.
	 */
	public Response ParseUrlByPull(String url)
	{
		Response response = null;
		try
		{
			URL resurl = new URL(url);
			InputStream ins = resurl.openStream();
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(ins, "utf-8");
			Response parsed = ParseByPull(xmlpull);
			ins.close();
			response = parsed;

		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * A null result means the XML was malformed, had a root other than response, or held no
	 * response element.
	 */
	public Response ParseStringByPull(String str)
	{
		Response response = null;
		try
		{
			InputStream ins = new ByteArrayInputStream(str.getBytes());
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(ins, "utf-8");
			response = ParseByPull(xmlpull);
			ins.close();

		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Walks events until END_DOCUMENT and returns null on parser or I/O errors.
	 */
	private Response ParseByPull(XmlPullParser xmlpull)
	{
		Response response = null;
		PlayTime playtime = null;
		AdInfo adinfo = null;
		ArrayList<TxtAd> txtlist = null;// 字幕广告列表
		TxtAd txtad = null;
		ArrayList<PicAd> piclist = null;// 图片广告列表
		PicAd picad = null;
		ArrayList<VideoAd> videolist = null;// 视频广告列表
		VideoAd videoad = null;
		AdType adtype = null;

		try
		{
			int eventType = xmlpull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String TagName;
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					TagName = xmlpull.getName();
					// Depth 1 is the root element, so any other root name ends parsing with null;
					// for example, a document starting with <error> returns null before anything
					// else is read.
					if (!"response".equals(TagName) && xmlpull.getDepth() == 1)
					{
						response = null;
						return response;
					}
					if ("response".equals(TagName))
					{
						response = new Response();
					}
					else if ("reqno".equals(TagName))
					{
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() at the loop's end steps past that tag and the END_TAG case
						// never sees leaf elements.
						response.reqno = xmlpull.nextText();
					}
					else if ("status".equals(TagName))
					{
						// A non-numeric status throws NumberFormatException, which is not among
						// the exceptions caught below and so reaches the caller.
						response.status = Integer.parseInt(xmlpull.nextText());
					}
					else if ("resultdesc".equals(TagName))
					{
						response.resultdesc = xmlpull.nextText();
					}
					else if ("play_url".equals(TagName))
					{
						response.play_url = xmlpull.nextText();
					}
					else if ("delaydeduct".equals(TagName))
					{
						response.delaydeduct = Integer.parseInt(xmlpull.nextText());
					}
					else if ("delaytime".equals(TagName))
					{
						response.delaytime = Integer.parseInt(xmlpull.nextText());
					}
					else if ("pid".equals(TagName))
					{

						response.pid = Integer.parseInt(xmlpull.nextText());

					}
					else if ("playtime".equals(TagName))
					{

						// The new PlayTime is attached to the response only when </playtime> is
						// reached.
						playtime = new PlayTime();

					}
					else if ("time".equals(TagName))
					{

						playtime.time = Integer.parseInt(xmlpull.nextText());
					}
					else if ("stime".equals(TagName))
					{

						playtime.stime = Integer.parseInt(xmlpull.nextText());
					}
					else if ("etime".equals(TagName))
					{

						playtime.etime = Integer.parseInt(xmlpull.nextText());
					}
					else if ("adinfo".equals(TagName))
					{

						adinfo = new AdInfo();
					}
					else if ("txtlist".equals(TagName))
					{

						txtlist = new ArrayList<TxtAd>();
					}
					else if ("txtad".equals(TagName))
					{
						txtad = new TxtAd();
						// adtype records which ad is open so that the shared child tags txt,
						// inserttime and length go to the right object; it is reset to null when
						// the ad closes.
						adtype = AdType.TXT_AD;

					}
					else if ("txtid".equals(TagName))
					{

						txtad.txtid = xmlpull.nextText();
					}
					else if ("videoid".equals(TagName))
					{
						// videoid and pos are stored only while a video ad is open and are skipped
						// elsewhere.
						if (videoad != null)
						{
							videoad.videoid = xmlpull.nextText();
						}
					}
					else if ("pos".equals(TagName))
					{
						if (videoad != null)
						{
							videoad.pos = xmlpull.nextText();
						}

					}
					else if ("txt".equals(TagName))
					{
						switch (adtype)
						{
						case TXT_AD:
							txtad.txt = xmlpull.nextText();
							break;
						// In a picture ad the txt text is not read; the loop then passes over its
						// text and end tag as unmatched events.
						case PIC_AD:
							break;
						case VIDEO_AD:
							if (videoad != null)
							{
								videoad.txt = xmlpull.nextText();
							}
							break;
						}

					}
					else if ("inserttime".equals(TagName))
					{
						// For example, inside <picad>, <inserttime>15</inserttime> sets
						// picad.inserttime to 15.
						switch (adtype)
						{
						case TXT_AD:
							txtad.inserttime = Integer.parseInt(xmlpull.nextText());
							break;
						case PIC_AD:
							picad.inserttime = Integer.parseInt(xmlpull.nextText());
							break;
						case VIDEO_AD:
							videoad.inserttime = Integer.parseInt(xmlpull.nextText());
							break;
						}
					}
					else if ("length".equals(TagName))
					{
						switch (adtype)
						{
						case TXT_AD:
							txtad.length = Integer.parseInt(xmlpull.nextText());
							break;
						case PIC_AD:
							picad.length = Integer.parseInt(xmlpull.nextText());
							break;
						case VIDEO_AD:
							videoad.length = Integer.parseInt(xmlpull.nextText());
							break;
						}
					}
					else if ("piclist".equals(TagName))
					{

						piclist = new ArrayList<PicAd>();
					}
					else if ("picad".equals(TagName))
					{
						picad = new PicAd();
						adtype = AdType.PIC_AD;

					}
					else if ("pic".equals(TagName))
					{

						picad.pic = xmlpull.nextText();
					}
					else if ("videolist".equals(TagName))
					{

						videolist = new ArrayList<VideoAd>();
					}
					else if ("videoad".equals(TagName))
					{
						videoad = new VideoAd();
						adtype = AdType.VIDEO_AD;

					}
					else if ("video".equals(TagName))
					{
						videoad.video = xmlpull.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					TagName = xmlpull.getName();
					// Each closed ad is appended to the list created by its list start tag, and
					// its slot is cleared so the next ad starts fresh.
					if ("playtime".equals(TagName))
					{
						response.playtime = playtime;
					}
					else if ("txtad".equals(TagName))
					{
						// The list must already exist, so each ad element is expected inside its
						// matching list element.
						txtlist.add(txtad);
						txtad = null;
						adtype = null;
					}
					else if ("txtlist".equals(TagName))
					{
						adinfo.txtlist = txtlist;
					}
					else if ("picad".equals(TagName))
					{
						piclist.add(picad);
						picad = null;
						adtype = null;
					}
					else if ("piclist".equals(TagName))
					{
						adinfo.piclist = piclist;
					}
					else if ("videoad".equals(TagName))
					{
						videolist.add(videoad);
						videoad = null;
						adtype = null;
					}
					else if ("videolist".equals(TagName))
					{
						adinfo.videolist = videolist;
					}
					else if ("adinfo".equals(TagName))
					{
						// adinfo reaches the response only here; the lists closed before it were
						// already attached to the AdInfo.
						response.adinfo = adinfo;
					}

					break;
				}
				eventType = xmlpull.next();
			}

		}
		catch (XmlPullParserException e)
		{
			// Any partly built response is discarded.
			response = null;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			response = null;
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Marks which kind of ad element is currently open while parsing.
	 */
	private enum AdType
	{
		TXT_AD, PIC_AD, VIDEO_AD;
	}
}
