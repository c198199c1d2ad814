/*
 * Emits the DataResult part of a category listing XML document: generateDataResultNode writes a
 * DataResult element whose resultCode attribute and ResultText CDATA child are both empty strings,
 * through the generateAttrs and generateCDATANode helpers inherited from TV2MobileMovieDetail.
 */
package com.mirono.epg.vurcserver.dataconvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

public class TV2MobileMovieList extends TV2MobileMovieDetail {
	/** Log tag */
	private static final String TAG = "TV2MobileMovieList";
	private static final String ROOT_NODE = "Category";
	private static final String VERSION = "version";
	private static final String PAGE_SIZE = "pageSize";
	private static final String PAGE_INDEX = "pageIndex";
	private static final String PAGE_COUNT = "pageCount";
	private static final String SUB_PAGE_SIZE = "subPageSize";
	private static final String DATA_RESULT = "DataResult";
	private static final String VIDEO_ABSTRACT_ARRAY = "VideoAbstractArray";
	private static final String SUB_CATEGORY_ABSTRACT_ARRAY = "SubCategoryAbstractArray";
	private static final String RESULT_CODE = "resultCode";
	private static final String RESULT_TEXT = "ResultText";

	// <DataResult resultCode=""><![CDATA[]]></DataResult>
	private static void generateDataResultNode(XmlSerializer serializer,
			String namespace) throws IllegalArgumentException,
			IllegalStateException, IOException {

		// The caller must have the serializer positioned where DataResult belongs; the element is
		// closed again before returning, so tag nesting stays balanced.
		serializer.startTag(namespace, DATA_RESULT);

		List<NameValuePair> DataResultAttrs = new ArrayList<NameValuePair>();
		DataResultAttrs
				.add(new BasicNameValuePair(RESULT_CODE, ""));
		// Attributes go out before the CDATA child because XmlSerializer accepts attributes only
		// directly after startTag, before any content.
		generateAttrs(namespace, serializer, DataResultAttrs);
		generateCDATANode(namespace, serializer, RESULT_TEXT, "");

		serializer.endTag(namespace, DATA_RESULT);
	}
}
