/*
 * Builds the XML request bodies that the demo client sends, each returned as a String, and hands
 * incoming response streams to DataResultParser. Every generate method follows the same path:
 * create a fresh Android XmlSerializer over a StringWriter, open a utf-8 document, write one root
 * element, add its attributes (mostly through CommonXml.generateAttrs), add any child elements
 * with text, then close the root and the document and return the writer's contents. The statistics
 * path is layered: generateStatisticsData writes the MessageArray root, then preGenerateHeaderXml
 * and preGenerateMsgXml fill it through MsgXmlHelpInfo holders and MsgXml. Errors are caught and
 * printed; the statistics method then returns an empty string and the other serializer-based
 * builders return null.
 */
package com.mirono.android.client.pageresultlibrarydemo.model.parser;

import android.util.Xml;

import com.mirono.android.client.pageresultlibrarydemo.model.DataResult;
import com.mirono.android.client.pageresultlibrarydemo.model.Header;
import com.mirono.android.client.pageresultlibrarydemo.model.Message;
import com.mirono.android.client.pageresultlibrarydemo.model.MessageArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

public class MironoData {

	private String TAG = MironoData.class.getSimpleName();

	/**
	 * Shared instance, created on the first getInstance call and returned to every later caller.
	 */
	private static MironoData instance = null;

	/**
	 * Lazily creates the single instance on first use; after that the same object is returned, and
	 * it keeps no per-request state, since every method builds its own serializer and writer.
	 */
	public static MironoData getInstance() {
		if (instance == null) {
			instance = new MironoData();
		}
		return instance;
	}

	/**
	 * A new DataResultParser is made on each call, and its pull-based result is returned
	 * unchanged; this method does not close the stream.
	 */
	public DataResult ParseDataResult(InputStream in) {
		DataResultParser parser = new DataResultParser();
		return parser.ParseInputStreamByPull(in);
	}

