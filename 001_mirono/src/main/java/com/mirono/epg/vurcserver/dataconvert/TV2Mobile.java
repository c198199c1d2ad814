/*
 * Base of the XML protocol converters that turn TV-side data into messages for the mobile client.
 * Its static helpers write attributes and CDATA elements through an XmlPull XmlSerializer, and a
 * builder assembles one CategoryAbstract element from them. Callers must already have started the
 * document and any enclosing tag. Attributes must be written right after a startTag and before any
 * child, which is why generateCategoryAbstractNode writes its attribute list first. Serializer
 * exceptions are printed and swallowed, so a failure can leave partial output behind. A separate
 * reader returns a stored file from the app's MironoVURC folder as a single string.
 */
package com.mirono.epg.vurcserver.dataconvert;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

public class TV2Mobile {

	// TV端协约常量
	private static final String RESULT_TEXT = "ResultText";
	private static final String CODE = "code";
	private static final String CATEGORY_ID = "categoryId";
	private static final String COUNT = "count";
	private static final String CATEGORY_URL = "categoryUrl";
	private static final String ICON_URL = "iconUrl";
	private static final String PAGE_URL = "pageUrl";
	private static final String ROOT_NODE = "Category";
	private static final String RESULT_CODE = "resultCode";
	private static final String DATA_RESULT = "DataResult";
	private static final String CATEGORY_NAME = "CategoryName";
	private static final String CATEGORY_ABSTRACT = "CategoryAbstract";
	private static final String CATEGORY_INTRODUCTION = "CategoryIntroduction";
	private static final String SUB_CATEGORY_ABSTRACT_ARRAY = "SubCategoryAbstractArray";

	private static final String TAG = "TV2Mobile";

	public static final String MOBLIE_CATEGORY_FILE = "category";
	public static final String FILE_Suffix = ".xml";

	public static final String MIRONO_VURC = "MironoVURC";

	/**
	 * A null or empty list returns without writing anything. Pairs are written in list order, and
	 * an error on one pair is printed before the loop moves to the next.
	 */
	protected static void generateAttrs(String namespace,
			XmlSerializer xmlSerializer, List<NameValuePair> attrList) {
		if (attrList == null || attrList.size() <= 0) {
			return;
		}
		int count = attrList.size();
		for (int i = 0; i < count; i++) {
			NameValuePair nameValuePair = attrList.get(i);
			try {
				String name = nameValuePair.getName();
				String value = nameValuePair.getValue();
				xmlSerializer.attribute(namespace, name, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes a complete key element whose only content is the value as a CDATA section. The
	 * serializer must sit inside an open element that has no pending attributes.
	 */
	protected static void generateCDATANode(String namespace,
			XmlSerializer xmlSerializer, String key, String value) {
		NameValuePair nameValuePair = new BasicNameValuePair(key, value);
		try {
			xmlSerializer.startTag(namespace, nameValuePair.getName());
			xmlSerializer.cdsect(nameValuePair.getValue());
			xmlSerializer.endTag(namespace, nameValuePair.getName());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成<CategoryAbstract/>
	 * 
	 * @param namespace
	 * @param xmlSerializer
	 * @param categoryId
	 * @param code
	 * @param count
	 * @param categoryUrl
	 * @param pageUrl
	 * @param iconUrl
	 * @param CategoryName
	 * @param CategoryIntroduction
	 */
	protected static void generateCategoryAbstractNode(String namespace,
			XmlSerializer xmlSerializer, String categoryId, String code,
			String count, String categoryUrl, String pageUrl, String iconUrl,
			String CategoryName, String CategoryIntroduction) {
		// The output is a CategoryAbstract element with six attributes, followed by CategoryName
		// and CategoryIntroduction CDATA children. If serialization fails midway, the end tag may
		// be missing.
		try {
			xmlSerializer.startTag(namespace, CATEGORY_ABSTRACT);
			List<NameValuePair> CategoryAbstractAttrs = new ArrayList<NameValuePair>();
			// 因为XmlSerializer.attribute(namespace,name,value)中不能传null否则报错
			// java.lang.IllegalArgumentException: Property or feature
			// 'http://xmlpull.org/v1/doc/properties.html#serializer-attribute-value' can
			// not
			// be set or read
			// 因为再这边无所谓，所以为了保证就导致这一属性的存在，在value值为null的时候，直接取空字符串“”
			categoryId = (categoryId == null) ? "" : categoryId;
			CategoryAbstractAttrs.add(new BasicNameValuePair(CATEGORY_ID,
					categoryId));
			code = (code == null) ? "" : code;
			CategoryAbstractAttrs.add(new BasicNameValuePair(CODE, code));
			count = (count == null) ? "" : count;
			CategoryAbstractAttrs.add(new BasicNameValuePair(COUNT, count));
			categoryUrl = (categoryUrl == null) ? "" : categoryUrl;
			CategoryAbstractAttrs.add(new BasicNameValuePair(CATEGORY_URL,
					categoryUrl));
			pageUrl = (pageUrl == null) ? "" : pageUrl;
			CategoryAbstractAttrs
					.add(new BasicNameValuePair(PAGE_URL, pageUrl));
			iconUrl = (iconUrl == null) ? "" : iconUrl;
			CategoryAbstractAttrs
					.add(new BasicNameValuePair(ICON_URL, iconUrl));
			// All attributes are written before the first child; reversing these steps would make
			// the serializer reject the attributes.
			generateAttrs(namespace, xmlSerializer, CategoryAbstractAttrs);
			// Null CategoryName and CategoryIntroduction get the same empty-string substitute as
			// the attributes, so both children always appear.
			CategoryName = CategoryName == null ? "" : CategoryName;
			generateCDATANode(namespace, xmlSerializer, CATEGORY_NAME,
					CategoryName);
			CategoryIntroduction = (CategoryIntroduction == null) ? ""
					: CategoryIntroduction;
			generateCDATANode(namespace, xmlSerializer, CATEGORY_INTRODUCTION,
					CategoryIntroduction);
			xmlSerializer.endTag(namespace, CATEGORY_ABSTRACT);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地的TV频道列表，转为String,返回给无线投屏端
	 * 
	 * @param fileName
	 *            TV频道列表名称
	 * @return 本地的TV频道列表的String
	 */
	public static String tv2moblieChannelInfo(Context context, String fileName) {
		// res stays null only when an exception escapes the outer block. A missing or unreadable
		// file is caught inside, so the method still returns the builder's contents, empty in that
		// case.
		String res = null;
		// The path is the app's files directory plus MironoVURC plus fileName; the folder name
		// comes from MIRONO_VURC.
		File file = new File(context.getFilesDir().getPath() + "/"
				+ MIRONO_VURC, fileName);
		try {
			StringBuilder sb = new StringBuilder();
			String temp = null;
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				// readLine drops line terminators and none are added back. For example, lines
				// "<a>" and "</a>" come back as "<a></a>".
				while ((temp = reader.readLine()) != null) {
					Log.d("RecommendActivity", temp);
					sb.append(temp);
				}
				reader.close();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
				if (reader != null) {
					reader.close();
				}
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			res= sb.toString();
			Log.d("RecommendActivity", String.valueOf(res.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
