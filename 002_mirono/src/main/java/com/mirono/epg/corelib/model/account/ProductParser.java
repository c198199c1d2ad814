/*
 * Turns an XML reply into a list of Product objects, one for each FilmProduct element. A caller
 * builds the parser with the reply text, calls parser() once, then reads getList(). Before
 * parser() runs, or if the XML factory cannot start, getList() returns null. The fields product
 * and list are filled across pull events: a start tag creates the current Product and copies its
 * attributes in, and the matching end tag appends it.
 */
package com.mirono.epg.corelib.model.account;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * 订购节目包的返回结果
 *
 */
public class ProductParser {
	/**
	 * Raw XML text given at construction; parser() reads it and never changes it.
	 */
	private String httpMessage;
	/**
	 * Product being built between a FilmProduct start tag and its end tag; null outside that span.
	 */
	private Product product;
	private List<Product> list;

	public ProductParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public List<Product> getList() {
		return list;
	}

	/**
	 * Walks every pull event once. Any exception, such as malformed XML, is printed and stops the
	 * walk, so list then keeps only the products whose end tag was already reached.
	 */
	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();

			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The reader reports START_DOCUMENT before any other event, so list becomes a
					// fresh empty list once input is accepted; a reply with no FilmProduct
					// elements gives an empty list, not null.
					list = new ArrayList<Product>();
					break;

				case XmlPullParser.START_TAG:
					// Element and attribute names are matched ignoring case, so filmproduct or PID
					// also count. Attributes not named below are skipped, and a missing attribute
					// leaves its setter uncalled.
					if ("FilmProduct".equalsIgnoreCase(xpp.getName())) {
						product = new Product();
						int count = xpp.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if ("PortalId"
									.equalsIgnoreCase(xpp.getAttributeName(i))) {
								product.setPortalId(xpp.getAttributeValue(i));
							} else if ("Pid".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setPid(xpp.getAttributeValue(i));
							} else if ("Name".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setName(xpp.getAttributeValue(i));
							} else if ("ParentId".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setParentId(xpp.getAttributeValue(i));
							} else if ("UsefulLife".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setUsefulLife(xpp.getAttributeValue(i));
							} else if ("SpId".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setSpId(xpp.getAttributeValue(i));
							} else if ("Mtype".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setMtype(xpp.getAttributeValue(i));
							} else if ("Note".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setNote(xpp.getAttributeValue(i));
							} else if ("Ptype".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setPtype(xpp.getAttributeValue(i));
							} else if ("Fee".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setFee(xpp.getAttributeValue(i));
							} else if ("Mid".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setMid(xpp.getAttributeValue(i));
							} else if ("Fid".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setFid(xpp.getAttributeValue(i));
							} else if ("Sid".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setSid(xpp.getAttributeValue(i));
							} else if ("OemType".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setOemType(xpp.getAttributeValue(i));
							} else if ("IsShare".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setIsShare(xpp.getAttributeValue(i));
							} else if ("StartTime".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setStartTime(xpp.getAttributeValue(i));
							} else if ("StopTime".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setStopTime(xpp.getAttributeValue(i));
							} else if ("CostFee".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setCostFee(xpp.getAttributeValue(i));
							} else if ("isorder".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setIsOrder(xpp.getAttributeValue(i));
							} else if ("userorder".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setUserOrder(xpp.getAttributeValue(i));
							} else if ("cancelorder".equalsIgnoreCase(xpp
									.getAttributeName(i))) {
								product.setCancelOrder(xpp.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A self-closing FilmProduct also produces an end tag, so it is added too; the
					// null check keeps an end tag with no matching start from adding anything.
					if ("FilmProduct".equalsIgnoreCase(xpp.getName())
							&& product != null) {
						list.add(product);
						// Cleared so each Product object is added once; two FilmProduct elements
						// give two distinct entries in document order.
						product = null;
					}
					break;

				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
