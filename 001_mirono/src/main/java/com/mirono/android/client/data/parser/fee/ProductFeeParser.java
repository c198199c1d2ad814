package com.mirono.android.client.data.parser.fee;

import android.content.Context;

import com.mirono.android.client.data.model.fee.FilmProduct;
import com.mirono.android.client.data.model.fee.ProductSet;
import com.mirono.android.client.data.parser.CommonParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the products of a film: &lt;ProductSet&gt;&lt;DataResult/&gt;&lt;FilmProduct PortalId Pid Name
 * ... CostFee/&gt;...&lt;/ProductSet&gt;
 */
public class ProductFeeParser extends CommonParser {

	/**
	 * Null if the server can't be reached, the root is not ProductSet or the document can't be
	 * read.
	 */
	public ProductSet ParseUrl(String url, Context context) {
		return readUrlByPull(url, context, this::readProductSet);
	}

	private ProductSet readProductSet(XmlPullParser parser) throws XmlPullParserException, IOException {
		ProductSet productSet = null;
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (parser.getDepth() == 1 && !"ProductSet".equals(tagName)) {
					return null;
				} else if ("ProductSet".equals(tagName)) {
					productSet = new ProductSet();
					productSet.productArray = new ArrayList<FilmProduct>();
				} else if ("DataResult".equals(tagName)) {
					productSet.dataResult = parseDataResultByPull(parser);
				} else if ("ResultText".equals(tagName)) {
					productSet.dataResult.resultText = parser.nextText();
				} else if ("FilmProduct".equals(tagName)) {
					productSet.productArray.add(parseFilmProductByPull(parser));
				}
			}
		}
		return productSet;
	}

	private FilmProduct parseFilmProductByPull(XmlPullParser parser) {
		FilmProduct product = new FilmProduct();
		product.setPortalId(parser.getAttributeValue(null, "PortalId"));
		product.setPid(parser.getAttributeValue(null, "Pid"));
		product.setName(parser.getAttributeValue(null, "Name"));
		product.setParentId(parser.getAttributeValue(null, "ParentId"));
		product.setUsefulLife(parser.getAttributeValue(null, "UsefulLife"));
		product.setSpid(parser.getAttributeValue(null, "SpId"));
		product.setMtype(parser.getAttributeValue(null, "Mtype"));
		product.setNote(parser.getAttributeValue(null, "Note"));
		product.setPtype(parser.getAttributeValue(null, "Ptype"));
		product.setFee(parser.getAttributeValue(null, "Fee"));
		product.setMid(parser.getAttributeValue(null, "Mid"));
		product.setFid(parser.getAttributeValue(null, "Fid"));
		product.setSid(parser.getAttributeValue(null, "Sid"));
		product.setOemType(parser.getAttributeValue(null, "OemType"));
		product.setIsShare(parser.getAttributeValue(null, "IsShare"));
		product.setStartTime(parser.getAttributeValue(null, "StartTime"));
		product.setStopTime(parser.getAttributeValue(null, "StopTime"));
		product.setCostFee(parser.getAttributeValue(null, "CostFee"));
		return product;
	}
}