	/**
	 * Returns "" for a null message or a non-positive count. Otherwise it writes a MessageArray
	 * root carrying a count attribute, then the header element, then an Array element holding one
	 * entry per message. For example, count 2 gives a root with count="2". Any exception during
	 * writing also yields "", because data is only replaced once the whole document has been
	 * written.
	 */
	public String generateStatisticsData(MessageArray message) {
		String data = "";
		if (message == null) {
			return data;
		}
		// The guard uses getCount, not the list size, so the Array section later writes every
		// message in the list whatever count says.
		if (message.getCount() <= 0) {
			return data;
		}
		List<NameValuePair> messageArrayAttrs = new ArrayList<NameValuePair>();
		messageArrayAttrs.add(new BasicNameValuePair("count", String
				.valueOf(message.getCount())));
		XmlSerializer serializer = null;
		try {
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			// Passing "utf-8" and false puts that encoding and standalone='no' into the XML
			// declaration that every method here emits.
			serializer.startDocument("utf-8", false);

			String startTag = "MessageArray";
			serializer.startTag(nameSpace, startTag);
			// The list was just built with a single pair, so this loop writes only the count
			// attribute onto the root.
			if (messageArrayAttrs != null && messageArrayAttrs.size() > 0) {
				int size = messageArrayAttrs.size();
				for (int i = 0; i < size; i++) {
					NameValuePair pair = messageArrayAttrs.get(i);
					serializer.attribute(nameSpace, pair.getName(),
							pair.getValue());
				}
			}

			// Order matters: XmlSerializer accepts attribute() calls only right after startTag.
			// The root's attributes must therefore be written before the header child opens, and
			// the header must precede the Array element.
			preGenerateHeaderXml(message, serializer, nameSpace);
			preGenerateMsgXml(message, serializer, nameSpace);
			serializer.endTag(nameSpace, startTag);
			serializer.endDocument();
			// Only reached after endDocument succeeds, so a partial document is never returned.
			data = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Attributes for one message element, always in the order type, value, createdTime; the long
	 * is turned into text by concatenation, so 1500 becomes "1500".
	 */
	private List<NameValuePair> getUpgradeReportMsgAttrs(String type,
			String value, long createdTime) {
		List<NameValuePair> nodeMsgAttrs = new ArrayList<NameValuePair>();
		nodeMsgAttrs.add(new BasicNameValuePair("type", type));
		nodeMsgAttrs.add(new BasicNameValuePair("value", value));
		nodeMsgAttrs.add(new BasicNameValuePair("createdTime", "" + createdTime));
		return nodeMsgAttrs;
	}

	/**
	 * Header attributes in a fixed order of seven; the values are passed through unchanged,
	 * including null ones.
	 */
	private List<NameValuePair> getUpgradeReportHeaderAttrs(String hid,
			String oemid, String uid, String appId, String appName,
			String appVersion, String packageName) {
		List<NameValuePair> nodeHeaderAttrs = new ArrayList<NameValuePair>();
		nodeHeaderAttrs.add(new BasicNameValuePair("hid", hid));
		nodeHeaderAttrs.add(new BasicNameValuePair("oemid", oemid));
		nodeHeaderAttrs.add(new BasicNameValuePair("uid", uid));
		nodeHeaderAttrs.add(new BasicNameValuePair("appId", appId));
		nodeHeaderAttrs.add(new BasicNameValuePair("appName", appName));
		nodeHeaderAttrs.add(new BasicNameValuePair("appVersion", appVersion));
		nodeHeaderAttrs.add(new BasicNameValuePair("packageName", packageName));
		return nodeHeaderAttrs;
	}

	/**
	 * Reads the header from the message and hands its seven fields to MsgXml.generateHeaderXML
	 * through a MsgXmlHelpInfo holder. A null header raises a NullPointerException here, which
	 * generateStatisticsData catches, so it returns "".
	 */
	private void preGenerateHeaderXml(MessageArray message,
			XmlSerializer serializer, String nameSpace)
			throws IllegalArgumentException, IllegalStateException, IOException {
		MsgXmlHelpInfo msgInfo = new MsgXmlHelpInfo();

		Header header = message.getHeader();
		msgInfo.setNodeHeaderAttrs(getUpgradeReportHeaderAttrs(header.getHid(),
				header.getOemid(), header.getUid(), header.getAppId(),
				header.getAppName(), header.getAppVersion(),
				header.getPackageName()));
		MsgXml.generateHeaderXML(msgInfo.getNodeHeaderAttrs(), serializer,
				nameSpace);
	}

	/**
	 * Wraps all messages in a single Array element, building a separate MsgXmlHelpInfo for each
	 * message so that body content and attributes never carry over between entries. An empty list
	 * yields an Array element with no children.
	 */
	private void preGenerateMsgXml(MessageArray message,
			XmlSerializer serializer, String nameSpace) throws Exception {
		String arrayTag = "Array";
		serializer.startTag(nameSpace, arrayTag);
		List<Message> messageArray = message.getMessageArray();
		for (Message msg : messageArray) {
			MsgXmlHelpInfo msgInfo = new MsgXmlHelpInfo();
			msgInfo.setBodyContent(msg.getBodyContent());
			msgInfo.setNodeMsgAttrs(getUpgradeReportMsgAttrs(msg.getType(),
					msg.getValue(), msg.getCreatedTime()));
			MsgXml.generateMsgXML(msgInfo.getBodyContent(),
					msgInfo.getNodeMsgAttrs(), serializer, nameSpace);
		}
		serializer.endTag(nameSpace, arrayTag);
	}

	/**
	 * newVersion is always added; errorCode is added only when it is non-null and not blank after
	 * trimming. For example, "  " is left out, while "E01" becomes errorCode="E01". Serialization
	 * is left to MsgXml.genBodyContentXML, whose result is returned as is.
	 */
	public String generateBodyContent(String appVersion, String newVersion,
			String errorCode, String errorContent) {
		List<NameValuePair> versionAttrs = new ArrayList<NameValuePair>();
		versionAttrs.add(new BasicNameValuePair("newVersion", newVersion));
		if (errorCode != null && errorCode.trim().length() > 0) {
			versionAttrs.add(new BasicNameValuePair("errorCode", errorCode));
		}

		return MsgXml.genBodyContentXML(appVersion, versionAttrs, errorContent);
	}

	/**
	 * Writes an ExceptionTrace root with version, errCode and priority attributes and one
	 * ExcepInfo child whose text is exceptionInfo. All three catch clauses only print the stack
	 * trace, so any failure ends with a null return.
	 */
	public String generateExceptionXml(String version, String errCode,
			String priority, String exceptionInfo) {
		try {
			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("version", version));
			dataAttrs.add(new BasicNameValuePair("errCode", errCode));
			dataAttrs.add(new BasicNameValuePair("priority", priority));
			
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "ExceptionTrace";
			serializer.startTag(nameSpace, startTag);
			
			// The attributes go on right after the root start tag; once ExcepInfo has opened, the
			// serializer would no longer accept attributes for the root.
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			
			String excepInfo = "ExcepInfo";
			serializer.startTag(nameSpace, excepInfo);
			// text() escapes markup characters, so exception text containing < or & still yields
			// well-formed XML.
			serializer.text(exceptionInfo);
			serializer.endTag(nameSpace, excepInfo);
			
			serializer.endTag(nameSpace, startTag);
			serializer.endDocument();
			return write.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 上传LOG时的请求信息体
	 */
	public String generateLogTraceXml(String logInfo) {
		// Produces a LogTrace root with no attributes and logInfo as its only text content; null
		// is returned if serialization throws.
		try {
			
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "LogTrace";
			serializer.startTag(nameSpace, startTag);
			
			serializer.text(logInfo);
			
			serializer.endTag(nameSpace, startTag);
			serializer.endDocument();
			return write.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes an empty HomePage element carrying four attributes in the order channelId,
	 * channelCode, page, pageSize. str stays null when anything throws, and that null is what the
	 * caller receives.
	 */
	public String generateHomePageMsgContentXml(String channelId,
			String channelCode, String page, String pageSize) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("channelId", channelId));
			dataAttrs.add(new BasicNameValuePair("channelCode", channelCode));
			dataAttrs.add(new BasicNameValuePair("page", page));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "HomePage";
			serializer.startTag(nameSpace, startTag);
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Same pattern as the home page body, with a ChannelPage root and channelName added between
	 * channelCode and page.
	 */
	public String generateChannelPageMsgContent(String channelId,
			String channelCode, String channelName, String page, String pageSize) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("channelId", channelId));
			dataAttrs.add(new BasicNameValuePair("channelCode", channelCode));
			dataAttrs.add(new BasicNameValuePair("channelName", channelName));
			dataAttrs.add(new BasicNameValuePair("page", page));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "ChannelPage";
			serializer.startTag(nameSpace, startTag);
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a FavoritePage element with only the paging attributes page and pageSize.
	 */
	public String generateFavoritePageMsgContent(String page, String pageSize) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("page", page));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "FavoritePage";
			serializer.startTag(nameSpace, startTag);
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a PlayRecordPage element with the page and pageSize attributes; it differs from the
	 * favorite page body only in the root name.
	 */
	public String generatePlayRecordPageMsgContent(String page, String pageSize) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("page", page));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "PlayRecordPage";
			serializer.startTag(nameSpace, startTag);
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a VideoDetailPage element whose only attribute is mid.
	 */
	public String generateVideoDetailPageMsgContent(String mid) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("mid", mid));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "VideoDetailPage";
			serializer.startTag(nameSpace, startTag);
			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a SearchPage root with no attributes or content; the result is a fixed document apart
	 * from serializer formatting.
	 */
	public String generateSearchPageMsgContent() {
		XmlSerializer serializer = null;
		String str = null;
		try {
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "SearchPage";
			serializer.startTag(nameSpace, startTag);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a SearchResultPage root with page, pageSize and resultCode attributes and two
	 * children. SearchWord holds searchWords as text. MidArray carries videoCount as its count
	 * attribute and mids as its text. The mids string is written as a single text node, not split
	 * into separate elements.
	 */
	public String generateSearchResultPageMsgContent(String page,
			String pageSize, String resultCode, String searchWords,
			String videoCount, String mids) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("page", page));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			dataAttrs.add(new BasicNameValuePair("resultCode", resultCode));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "SearchResultPage";
			serializer.startTag(nameSpace, startTag);

			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);

