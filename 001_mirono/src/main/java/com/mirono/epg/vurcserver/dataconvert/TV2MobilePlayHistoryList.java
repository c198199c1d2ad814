/*
 * Writes fragments of a play-history XML response with an XmlSerializer, using the generateAttrs
 * and generateCDATANode helpers inherited from TV2MobileMovieDetail. generateDataResultNode emits
 * a DataResult element with an empty resultCode attribute and an empty ResultText CDATA child;
 * generateContentNode emits a Content element with seven empty-valued attributes followed by an
 * empty Name CDATA child. Each method opens and closes its own element, so the caller decides
 * where the fragment lands and must already have started the enclosing elements.
 */
package com.mirono.epg.vurcserver.dataconvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

public class TV2MobilePlayHistoryList extends TV2MobileMovieDetail {
	/** Log tag */
	private static final String TAG = "TV2MobilePlayHistoryList";
	private static final String RECORD = "Record";
	private static final String RECORDS_ARRAY = "RecordsArray";
	private static final String PLAY_INFO = "PlayInfo";
	private static final String CONTENT = "Content";
	private static final String NAME = "Name";
	private static final String ROOT_NODE = "PlayRecords";
	private static final String VERSION = "version";
	private static final String PAGE_SIZE = "pageSize";
	private static final String PAGE_INDEX = "pageIndex";
	private static final String COUNT = "count";
	private static final String RESULT_CODE = "resultCode";
	private static final String RESULT_TEXT = "ResultText";

	private static final String DATA_RESULT = "DataResult";
	private static final String PLAY_PROGRESS = "playProgress";
	private static final String DURATION = "duration";
	private static final String LAST_TIME = "lastTime";
	private static final String CONTENT_FILEID = "contentFileId";
	private static final String CONTENT_SIZE = "contentSize";
	private static final String FORMAT = "format";
	private static final String PALY_URL_URL = "playUrlUrl";
	private static final String DEVICE_TYPE = "deviceType";
	private static final String PAGE_URL = "pageUrl";
	private static final String BIT_RATE = "bitRate";
	private static final String CONTENT_INDEX = "contentIndex";

	// <DataResult resultCode=""><![CDATA[]]></DataResult>
	private static void generateDataResultNode(XmlSerializer serializer,
			String namespace) throws IllegalArgumentException,
			IllegalStateException, IOException {

		serializer.startTag(namespace, DATA_RESULT);

		List<NameValuePair> DataResultAttrs = new ArrayList<NameValuePair>();
		DataResultAttrs.add(new BasicNameValuePair(RESULT_CODE, ""));
		generateAttrs(namespace, serializer, DataResultAttrs);
		generateCDATANode(namespace, serializer, RESULT_TEXT, "");

		serializer.endTag(namespace, DATA_RESULT);
	}

	/**
	 * Produces a Content element whose playUrlUrl, contentFileId, contentSize, duration,
	 * contentIndex, bitRate and format attributes are all the empty string, followed by a Name
	 * CDATA child.
	 */
	private static void generateContentNode(XmlSerializer serializer,
			String namespace) throws IllegalArgumentException,
			IllegalStateException, IOException {
		serializer.startTag(namespace, CONTENT);

		List<NameValuePair> ContentAttrs = new ArrayList<NameValuePair>();
		ContentAttrs.add(new BasicNameValuePair(PALY_URL_URL, ""));
		ContentAttrs.add(new BasicNameValuePair(CONTENT_FILEID, ""));
		ContentAttrs.add(new BasicNameValuePair(CONTENT_SIZE, ""));
		ContentAttrs.add(new BasicNameValuePair(DURATION, ""));
		ContentAttrs.add(new BasicNameValuePair(CONTENT_INDEX, ""));
		ContentAttrs.add(new BasicNameValuePair(BIT_RATE, ""));
		ContentAttrs.add(new BasicNameValuePair(FORMAT, ""));

		// All attributes are written before the Name child, since XmlSerializer allows attributes
		// only immediately after startTag.
		generateAttrs(namespace, serializer, ContentAttrs);
		generateCDATANode(namespace, serializer, NAME, "");

		serializer.endTag(namespace, CONTENT);
	}
}
