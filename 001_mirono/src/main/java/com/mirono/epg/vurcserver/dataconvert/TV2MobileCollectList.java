/*
 * Converter for favorite lists and play records. It extends TV2MobileMovieDetail and so reaches
 * TV2Mobile's attribute and CDATA helpers. It declares its own private tag and attribute names,
 * including paging fields. Where a name matches one of the parent's protected constants, the
 * private copy hides it inside this class; the values are identical, so the output is unchanged.
 * Its private DataResult writer is a separate method from the parent's and does not override it.
 */
package com.mirono.epg.vurcserver.dataconvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

/**
 * @category 用作收藏列表、播放记录的协议转换
 * @note 作为TV2MobileMovieDetail的扩展，分离转换器，二者实现不同的功能
 * 
 */
public class TV2MobileCollectList extends TV2MobileMovieDetail {
	// TV端协约常量
	private static final String RESULT_TEXT = "ResultText";
	/**
	 * Names such as FID, DIRECTOR and VIDEO_ID repeat the parent's protected constants with the
	 * same values, so code here reads these private copies.
	 */
	private static final String NAME = "Name";
	private static final String FID="fid";
	/**
	 * These paging attribute names, and SUB_PAGE_SIZE, exist only in this converter and not in its
	 * parents.
	 */
	private static final String PAGE_INDEX="pageIndex";
	private static final String PAGE_SIZE="pageSize";
	private static final String PAGE_COUNT="pageCount";
	private static final String SUB_PAGE_SIZE="subPageSize";
	private static final String ROOT_NODE = "Category";
	private static final String RESULT_CODE = "resultCode";
	private static final String DATA_RESULT = "DataResult";
	private static final String THEME_TYPE="ThemeType";
	private static final String SUB_CATEGORY_ABSTRACT_ARRAY = "SubCategoryAbstractArray";
	private static final String TAG = "TV2MobileCollectList";
	private static final String DIRECTOR = "Director";
	private static final String YEAR = "year";
	private static final String VERSION = "version";
	private static final String LANGUAGE = "language";
	private static final String HD = "hd";
	private static final String AREA = "area";
	private static final String DURATION = "duration";
	private static final String DETAIL_URL = "detailUrl";
	private static final String POSTER_URL = "posterUrl";
	private static final String BIG_POSTER_URL = "bigPosterUrl";
	private static final String VIDEO_ID = "videoId";
	private static final String EPISOD_COUNT = "episodCount";
	private static final String DESCRIPTION = "Description";
	private static final String INTRODUCTION = "Introduction";
	private static final String ACTORS = "Actors";
	private static final String RATING = "rating";
	private static final String DEFAULT_PLAY_URL="defaultPlayUrl";
	private static final String VIDEO_TYPE="videoType";
	private static final String VIDEO_ABSTRACT_ARRAY="VideoAbstractArray";
	private static final String VIDEO_ABSTRACT="VideoAbstract";

	private static final String FEATURE = "Feature";
	

	/**
	 * 生成<DataResult/>
	 * 
	 * @param xmlSerializer
	 * @param namespace
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	private static void generateDataResultNode(XmlSerializer xmlSerializer,
			String namespace) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// Writes a DataResult element with an empty resultCode attribute and an empty ResultText
		// CDATA child. Exceptions from startTag and endTag reach the caller, while those inside
		// generateAttrs and generateCDATANode are swallowed.
		xmlSerializer.startTag(namespace, DATA_RESULT);
		// 增加resultCode属性
		List<NameValuePair> DataResultAttrs = new ArrayList<NameValuePair>();
		String resultCode = "";
		DataResultAttrs.add(new BasicNameValuePair(RESULT_CODE, resultCode));
		// The resultCode attribute must be written before the ResultText child, while the
		// DataResult tag is still open for attributes.
		generateAttrs(namespace, xmlSerializer, DataResultAttrs);
		// 增加ResultText字段
		String ResultText = "";
		generateCDATANode(namespace, xmlSerializer, RESULT_TEXT, ResultText);
		xmlSerializer.endTag(namespace, DATA_RESULT);
	}
	
	

}