			// startTag is reused for each child name; each start and end pair must use the same
			// name for the document to nest correctly.
			startTag = "SearchWord";
			serializer.startTag(nameSpace, startTag);
			serializer.text(searchWords);
			serializer.endTag(nameSpace, startTag);
			
			startTag = "MidArray";
			serializer.startTag(nameSpace, startTag);
			List<NameValuePair> midArrayAttr = new ArrayList<NameValuePair>();
			midArrayAttr.add(new BasicNameValuePair("count", videoCount));
			// The count attribute must be written before text(mids), because no attribute can be
			// added once content has started.
			CommonXml.generateAttrs(nameSpace, serializer, midArrayAttr);
			serializer.text(mids);
			serializer.endTag(nameSpace, startTag);

			// The name is reset to the root so that endTag matches the element that is still open;
			// closing with the child's name would fail.
			startTag = "SearchResultPage";
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes an OrderPage root with no attributes or content.
	 */
	public String generateOrderPageMsgContent() {
		XmlSerializer serializer = null;
		String str = null;
		try {
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "OrderPage";
			serializer.startTag(nameSpace, startTag);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a RechargePage root with no attributes or content.
	 */
	public String generateRechargePageMsgContent() {
		XmlSerializer serializer = null;
		String str = null;
		try {
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "RechargePage";
			serializer.startTag(nameSpace, startTag);
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a SwitchChannel element with srcChannelId and targetChannelId attributes, in that
	 * order.
	 */
	public String generateSwitchChannelMsgContent(String srcChannelId,
			String targetChannelId) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("srcChannelId", srcChannelId));
			dataAttrs.add(new BasicNameValuePair("targetChannelId",
					targetChannelId));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "SwitchChannel";
			serializer.startTag(nameSpace, startTag);

			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);

			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a ChangePageIndex element with six attributes: the source and target page, the page
	 * size, and the channel id, code and name.
	 */
	public String generateChangePageIndexMsgContent(String srcPage,
			String targetPage, String pageSize, String channelId,
			String channelCode, String channelName) {
		XmlSerializer serializer = null;
		String str = null;
		try {
			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("srcPage", srcPage));
			dataAttrs.add(new BasicNameValuePair("targetPage", targetPage));
			dataAttrs.add(new BasicNameValuePair("pageSize", pageSize));
			dataAttrs.add(new BasicNameValuePair("channelId", channelId));
			dataAttrs.add(new BasicNameValuePair("channelCode", channelCode));
			dataAttrs.add(new BasicNameValuePair("channelName", channelName));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "ChangePageIndex";
			serializer.startTag(nameSpace, startTag);

			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);

			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a Search root with a searchAtPage attribute and a SearchWord child holding
	 * searchWords as escaped text. As in the search result body, the root name is restored before
	 * the final endTag.
	 */
	public String generateSearchMsgContent(String searchAtPage,
			String searchWords) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs
					.add(new BasicNameValuePair("searchAtPage", searchAtPage));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "Search";
			serializer.startTag(nameSpace, startTag);

			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);

			startTag = "SearchWord";
			serializer.startTag(nameSpace, startTag);
			serializer.text(searchWords);
			serializer.endTag(nameSpace, startTag);

			startTag = "Search";
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Writes a PlayOperation root with operationType, playtime, mid, sid and fid attributes.
	 * videoName is not added as an attribute but goes into a VideoName child element written after
	 * them.
	 */
	public String generatePlayOperationMsgContent(String operationType,
			String playtime, String mid, String sid, String fid,
			String videoName) {
		XmlSerializer serializer = null;
		String str = null;
		try {

			List<NameValuePair> dataAttrs = new ArrayList<NameValuePair>();
			dataAttrs.add(new BasicNameValuePair("operationType", operationType));
			dataAttrs.add(new BasicNameValuePair("playtime", playtime));
			dataAttrs.add(new BasicNameValuePair("mid",mid));
			dataAttrs.add(new BasicNameValuePair("sid",sid));
			dataAttrs.add(new BasicNameValuePair("fid",fid));
			serializer = Xml.newSerializer();
			StringWriter write = new StringWriter();
			String nameSpace = null;
			serializer.setOutput(write);
			serializer.startDocument("utf-8", false);

			String startTag = "PlayOperation";
			serializer.startTag(nameSpace, startTag);

			CommonXml.generateAttrs(nameSpace, serializer, dataAttrs);
			
			startTag = "VideoName";
			serializer.startTag(nameSpace, startTag);
			// Because the name is carried as element text, it is escaped as character data rather
			// than as an attribute value.
			serializer.text(videoName);
			serializer.endTag(nameSpace, startTag);

			startTag = "PlayOperation";
			serializer.endTag(nameSpace, startTag);

			serializer.endDocument();
			str = write.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

}
