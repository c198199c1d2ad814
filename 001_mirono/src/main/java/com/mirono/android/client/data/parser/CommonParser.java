package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.common.CategoryAbstract;
import com.mirono.android.client.data.model.common.Content;
import com.mirono.android.client.data.model.common.ContentGroup;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.Filter;
import com.mirono.android.client.data.model.common.Item;
import com.mirono.android.client.data.model.common.PlayInfo;
import com.mirono.android.client.data.model.common.ResumeInfo;
import com.mirono.android.client.data.model.common.SecondaryVideoAbstract;
import com.mirono.android.client.data.model.common.VideoAbstract;
import com.mirono.android.client.util.net.HttpUtil;
import com.mirono.android.client.util.xml.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The parts that the parsers share. Each ...ByPull helper is called on the START_TAG of its
 * element and reads only that tag's attributes: the calling parser reads the child tags itself.
 * Each ...Element helper reads the attributes and the child texts of its DOM element.
 */
public class CommonParser {

	public Object ParseFile(File file) {
		return null;
	}

	public Object ParseUrl(String url, Context context) {
		return null;
	}

	/** Reads one document from a pull parser set on it. */
	protected interface PullReader<T> {
		T read(XmlPullParser parser) throws XmlPullParserException, IOException;
	}

	/**
	 * Reads in with reader; null when in is null or the document can't be read.
	 */
	protected <T> T readByPull(InputStream in, PullReader<T> reader) {
		if (in == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			return reader.read(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * GETs url and reads the reply with reader; null when the server gives no reply or it can't be
	 * read.
	 */
	protected <T> T readUrlByPull(String url, Context context, PullReader<T> reader) {
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = null;
		try {
			in = httpUtil.doGet(url, null, -1, -1, null);
			return readByPull(in, reader);
		} finally {
			httpUtil.closeInputStream(in);
		}
	}

	/** Reads attributes by name: those of a START_TAG or of a DOM element. */
	private interface Attributes {
		String get(String name);
	}

	private static Attributes attributes(XmlPullParser parser) {
		return name -> parser.getAttributeValue(null, name);
	}

	private static Attributes attributes(Element element) {
		return name -> element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static DataResult dataResult(Attributes attr) {
		DataResult dataResult = new DataResult();
		dataResult.resultCode = attr.get("resultCode");
		return dataResult;
	}

	protected DataResult parseDataResultByPull(XmlPullParser parser) {
		return dataResult(attributes(parser));
	}

	protected DataResult parseDataResultElement(Element element) {
		DataResult dataResult = dataResult(attributes(element));
		dataResult.resultText = XmlUtil.getTextValue(element, "ResultText");
		return dataResult;
	}

	private static CategoryAbstract categoryAbstract(Attributes attr) {
		CategoryAbstract categoryAbstract = new CategoryAbstract();
		categoryAbstract.categoryId = attr.get("categoryId");
		categoryAbstract.code = attr.get("code");
		categoryAbstract.count = attr.get("count");
		categoryAbstract.categoryUrl = attr.get("categoryUrl");
		categoryAbstract.pageUrl = attr.get("pageUrl");
		categoryAbstract.iconUrl = attr.get("iconUrl");
		return categoryAbstract;
	}

	protected CategoryAbstract parseCategoryAbstractByPull(XmlPullParser parser) {
		return categoryAbstract(attributes(parser));
	}

	protected CategoryAbstract parseCategoryAbstractElement(Element element) {
		CategoryAbstract categoryAbstract = categoryAbstract(attributes(element));
		categoryAbstract.categoryName = XmlUtil.getTextValue(element, "CategoryName");
		categoryAbstract.categoryIntroduction = XmlUtil.getTextValue(element, "CategoryIntroduction");
		return categoryAbstract;
	}

	private static VideoAbstract videoAbstract(Attributes attr) {
		VideoAbstract videoAbstract = new VideoAbstract();
		videoAbstract.videoId = attr.get("videoId");
		videoAbstract.videoType = attr.get("videoType");
		videoAbstract.duration = attr.get("duration");
		videoAbstract.hd = attr.get("hd");
		videoAbstract.language = attr.get("language");
		videoAbstract.area = attr.get("area");
		videoAbstract.year = attr.get("year");
		videoAbstract.detailUrl = attr.get("detailUrl");
		videoAbstract.posterUrl = attr.get("posterUrl");
		videoAbstract.bigPosterUrl = attr.get("bigPosterUrl");
		videoAbstract.episodCount = attr.get("episodCount");
		videoAbstract.currentEpisodCount = attr.get("currentEpisodCount");
		videoAbstract.rating = attr.get("rating");
		videoAbstract.defaultPlayUrl = attr.get("defaultPlayUrl");
		videoAbstract.fid = attr.get("fid");
		return videoAbstract;
	}

	protected VideoAbstract parseVideoAbstractByPull(XmlPullParser parser) {
		return videoAbstract(attributes(parser));
	}

	protected VideoAbstract parseVideoAbstractElement(Element element) {
		VideoAbstract videoAbstract = videoAbstract(attributes(element));
		String mid = XmlUtil.getTextValue(element, "Mid");
		if (mid != null) {
			videoAbstract.mid = Integer.parseInt(mid.trim());
		}
		String sid = XmlUtil.getTextValue(element, "Sid");
		if (sid != null) {
			videoAbstract.sid = Integer.parseInt(sid.trim());
		}
		videoAbstract.name = XmlUtil.getTextValue(element, "Name");
		videoAbstract.createTime = XmlUtil.getTextValue(element, "CreateTime");
		videoAbstract.themeType = XmlUtil.getTextValue(element, "ThemeType");
		videoAbstract.feature = XmlUtil.getTextValue(element, "Feature");
		videoAbstract.actors = XmlUtil.getTextValue(element, "Actors");
		videoAbstract.director = XmlUtil.getTextValue(element, "Director");
		videoAbstract.introduction = XmlUtil.getTextValue(element, "Introduction");
		videoAbstract.description = XmlUtil.getTextValue(element, "Description");
		return videoAbstract;
	}

	protected SecondaryVideoAbstract parseSecondaryVideoAbstractByPull(XmlPullParser parser) {
		return new SecondaryVideoAbstract();
	}

	protected SecondaryVideoAbstract parseSecondaryVideoAbstractElement(Element element) {
		SecondaryVideoAbstract secondaryVideoAbstract = new SecondaryVideoAbstract();
		secondaryVideoAbstract.englishName = XmlUtil.getTextValue(element, "EnglishName");
		secondaryVideoAbstract.company = XmlUtil.getTextValue(element, "Company");
		return secondaryVideoAbstract;
	}

	protected ContentGroup parseContentGroupByPull(XmlPullParser parser) {
		return new ContentGroup();
	}

	protected ContentGroup parseContentGroupElement(Element element) {
		ContentGroup contentGroup = new ContentGroup();
		contentGroup.groupName = XmlUtil.getTextValue(element, "GroupName");
		return contentGroup;
	}

	private static Content content(Attributes attr) {
		Content content = new Content();
		content.playUrlUrl = attr.get("playUrlUrl");
		content.contentFileId = attr.get("contentFileId");
		content.contentSize = attr.get("contentSize");
		content.duration = attr.get("duration");
		content.contentIndex = attr.get("contentIndex");
		content.bitRate = attr.get("bitRate");
		content.format = attr.get("format");
		return content;
	}

	protected Content parseContentByPull(XmlPullParser parser) {
		return content(attributes(parser));
	}

	protected Content parseContentElement(Element element) {
		Content content = content(attributes(element));
		content.name = XmlUtil.getTextValue(element, "Name");
		return content;
	}

	private static PlayInfo playInfo(Attributes attr) {
		PlayInfo playInfo = new PlayInfo();
		playInfo.playProgress = attr.get("playProgress");
		playInfo.lastTime = attr.get("lastTime");
		playInfo.deviceType = attr.get("deviceType");
		return playInfo;
	}

	protected PlayInfo parsePlayInfoByPull(XmlPullParser parser) {
		return playInfo(attributes(parser));
	}

	protected PlayInfo parsePlayInfoElement(Element element) {
		return playInfo(attributes(element));
	}

	private static ResumeInfo resumeInfo(Attributes attr) {
		ResumeInfo resumeInfo = new ResumeInfo();
		resumeInfo.contentFileId = attr.get("contentFileId");
		resumeInfo.contentIndex = attr.get("contentIndex");
		resumeInfo.playProgress = attr.get("playProgress");
		resumeInfo.deviceType = attr.get("deviceType");
		return resumeInfo;
	}

	protected ResumeInfo parseResumeInfoByPull(XmlPullParser parser) {
		return resumeInfo(attributes(parser));
	}

	protected ResumeInfo parseResumeInfoElement(Element element) {
		return resumeInfo(attributes(element));
	}

	protected Filter parseFilterByPull(XmlPullParser parser) {
		return new Filter();
	}

	protected Filter parseFilterElement(Element element) {
		Filter filter = new Filter();
		filter.name = XmlUtil.getTextValue(element, "Name");
		return filter;
	}

	protected Item parseItemByPull(XmlPullParser parser) {
		return new Item();
	}

	protected Item parseItemElement(Element element) {
		Item item = new Item();
		item.text = XmlUtil.getTextValue(element, "Text");
		return item;
	}
}
