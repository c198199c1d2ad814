/*
 * Converter for movie-detail messages, built on TV2Mobile's XML helpers. Its protected tag and
 * attribute names are shared with subclasses such as TV2MobileCollectList, while the result and
 * root names stay private. Its private DataResult writer produces the same fixed result block as
 * the subclass's own copy.
 */
package com.mirono.epg.vurcserver.dataconvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

/**
 * @category 用作影视详情的协议转换
 * 
 */
public class TV2MobileMovieDetail extends TV2Mobile {

	private static final String TAG = "TV2MobileMovieDetail";

	// TV端协约常量
	private static final String RESULT_TEXT = "ResultText";
	private static final String RESULT_CODE = "resultCode";
	private static final String DATA_RESULT = "DataResult";
	/**
	 * The root here is VideoDetail, while TV2Mobile's private ROOT_NODE is Category; each private
	 * name applies only inside its own class.
	 */
	private static final String ROOT_NODE = "VideoDetail";
	private static final String NAME = "Name";

	/**
	 * These names are protected so that list converters can emit the same video attributes.
	 */
	protected static final String FID = "fid";
	protected static final String THEME_TYPE = "ThemeType";
	protected static final String VIDEO_ABSTRACT = "VideoAbstract";
	protected static final String DIRECTOR = "Director";
	protected static final String YEAR = "year";
	protected static final String LANGUAGE = "language";
	protected static final String HD = "hd";
	protected static final String AREA = "area";
	protected static final String DURATION = "duration";
	protected static final String DETAIL_URL = "detailUrl";
	protected static final String POSTER_URL = "posterUrl";
	protected static final String BIG_POSTER_URL = "bigPosterUrl";
	protected static final String VIDEO_ID = "videoId";
	protected static final String EPISOD_COUNT = "episodCount";
	protected static final String DESCRIPTION = "Description";
	protected static final String INTRODUCTION = "Introduction";
	protected static final String ACTORS = "Actors";
	protected static final String RATING = "rating";
	protected static final String DEFAULT_PLAY_URL = "defaultPlayUrl";
	protected static final String VIDEO_TYPE = "videoType";
	protected static final String FEATURE = "Feature";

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
		// Being private static, this method belongs to this class alone. Exceptions from opening
		// and closing the tag reach the caller, and the helper calls print theirs instead.
		xmlSerializer.startTag(namespace, DATA_RESULT);
		// 增加resultCode属性
		List<NameValuePair> DataResultAttrs = new ArrayList<NameValuePair>();
		String resultCode = "";
		DataResultAttrs.add(new BasicNameValuePair(RESULT_CODE, resultCode));
		generateAttrs(namespace, xmlSerializer, DataResultAttrs);

		// 增加ResultText字段
		String ResultText = "";
		generateCDATANode(namespace, xmlSerializer, RESULT_TEXT, ResultText);

		xmlSerializer.endTag(namespace, DATA_RESULT);
	}

}
