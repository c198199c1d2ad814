/*
 * Builds the XML strings exchanged between remote-control clients and the TV side, and turns
 * incoming XML and server resources into model objects. Most generators fill a list of name/value
 * pairs for the root attributes, starting with a type and often a value. They then append the
 * shared ip and hid through setCommonAttr and hand the list, plus optional child nodes, to
 * CommonXml.common. Each _MultiTerminal variant ends by passing a string as the Body of an outer
 * Message, through generateRcMsgInfo (addressed by targetName) or generateRsMsgInfo (addressed by
 * targetClietIP). ip and hid live in static fields that only the two-argument constructor sets, so
 * they must be supplied before messages are built or the common attributes are left out. Each
 * Parse method creates a new parser per call and returns its result, after wrapping a string in a
 * stream or passing on a url, file or stream.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;

import com.mirono.android.client.data.generate.CommonXml;
import com.mirono.android.client.data.generate.controller.LoginResultXml;
import com.mirono.android.client.data.model.AboutMirono;
import com.mirono.android.client.data.model.AppInfo;
import com.mirono.android.client.data.model.Category;
import com.mirono.android.client.data.model.FeedBackType;
import com.mirono.android.client.data.model.HelpMirono;
import com.mirono.android.client.data.model.HotWords;
import com.mirono.android.client.data.model.LefeiDetail;
import com.mirono.android.client.data.model.LefeiSearchResult;
import com.mirono.android.client.data.model.LoginInfo;
import com.mirono.android.client.data.model.LoginResult;
import com.mirono.android.client.data.model.PlayRecords;
import com.mirono.android.client.data.model.PlayResume;
import com.mirono.android.client.data.model.RegisterInfo;
import com.mirono.android.client.data.model.RelatedVideos;
import com.mirono.android.client.data.model.Retrieve;
import com.mirono.android.client.data.model.SearchResult;
import com.mirono.android.client.data.model.UrlInfo;
import com.mirono.android.client.data.model.VideoDetail;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.LoginMsg;
import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.model.controller.OnlineStateInfo;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.model.fee.ProductSet;
import com.mirono.android.client.data.model.fullsearch.MovieResource;
import com.mirono.android.client.data.model.push.PushedMessage;
import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.data.parser.controller.ControllerMsgParser;
import com.mirono.android.client.data.parser.controller.DeviceInfoParser;
import com.mirono.android.client.data.parser.controller.LoginMsgParser;
import com.mirono.android.client.data.parser.controller.LoginResultMsgParser;
import com.mirono.android.client.data.parser.controller.ResponseMsgParser;
import com.mirono.android.client.data.parser.fee.ProductFeeParser;
import com.mirono.android.client.data.parser.push.PushedMessageParser;
import com.mirono.android.client.data.parser.transscreen.ContentMsgParser;
import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The ip and hid read by every generator are static, so all instances, the singleton or not, share
 * whichever values the most recent two-argument construction stored.
 */
public class MironoData {
	/**
	 * Log tag passed to every Logger.debug call in this class.
	 */
	private static final String TAG = "MironoData";
	/**
	 * Local ip written by the two-argument constructor. setCommonAttr adds it as the ip attribute
	 * only when it is non-null and non-empty, and several wrappers reuse it as the address of the
	 * outer message.
	 */
	private static String mIp;
	/**
	 * Device id written by the two-argument constructor and emitted as the hid attribute under the
	 * same non-empty rule as mIp; unlike mIp it is never used as an address.
	 */
	private static String mHid;
	/**
	 * Object cached by both GetInstance overloads. Once set it is never replaced, so a later
	 * GetInstance(ip, hid) returns it without touching mIp or mHid.
	 */
	private static MironoData instance = null;

	/**
	 * Leaves mIp and mHid as they are, so an object made this way uses whatever values an earlier
	 * two-argument construction stored, or emits no ip and hid if there was none.
	 */
	public MironoData() {
	}
	/**
	 * 
	 * @param ip
	 *            本机IP
	 * @param hid
	 *            设备Id
	 */
	public MironoData(String ip, String hid) {
		// Writes the static fields, not instance ones, so creating any MironoData with arguments
		// changes the ip and hid that the singleton and every other instance emit from then on.
		mIp = ip;
		mHid = hid;
	}
	
	/**
	 * 通过单例获得对象（有参数）
	 */
	public static MironoData GetInstance(String ip, String hid) {
		// The arguments are used only when no instance exists yet. If GetInstance() ran first, the
		// ip and hid passed here are ignored and the common attributes stay absent unless the
		// constructor is called directly.
		if (instance == null) {
			instance = new MironoData(ip, hid);
		}
		return instance;
	}
	
	/**
	 * 通过单例获得对象（无参数）
	 */
	public static MironoData GetInstance() {
		// Creates an instance without setting ip or hid. It shares one cache slot with the
		// two-argument version, so whichever overload is called first decides what gets stored.
		if (instance == null) {
			instance = new MironoData();
		}
		return instance;
	}
	
	/**
	 * 设置公共节点属性
	 * 
	 * @param rootAttrs
	 */
	private void setCommonAttr(List<NameValuePair> rootAttrs) {
		// Empty strings count as missing: with mIp "" and mHid "abc" only the hid pair is added.
		// The pairs are appended, so where they sit in the list depends on where each generator
		// calls this method.
		if (mIp != null && mIp.length() > 0) {
			rootAttrs.add(new BasicNameValuePair("ip", mIp));
		}
		if (mHid != null && mHid.length() > 0) {
			rootAttrs.add(new BasicNameValuePair("hid", mHid));
		}
	}
	
	/**
	 * Public holder field. No method in this class assigns it; ParseFeedBackType returns its
	 * result without storing it here.
	 */
	public FeedBackType feedBackType;
	
	/**
	 * Shared connection timeout value, 30 * 1000 = 30000. It is static and mutable, so a change
	 * made here applies to every reader.
	 */
	public static int connTimeOutTime = 30 * 1000;
	/**
	 * Read timeout with the same 30000 value and the same shared, mutable scope as
	 * connTimeOutTime.
	 */
	public static int readTimeOutTime = 30 * 1000;
	
	/**
	 * This field and the model fields that follow start null, and no method here writes them. The
	 * matching Parse methods only return their results, so callers that want a result kept must
	 * assign it themselves.
	 */
	public Category startVideoCategories = null;
	
	public Category category = null;
	
	public VideoDetail videoDetail = null;
	
	public LefeiDetail lefeiDetail = null;
	
	public SearchResult searchResult = null;
	
	public LefeiSearchResult lefeiSearchResult = null;
	
	public RelatedVideos relatedVideos = null;
	
	public HotWords hotWords = null;
	
	public PlayResume playResume = null;

	public PlayRecords playRecords = null;

	public Retrieve retrieve = null;

	public AppInfo appInfo = null;

	public AboutMirono aboutMirono = null;

	/**
	 * 生成方向键的消息内容
	 * 
	 * @param value
	 *            取值：MoveUp, MoveDown, MoveLeft, MoveRight
	 */
	public String generateDirectonKeyInfo(String value) {
		// Sets the pattern most generators repeat: type first, then value, then ip and hid, all as
		// root attributes of a Message with no child nodes (null). With ip and hid set, MoveUp
		// gives four pairs: type=Rc_Move, value=MoveUp, ip, hid; with neither set it gives two.
		// value is not checked against the four documented names, so any string is written.
		String resultStr = "";
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_Move"));
		rootAttrs.add(new BasicNameValuePair("value", value));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);
		
		Logger.debug(TAG, "生成的xml" + resultStr);

		return resultStr;
	}

	/**
	 * 生成方向键上的消息内容
	 */
	public String generateDirectonKeyInfoUp() {

		// Fixes value to MoveUp; the Down, Left and Right helpers below differ only in the value
		// they pass.
		return generateDirectonKeyInfo("MoveUp");
	}

	/**
	 * 生成多终端的方向键上的消息内容
	 */
	public String generateDirectonKeyInfoUp_MultiTerminal() {
		// Wraps the inner Rc_Move message as the Body of an outer Message whose targetName is the
		// fixed string com.vurc.system, not a caller-supplied target. The other direction-key
		// wrappers use the same constant.
		String resultStr = generateRcMsgInfo(
				generateDirectonKeyInfo("MoveUp"),
				"com.vurc.system");

		return resultStr;
	}

	/**
	 * 生成方向键下的消息内容
	 */
	public String generateDirectonKeyInfoDown() {

		return generateDirectonKeyInfo("MoveDown");
	}

	/**
	 * 生成多终端的方向键下的消息内容
	 */
	public String generateDirectonKeyInfoDown_MultiTerminal() {
		// Same two-step build as the MoveUp wrapper: inner message first, then the com.vurc.system
		// envelope.
		String resultStr = generateRcMsgInfo(
				generateDirectonKeyInfo("MoveDown"),
				"com.vurc.system");

		return resultStr;
	}

	/**
	 * 生成方向键左的消息内容
	 */
	public String generateDirectonKeyInfoLeft() {
		return generateDirectonKeyInfo("MoveLeft");
	}

	/**
	 * 生成多终端的方向键左的消息内容
	 */
	public String generateDirectonKeyInfoLeft_MultiTerminal() {
		// The inner message is built completely, including ip and hid, before it is nested, so the
		// outer layer adds only targetName.
		String resultStr = generateRcMsgInfo(
				generateDirectonKeyInfo("MoveLeft"),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成方向键右的消息内容
	 */
	public String generateDirectonKeyInfoRight() {
		return generateDirectonKeyInfo("MoveRight");
	}

	/**
	 * 生成多终端的方向键右的消息内容
	 */
	public String generateDirectonKeyInfoRight_MultiTerminal() {
		String resultStr = generateRcMsgInfo(
				generateDirectonKeyInfo("MoveRight"),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成确定或者返回的消息内容
	 * 
	 * @param value
	 *            Enter 或 Back
	 */
	public String generateEnterOrBackInfo(String value) {
		// Same shape as the direction-key message, but with type Rc_Navigation. value is written
		// verbatim, so anything other than Enter or Back still produces a message.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_Navigation"));
		rootAttrs.add(new BasicNameValuePair("value", value));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成确定键的消息内容
	 */
	public String generateEnterOrBackInfoEnter() {
		return generateEnterOrBackInfo("Enter");
	}

	/**
	 * 生成多终端的确定键的消息内容
	 */
	public String generateEnterOrBackInfoEnter_MultiTerminal() {
		// The Enter and Back wrappers, like the direction keys, always target com.vurc.system.
		String resultStr = generateRcMsgInfo(
				generateEnterOrBackInfo("Enter"),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成返回键的消息内容
	 */
	public String generateEnterOrBackInfoBack() {
		return generateEnterOrBackInfo("Back");
	}

	/**
	 * 生成多终端的返回键的消息内容
	 */
	public String generateEnterOrBackInfoBack_MultiTerminal() {
		String resultStr = generateRcMsgInfo(
				generateEnterOrBackInfo("Back"),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成声音控制内容
	 */
	public String generateVolumnControlInfo(int value) {
		// The int goes through Integer.toString, so a step of -1 becomes the attribute text -1 and
		// 5 becomes 5. No range check is made, so any int value is sent.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_VolumeControl"));
		rootAttrs.add(new BasicNameValuePair("value", Integer.toString(value)));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端的声音控制内容
	 */
	public String generateVolumnControlInfo_MultiTerminal(int value,
			String targerName) {

		// Unlike the key wrappers, the volume wrapper takes its target from the caller, through
		// the parameter named targerName.
		String resultStr = generateRcMsgInfo(generateVolumnControlInfo(value),
				targerName);

		return resultStr;
	}

	/**
	 * 生成播放控制内容
	 * 
	 * @param playOrPauseOrStopValue
	 *            Play或Pause或Stop
	 */
	public String generatePlayControlInfo(String playOrPauseOrStopValue) {
		// value is taken as given. The three helpers below pass Play, Pause and Stop, and each
		// _MultiTerminal twin wraps the same inner message for a target the caller chooses.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_PlayControl"));
		rootAttrs.add(new BasicNameValuePair("value", playOrPauseOrStopValue));

		setCommonAttr(rootAttrs);
		
		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成播放的controller内容
	 */
	public String generatePlayControlInfoPlay() {
		return generatePlayControlInfo("Play");
	}

	/**
	 * 生成多终端播放的controller
	 */
	public String generatePlayControlInfoPlay_MultiTerminal(String targetName) {

		// Builds the inner Play message with ip and hid first, then nests it under the caller's
		// targetName.
		String resultStr = generateRcMsgInfo(
				generatePlayControlInfo("Play"),
				targetName);

		return resultStr;
	}

	/**
	 * 生成暂停的controller内容
	 */
	public String generatePlayControlInfoPause() {
		return generatePlayControlInfo("Pause");
	}

	/**
	 * 生成多终端的暂停的controller内容
	 */
	public String generatePlayControlInfoPause_MultiTerminal(String targetName) {

		String resultStr = generateRcMsgInfo(
				generatePlayControlInfo("Pause"),
				targetName);

		return resultStr;
	}

	/**
	 * 生成停止的controller内容
	 */
	public String generatePlayControlInfoStop() {
		return generatePlayControlInfo("Stop");
	}

	/**
	 * 生成多终端停止的controller内容
	 */
	public String generatePlayControlInfoStop_MultiTerminal(String targetName) {

		String resultStr = generateRcMsgInfo(
				generatePlayControlInfo("Stop"),
				targetName);

		return resultStr;
	}

	/**
	 * 生成快进快退控制内容
	 */
	public String generatePlayProgressControlInfo(int value) {
		// Integer.toString keeps the sign, so -30 and 30 produce distinct value attributes; no
		// clamping is applied before the value is written.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_PlayProgressControl"));
		rootAttrs.add(new BasicNameValuePair("value", Integer.toString(value)));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * 生成多终端快进快退控制内容
	 */
	public String generatePlayProgressControlInfo_MultiTerminal(int value,
			String targetName) {
		
		// Wraps the progress message for the caller's target; the int is already a string inside
		// the inner message by this point.
		String reString = generateRcMsgInfo(
				generatePlayProgressControlInfo(value), targetName);
		return reString;
	}
	
	/**
	 * 生成搜索的内容
	 * 
	 * @param searchKey
	 *            搜索的关键字
	 */
	public String generateSearchWordInfo(String searchKey) {
		// The keyword goes in a Body child node instead of a value attribute, and the message has
		// no value attribute at all. setCommonAttr runs right after type, so the list is type, ip,
		// hid.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs
				.add(new BasicNameValuePair("type", "Rc_SearchWord"));

		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", searchKey));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端的搜索的内容
	 * 
	 * @param searchKey
	 *            搜索的关键字
	 */
	public String generateSearchWordInfo_MultiTerminal(String searchKey,
			String targetName) {

		// The search text travels two levels down: inside the inner message's Body, which is
		// itself the outer message's Body.
		String resultStr = generateRcMsgInfo(
				generateSearchWordInfo(searchKey), targetName);

		return resultStr;
	}

	/**
	 * 生成页面切换控制内容
	 * 
	 * @param value
	 *            取值FirstPage, LastPage, PageUp, PageDown
	 */
	public String generatePageIndexChangedInfo(String value) {
		// Same type/value/common-attributes pattern as the key messages, with type
		// Rc_PageIndexChanged. The four helpers below each fix one of the documented values.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_PageIndexChanged"));
		rootAttrs.add(new BasicNameValuePair("value", value));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端的页面切换控制内容
	 * 
	 * @param value
	 *            取值FirstPage, LastPage, PageUp, PageDown
	 */
	public String generatePageIndexChangedInfo_MultiTerminal(String value,
			String targetName) {
		// Shared wrapping step for all four page helpers; the caller chooses the target.
		String resultStr = generateRcMsgInfo(
				generatePageIndexChangedInfo(value), targetName);
		return resultStr;
	}

	/**
	 * 生成首页的消息内容
	 */
	public String generatePageIndexChangedInfoFirstPage() {
		return generatePageIndexChangedInfo("FirstPage");
	}

	/**
	 * 生成多终端的首页的消息内容
	 */
	public String generatePageIndexChangedInfoFirstPage_MultiTerminal(
			String targetName) {
		// Routes through generatePageIndexChangedInfo_MultiTerminal instead of calling
		// generateRcMsgInfo directly, so the four page wrappers share one path. The result equals
		// wrapping generatePageIndexChangedInfo("FirstPage").
		String resultStr = generatePageIndexChangedInfo_MultiTerminal(
				"FirstPage", targetName);
		return resultStr;
	}

	/**
	 * 生成尾页的消息内容
	 */
	public String generatePageIndexChangedInfoLastPage() {
		return generatePageIndexChangedInfo("LastPage");
	}

	/**
	 * 多终端尾页控制
	 * 
	 * @param targetName
	 */
	public String generatePageIndexChangedInfoLastPage_MultiTerminal(
			String targetName) {
		String resultStr = generatePageIndexChangedInfo_MultiTerminal(
				"LastPage", targetName);
		return resultStr;
	}

	/**
	 * 生成上页的消息内容
	 */
	public String generatePageIndexChangedInfoPageUp() {
		return generatePageIndexChangedInfo("PageUp");
	}

	/**
	 * 多终端上页控制
	 * 
	 * @param targetName
	 */
	public String generatePageIndexChangedInfoPageUp_MultiTerminal(
			String targetName) {
		String resultStr = generatePageIndexChangedInfo_MultiTerminal(
				"PageUp", targetName);
		return resultStr;
	}

	/**
	 * 生成下页的消息内容
	 */
	public String generatePageIndexChangedInfoPageDown() {
		return generatePageIndexChangedInfo("PageDown");
	}

	/**
	 * 多终端下页控制
	 * 
	 * @param targetName
	 */
	public String generatePageIndexChangedInfoPageDown_MultiTerminal(
			String targetName) {
		String resultStr = generatePageIndexChangedInfo_MultiTerminal(
				"PageDown", targetName);
		return resultStr;
	}

	/**
	 * 生成请求有几个分类的消息内容
	 */
	public String generateRequestCategoryArrayInfo() {
		// Only type plus the common attributes: no value and no child nodes, so the root element
		// is the whole request.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestCategoryArray"));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端的请求有几个分类的消息内容
	 */
	public String generateRequestCategoryArrayInfo_MultiTerminal(
			String targetName) {
		// Wraps the category-array request for the caller's target instead of the fixed
		// com.vurc.system string.
		String resultStr = generateRcMsgInfo(generateRequestCategoryArrayInfo(),
				targetName);
		return resultStr;
	}

	/**
	 * 生成根据点击分类请求更小分类的消息内容
	 * 
	 * @param categoryId
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestCategoryInfo(String categoryId,
			int pageIndex, int pageSize, boolean requestSubCategory) {
		// Here setCommonAttr runs before the paging pairs, so the list order is type, ip, hid,
		// categoryId, pageIndex, pageSize, requestSubCategory. With categoryId 12, pageIndex 1,
		// pageSize 20 and true, the last four pairs hold the strings 12, 1, 20 and true.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestCategory"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("categoryId", categoryId));
		rootAttrs
				.add(new BasicNameValuePair("pageIndex", Integer
						.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));
		rootAttrs.add(new BasicNameValuePair("requestSubCategory", Boolean
				.toString(requestSubCategory)));

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端点击分类获取更小分类
	 * 
	 * @param categoryId
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestCategoryInfo_MultiTerminal(String categoryId,
			int pageIndex, int pageSize, boolean requestSubCategory,
			String targetName) {
		// All four request parameters pass through unchanged into the inner message before it is
		// wrapped.
		String resultStr = generateRcMsgInfo(
				generateRequestCategoryInfo(categoryId, pageIndex, pageSize,
						requestSubCategory), targetName);
		return resultStr;
	}

	/**
	 * 生成请求收藏列表的消息内容
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestFavoriteInfo(int pageIndex, int pageSize) {
		// Pages through favorites with pageIndex and pageSize written as decimal strings. An empty
		// Body node is added, whereas the category request passes null for nodes.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestFavorite"));

		setCommonAttr(rootAttrs);

		rootAttrs
				.add(new BasicNameValuePair("pageIndex", Integer
						.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端请求收藏列表的消息内容
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestFavoriteInfo_MultiTerminal(int pageIndex,
			int pageSize, String targetName) {
		String resultStr = generateRcMsgInfo(generateRequestFavoriteInfo(
				pageIndex, pageSize), targetName);
		return resultStr;
	}

	/**
	 * 生成点击分类请求视频列表的消息，只发送categoryUrl和分页信息
	 * 
	 * @param categoryUrl
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestCategoryVideoInfo(
			String categoryUrl, int categoryId, int parentCategoryId, int pageIndex,
			int pageSize) {
		// The list ends with pageIndex, pageSize and categoryUrl in that order, and an empty Body
		// node is attached. Only these values, with type and the common attributes, go into the
		// message.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestCategoryVideo"));

		setCommonAttr(rootAttrs);

		rootAttrs
				.add(new BasicNameValuePair("pageIndex", Integer
						.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));
		rootAttrs.add(new BasicNameValuePair("categoryUrl",
				categoryUrl));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端点击分类请求视频列表的消息
	 * 
	 * @param categoryUrl
	 * @param pageIndex
	 * @param pageSize
	 * @param targetName
	 */
	public String generateRequestCategoryVideoInfo_MultiTerminal(
			String categoryUrl, int categoryId, int parentCategoryId, int pageIndex,
			int pageSize, String targetName) {
		// Forwards every argument to the single-terminal builder unchanged, then adds the
		// targetName envelope.
		String resultStr = generateRcMsgInfo(generateRequestCategoryVideoInfo(
				categoryUrl, categoryId, parentCategoryId, pageIndex, pageSize), targetName);
		return resultStr;
	}

	/**
	 * 生成请求播放记录的消息内容
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	public String generateRequestPlayRecordInfo(int pageIndex, int pageSize) {
		// Same layout as the favorite request, with type Rc_RequestPlayRecord: common attributes,
		// then paging, then an empty Body.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestPlayRecord"));

		setCommonAttr(rootAttrs);

		rootAttrs
				.add(new BasicNameValuePair("pageIndex", Integer
						.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端请求播放记录的消息内容
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return 生成多终端请求播放记录的消息内容
	 */
	public String generateRequestPlayRecordInfo_MultiTerminal(int pageIndex,
			int pageSize, String targetName) {
		String resultStr = generateRcMsgInfo(generateRequestPlayRecordInfo(
				pageIndex, pageSize), targetName);
		return resultStr;
	}

	/**
	 * 生成跳转视频详情的消息内容
	 * 
	 * @param videoId
	 */
	public String generateJumpToVideoDetailInfo(String videoId) {
		// The video id goes into value after the common attributes, and an empty Body node is
		// still added.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_JumpToVideoDetail"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("value", videoId));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端跳转视频详情的消息内容
	 * 
	 * @param videoId
	 */
	public String generateJumpToVideoDetailInfo_MultiTerminal(String videoId,
			String targetName) {

		String resultStr = generateRcMsgInfo(generateJumpToVideoDetailInfo(videoId),
				targetName);
		return resultStr;
	}

	/**
	 * 生成删除收藏的message
	 */
	public String generateRemoveFavoriteInfo(String videoId) {
		// Removes one favorite, identified by the id in value. The remove-all variant below sends
		// an empty value instead.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RemoveFavorite"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("value", videoId));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端删除收藏的message
	 * 
	 * @param videoId
	 */
	public String generateRemoveFavoriteInfo_MultiTerminal(String videoId,
			String targetName) {
		String resultStr = generateRcMsgInfo(generateRemoveFavoriteInfo(videoId),
				targetName);
		return resultStr;
	}

	/**
	 * 生成删除全部收藏的message
	 */
	public String generateRemoveAllFavoriteInfo() {
		// value is present but empty, so receivers see the attribute with no text rather than no
		// attribute.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RemoveAllFavorite"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("value", ""));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端删除全部收藏的message
	 */
	public String generateRemoveAllFavoriteInfo_MultiTerminal(String targetName) {
		String resultStr = generateRcMsgInfo(generateRemoveAllFavoriteInfo(),
				targetName);
		return resultStr;
	}

	/**
	 * 生成删除播放记录的message
	 */
	public String generateRemovePlayRecordInfo(String videoId) {
		// Mirror of the single-favorite removal, with type Rc_RemovePlayRecord and the id in
		// value.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RemovePlayRecord"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("value", videoId));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端删除播放记录的message
	 * 
	 * @param videoId
	 */
	public String generateRemovePlayRecordInfo_MultiTerminal(String videoId,
			String targetName) {
		String resultStr = generateRcMsgInfo(generateRemovePlayRecordInfo(videoId),
				targetName);
		return resultStr;
	}

	/**
	 * 生成删除全部播放记录的message
	 */
	public String generateRemoveAllPlayRecordInfo() {
		// Same empty-value form as the remove-all-favorites message, with type
		// Rc_RemoveAllPlayRecord.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RemoveAllPlayRecord"));

		setCommonAttr(rootAttrs);

		rootAttrs.add(new BasicNameValuePair("value", ""));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端删除全部播放记录的message
	 */
	public String generateRemoveAllPlayRecordInfo_MultiTerminal(String targetName) {
		String resultStr = generateRcMsgInfo(generateRemoveAllPlayRecordInfo(),
				targetName);
		return resultStr;
	}
	/**
	 * 生成播放视频的消息内容
	 * 
	 * @param videoid
	 */
	public String generatePlayVideoInfo(String videoid) {
		// value is added before setCommonAttr, so the order is type, value, ip, hid, and no child
		// nodes are passed.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_PlayVideo"));
		rootAttrs.add(new BasicNameValuePair("value", videoid));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);
		
		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端播放视频的消息内容
	 * 
	 * @param videoid
	 */
	public String generatePlayVideoInfo_MultiTerminal(String videoid,
			String targetName) {
		String resultStr = generateRcMsgInfo(generatePlayVideoInfo(videoid),
				targetName);
		return resultStr;
	}
	
	/**
	 * 生成分享的消息内容
	 */
	public String generateShareInfo() {
		// Type and common attributes only; the message carries nothing about what is shared.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_Share"));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * 生成多终端分享的消息内容
	 */
	public String generateShareInfo_MultiTerminal(String targetName) {
		String resultStr = generateRcMsgInfo(generateShareInfo(),
				targetName);
		return resultStr;
	}
	
	/**
	 * 生成发送进度信息
	 * 
	 * @param currentPostion
	 * @param totalProgress
	 */
	public String generateProgressInfo(int currentPostion, int totalProgress) {
		// Both numbers are written as decimal strings under currentPostion and totalProgress,
		// before the common attributes. For 45 of 120 the pairs are currentPostion=45 and
		// totalProgress=120. No check keeps the position within the total.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs
				.add(new BasicNameValuePair("type", "Rc_Progress"));
		rootAttrs.add(new BasicNameValuePair("currentPostion", Integer
				.toString(currentPostion)));
		rootAttrs.add(new BasicNameValuePair("totalProgress", Integer
				.toString(totalProgress)));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);
		
		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端发送进度信息
	 * 
	 * @param currentPostion
	 * @param totalProgress
	 */
	public String generateProgressInfo_MultiTerminal(int currentPostion,
			int totalProgress, String targetName) {
		String resultStr = generateRcMsgInfo(generateProgressInfo(currentPostion,
				totalProgress), targetName);
		return resultStr;
	}

	// ResponseMsg

	/**
	 * 生成ResponseMsgInfo
	 * 
	 * @param msg
	 * @param value
	 */
	public String generateResponseMsgInfo(String msg, String value) {
		// Builds the TV_Response envelope that every generateResponseMsgInfo* helper uses: value
		// names what is being answered and msg goes into Body. It never calls setCommonAttr, so
		// responses carry no ip or hid at this level.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"TV_Response"));
		rootAttrs.add(new BasicNameValuePair("value", value));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", msg));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成分类的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoCategory(String msg) {
		// For example, a msg holding category XML gives a TV_Response with value categoryInfo and
		// that XML as its Body.
		String resultStr = generateResponseMsgInfo(msg,
				"categoryInfo");

		return resultStr;
	}

	/**
	 * 生成多终端分类的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoCategory_MultiTerminal(String msg) {
		// Two layers: the TV_Response sits inside a Message addressed by targetClietIP.
		String resultStr = generateRsMsgInfo(generateResponseMsgInfoCategory(msg),
				mIp);

		return resultStr;
	}
	
	/**
	 * 生成退出或进入系统的ResponseMsgInfo
	 * 
	 * @param exitsOrEnter
	 */
	public String generateResponseMsgInfoSystemExitsOrEnter(String exitsOrEnter) {
		// Body is empty and the argument itself becomes the value attribute, so any string is
		// accepted as the response kind.
		String resultStr = generateResponseMsgInfo("", exitsOrEnter);

		return resultStr;
	}
	
	/**
	 * 生成多终端退出系统的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoSystemExits_MultiTerminal(String msg) {
		// Unlike the other response wrappers, this one calls generateResponseMsgInfo directly with
		// the fixed value systemExits instead of going through a single-layer helper.
		String resultStr = generateRsMsgInfo(generateResponseMsgInfo(msg, "systemExits"),
				mIp);

		return resultStr;
	}

	/**
	 * 生成微博的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoWeiBo(String msg) {
		// Response with value weiboInfo; msg is placed in Body unchanged.
		String resultStr = generateResponseMsgInfo(msg,
				"weiboInfo");

		return resultStr;
	}

	/**
	 * 生成多终端微博的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoWeiBo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(generateResponseMsgInfoWeiBo(msg),
				mIp);

		return resultStr;
	}

	/**
	 * 生成视频信息的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoVideoInfo(String msg) {
		// Response with value videoInfo; msg is placed in Body unchanged.
		String resultStr = generateResponseMsgInfo(msg,
				"videoInfo");

		return resultStr;
	}

	/**
	 * 生成多终端视频信息的ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoVideoInfo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoVideoInfo(msg), mIp);

		return resultStr;
	}

	/**
	 * 生成进度条的responseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoProgressInfo(String msg) {
		// Response with value progressInfo, built the same way as the other single-layer response
		// helpers.
		String resultStr = generateResponseMsgInfo(msg,
				"progressInfo");

		return resultStr;
	}

	/**
	 * 生成多终端进度条的responseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoProgressInfo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoProgressInfo(msg), mIp);

		return resultStr;
	}

	/**
	 * 生成设备信息的responseMsg
	 */
	public String generateResponseMsgInfoDeviceInfo(String ip, String id,
			String name, String clientType) {
		// The Body here is a Device element built by generateDeviceInfo, not a Message, so the
		// TV_Response with value deviceInfo nests a Device element.
		String msg = generateDeviceInfo(ip, id, name, clientType);
		String resultStr = generateResponseMsgInfo(msg,
				"deviceInfo");

		return resultStr;
	}
	
	/**
	 * 生成设备信息的responseMsg
	 */
	public String generateResponseMsgInfoDeviceInfo(String ip, String id,
			String name, String clientType, String uid) {
		// Same as the four-argument version, but the nested Device element also carries a uid
		// attribute.
		String msg = generateDeviceInfo(ip, id, name, clientType, uid);
		String resultStr = generateResponseMsgInfo(msg,
				"deviceInfo");

		return resultStr;
	}

	/**
	 * 生成多终端设备信息的responseMsg
	 */
	public String generateResponseMsgInfoDeviceInfo_MultiTerminal(String ip,
			String id, String name, String clientType) {
		// Only the four-argument variant has a _MultiTerminal wrapper, so a response carrying uid
		// has to be wrapped by calling generateRsMsgInfo directly.
		String resultStr = generateRsMsgInfo(generateResponseMsgInfoDeviceInfo(
				ip, id, name, clientType), mIp);

		return resultStr;
	}

	/**
	 * 生成收藏的 ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoTvFavoriteInfo(String msg) {
		// Response with value TV_Favorite; msg is placed in Body unchanged.
		String resultStr = generateResponseMsgInfo(msg,
				"TV_Favorite");

		return resultStr;
	}

	/**
	 * 生成多终端收藏的 ResponseMsgInfo
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoTvFavoriteInfo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoTvFavoriteInfo(msg), mIp);

		return resultStr;
	}

	/**
	 * 生成CategoryVideo的ResponseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoCategoryVideo(String msg) {
		// Response with value CategoryVideo; msg is placed in Body unchanged.
		String resultStr = generateResponseMsgInfo(msg,
				"CategoryVideo");

		return resultStr;
	}

	/**
	 * 生成多终端CategoryVideo的ResponseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoCategoryVideo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoCategoryVideo(msg), mIp);

		return resultStr;
	}

	/**
	 * 生成PlayRecord的ResponseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoPlayRecord(String msg) {
		// Response with value PlayRecord; msg is placed in Body unchanged.
		String resultStr = generateResponseMsgInfo(msg,
				"PlayRecord");

		return resultStr;
	}

	/**
	 * 生成多终端PlayRecord的ResponseMsg
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoPlayRecord_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoPlayRecord(msg), mIp);

		return resultStr;
	}

	/**
	 * 生成登录信息的Message
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoLoginInfo(String msg) {
		// The value written is LoginResult, even though the method name says LoginInfo.
		String resultStr = generateResponseMsgInfo(msg,
				"LoginResult");

		return resultStr;
	}

	/**
	 * 生成多终端登录信息的Message
	 * 
	 * @param msg
	 */
	public String generateResponseMsgInfoLoginInfo_MultiTerminal(String msg) {
		String resultStr = generateRsMsgInfo(
				generateResponseMsgInfoLoginInfo(msg), mIp);

		return resultStr;
	}

	// Rc_RequestDeviceInfo

	/**
	 * 生成发送请求设备信息的message
	 */
	public String generateRequestDeviceInfo() {
		// Type and common attributes only, with no value and no nodes.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestDeviceInfo"));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端发送请求设备信息的message
	 */
	public String generateRequestDeviceInfo_MultiTerminal() {
		// Logs the complete wrapped string here, on top of the target-only line that
		// generateRcMsgInfo writes.
		String resultStr = generateRcMsgInfo(generateRequestDeviceInfo(),
				"com.vurc.system");

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * 生成设备信息
	 */
	public String generateDeviceInfo(String ip, String id, String name,
			String clientType) {
		// The root element is Device, not Message, with type fixed to TV. The display name goes in
		// a name child node instead of an attribute, and clientType is copied as given.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();

		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("id", id));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType));

		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("name", name));

		resultStr = CommonXml.common("Device", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成设备信息
	 */
	public String generateDeviceInfo(String ip, String id, String name,
			String clientType, String uid) {
		// Identical to the four-argument version, except that uid is appended after clientType and
		// before setCommonAttr runs.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();

		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("id", id));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType));
		rootAttrs.add(new BasicNameValuePair("uid", uid));

		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("name", name));

		resultStr = CommonXml.common("Device", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成播放器状态的message
	 */
	public String generatePlayerStatus(String value) {
		// Type TV_Player with value as given and an empty Body.
		// generateResponsePlayerStatus_MultiTerminal nests this message inside a response.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"TV_Player"));
		rootAttrs.add(new BasicNameValuePair("value", value));

		setCommonAttr(rootAttrs);

		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成播放器状态的responseMessage
	 */
	public String generateResponsePlayerStatus(String msg) {
		// Expects msg to already be a complete message; the _MultiTerminal form below passes the
		// TV_Player string from generatePlayerStatus.
		String resultStr = generateResponseMsgInfo(msg,
				"playStatus");
		return resultStr;
	}

	/**
	 * 生成多终端播放器状态的responseMessage
	 */
	public String generateResponsePlayerStatus_MultiTerminal(String value) {
		// Three layers result: the TV_Player message is the Body of a TV_Response with value
		// playStatus, which is in turn the Body of a Message addressed to mIp.
		String resultStr = generateResponsePlayerStatus(generatePlayerStatus(value));
		resultStr = generateRsMsgInfo(resultStr, mIp);
		return resultStr;
	}

	/**
	 * 生成控制端播放进度的message
	 */
	public String generatePlayerProgress(String ip, String value) {
		// The caller's ip is written as its own pair right after value, ahead of the attributes
		// that setCommonAttr appends.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"TV_PlayerProgress"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		rootAttrs.add(new BasicNameValuePair("ip", ip));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * Two layers: the TV_PlayerProgress message becomes the Body of a Message whose targetClietIP
	 * is mIp, not the ip argument.
	 */
	public String generatePlayerProgress_MultiTerminal(String ip, String value) {
		String resultStr = generatePlayerProgress(ip, value);
		resultStr = generateRsMsgInfo(resultStr, mIp);
		return resultStr;
	}

	/**
	 * 生成控制端声音的message
	 */
	public String generatePlayerVolume(String ip, String value) {
		// Same layout as generatePlayerProgress, with type TV_PlayerVolume.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"TV_PlayerVolume"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		rootAttrs.add(new BasicNameValuePair("ip", ip));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * Wraps with mIp as the target, in the same way as the progress wrapper.
	 */
	public String generatePlayerVolume_MultiTerminal(String ip, String value) {
		String resultStr = generatePlayerVolume(ip, value);
		resultStr = generateRsMsgInfo(resultStr, mIp);
		return resultStr;
	}

	/**
	 * 生成 Rc_JumpToCategory，不带公共属性
	 * 
	 * @param parentCategoryId
	 * @param categoryId
	 * @return 文本
	 */
	public String generateJumpToCategoryInfo(String parentCategoryId,
			String categoryId) {

		// categoryId is written twice, as value and under its own name, so a receiver reading
		// either finds it. parentCategoryId sits between the two.
		String resultStr = "";
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_JumpToCategory"));
		rootAttrs.add(new BasicNameValuePair("value", categoryId));
		rootAttrs.add(new BasicNameValuePair("parentCategoryId",
				parentCategoryId));
		rootAttrs.add(new BasicNameValuePair("categoryId", categoryId));

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * Passes the caller's targetName through generateRcMsgInfo around the inner Rc_JumpToCategory
	 * message.
	 */
	public String generateJumpToCategoryInfo_MultiTerminal(
			String parentCategoryId, String categoryId, String targetName) {
		String resultStr = generateRcMsgInfo(generateJumpToCategoryInfo(
				parentCategoryId, categoryId), targetName);
		return resultStr;
	}

	// 控制端请求服务器端的设备生成请求视频信息的controller
	public String generateRequestVideoDetailInfo() {
		// value is added empty before the common attributes, and no child nodes are passed.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestVideoDetail"));
		rootAttrs.add(new BasicNameValuePair("value", ""));

		setCommonAttr(rootAttrs);

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * The caller chooses the target for the video-detail request.
	 */
	public String generateRequestVideoDetailInfo_MultiTerminal(String targetName) {
		String resultStr = generateRcMsgInfo(generateRequestVideoDetailInfo(),
				targetName);
		return resultStr;
	}

	/**
	 * 生成退出系统的message
	 */
	public String generateSystemExitsInfo() {
		// Type Rc_SystemExits with the common attributes and an empty Body.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SystemExits"));
		setCommonAttr(rootAttrs);

		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端退出系统的message
	 */
	public String generateSystemExitsInfo_MultiTerminal() {
		// Unlike the other request wrappers, this one uses generateRsMsgInfo with mIp, so the exit
		// message is addressed by targetClietIP instead of targetName.
		String resultStr = generateRsMsgInfo(generateSystemExitsInfo(), mIp);
		return resultStr;
	}

	/**
	 * 生成第三方登录结果的message
	 * 
	 * @param resultCode
	 * @param resultText
	 */
	public String generateLoginResultInfo(String resultCode,
			String resultText, Map<String, String> infoMap) {
		// Delegates entirely to LoginResultXml, passing the same true flag the CommonXml calls
		// use; infoMap is handed over as is.
		return LoginResultXml.generateLoginResultStr(resultCode, resultText,
				infoMap, true);
	}

	/**
	 * 生成第三方登录信息的Message
	 * 
	 * @param loginInfo
	 */
	public String generateRequestLoginMsgInfo(String loginInfo) {
		// loginInfo goes into Body unchanged; the string from generateLoginMsgInfo is one input
		// that fits here.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_RequestLogin"));
		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", loginInfo));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		// the body carries login credentials, so only the type is logged
		Logger.debug(TAG, "生成的xml Rc_RequestLogin");
		return resultStr;
	}

	/**
	 * Two-step build: the Rc_RequestLogin message first, then the targetName envelope.
	 */
	public String generateRequestLoginMsgInfo_MultiTerminal(String loginInfo,
			String targetName) {
		String resultStr = generateRcMsgInfo(
				generateRequestLoginMsgInfo(loginInfo), targetName);
		return resultStr;
	}

	/**
	 * Produces a LoginInfo element, not a Message: type userNamePassword plus the common
	 * attributes, with UserName and Password as child nodes in that order.
	 */
	public String generateLoginMsgInfo(String userName, String password) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"userNamePassword"));
		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("UserName", userName));
		nodes.add(new BasicNameValuePair("Password", password));
		resultStr = CommonXml.common("LoginInfo", rootAttrs, nodes, true);

		// the xml contains the password, so only the element name is logged
		Logger.debug(TAG, "生成的xml LoginInfo");
		return resultStr;
	}

	/**
	 * Wraps the LoginInfo element directly as Body, without an Rc_RequestLogin layer in between.
	 */
	public String generateLoginMsgInfo_MultiTerminal(String userName,
			String password, String targetName) {
		String resultStr = generateRcMsgInfo(generateLoginMsgInfo(userName,
				password), targetName);
		return resultStr;
	}

	/**
	 * 生成发送虚拟键盘按键代码的msg
	 * 
	 * @param key
	 */
	public String generateSendKeyCodeInfo(String key) {
		// key goes into value as given, with an empty Body node; the wrapper below always targets
		// com.vurc.system.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendKeyCode"));
		rootAttrs.add(new BasicNameValuePair("value", key));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * 生成多终端发送虚拟键盘按键代码的msg
	 */
	public String generateSendKeyCodeInfo_MultiTerminal(String key) {
		String resultStr = generateRcMsgInfo(generateSendKeyCodeInfo(key),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成多终端发送键盘输入内容的msg
	 * 
	 * @param body
	 */
	public String generateSendInputInfo_MultiTerminal(String body) {

		// body is not built here: whatever string the caller passes becomes the Body of a Message
		// whose targetName is keyboard.vurc.action.
		String resultStr = generateRcMsgInfo(body,
				"keyboard.vurc.action");
		return resultStr;
	}

	/**
	 * 生成静音或不静音的msg
	 */
	public String generateMuteInfo() {
		// Carries no on/off value: type Rc_Mute with the common attributes and an empty Body is
		// the whole request.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_Mute"));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端静音或不静音的msg
	 */
	public String generateMuteInfo_MultiTerminal() {

		// Sends the mute message to the fixed com.vurc.system target, like the other system-level
		// wrappers.
		String resultStr = generateRcMsgInfo(generateMuteInfo(),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成发送屏幕坐标系的msg
	 * 
	 * @param coordX
	 * @param coordY
	 */
	public String generateSendPointerCoordInfo(float coordX, float coordY,
			int screenX, int screenY) {
		// Floats go through Float.toString, so 12.5f becomes 12.5 and 100f becomes 100.0, while
		// screenX and screenY are integers. The coordinates come before the screen size, and both
		// come before the common attributes.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendPointerCoordInfo"));
		rootAttrs.add(new BasicNameValuePair("coordX", Float
				.toString(coordX)));
		rootAttrs.add(new BasicNameValuePair("coordY", Float
				.toString(coordY)));

		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端发送屏幕坐标系的msg
	 * 
	 * @param coordX
	 * @param coordY
	 */
	public String generateSendPointerCoordInfo_MultiTerminal(float coordX,
			float coordY, int screenX, int screenY) {

		// Like every pointer and touch wrapper here, it targets com.vurc.system.
		String resultStr = generateRcMsgInfo(generateSendPointerCoordInfo(coordX,
				coordY, screenX, screenY), "com.vurc.system");
		return resultStr;
	}
	
	/**
	 * Same attributes and order as generateSendPointerCoordInfo; only the type,
	 * Rc_SendPointerDownInfo, differs.
	 */
	public String generateSendPointerDownInfo(float coordX,
			float coordY, int screenX, int screenY) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendPointerDownInfo"));
		rootAttrs.add(new BasicNameValuePair("coordX", Float
				.toString(coordX)));
		rootAttrs.add(new BasicNameValuePair("coordY", Float
				.toString(coordY)));
		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * Wraps the pointer-down message for com.vurc.system.
	 */
	public String generateSendPointerDownInfo_MultiTerminal(float coordX,
			float coordY, int screenX, int screenY) {

		String resultStr = generateRcMsgInfo(generateSendPointerDownInfo(coordX,
				coordY, screenX, screenY), "com.vurc.system");
		return resultStr;
	}
	
	/**
	 * Counterpart of the down message, with type Rc_SendPointerUpInfo and the same attribute
	 * order.
	 */
	public String generateSendPointerUpInfo(float coordX,
			float coordY, int screenX, int screenY) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendPointerUpInfo"));
		rootAttrs.add(new BasicNameValuePair("coordX", Float
				.toString(coordX)));
		rootAttrs.add(new BasicNameValuePair("coordY", Float
				.toString(coordY)));
		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}
	
	/**
	 * Wraps the pointer-up message for com.vurc.system.
	 */
	public String generateSendPointerUpInfo_MultiTerminal(float coordX,
			float coordY, int screenX, int screenY) {

		String resultStr = generateRcMsgInfo(generateSendPointerUpInfo(coordX,
				coordY, screenX, screenY), "com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成屏幕偏移的msg
	 * 
	 * @param offsetX
	 * @param offsetY
	 * @param screenX
	 * @param screenY
	 */
	public String generateSendPointerOffsetInfo(float offsetX, float offsetY,
			int screenX, int screenY) {
		// Sends offsetX and offsetY instead of absolute coordinates, each through Float.toString,
		// followed by the integer screen size.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendPointerOffsetInfo"));

		rootAttrs.add(new BasicNameValuePair("offsetX", Float
				.toString(offsetX)));
		rootAttrs.add(new BasicNameValuePair("offsetY", Float
				.toString(offsetY)));

		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端屏幕偏移的msg
	 * 
	 * @param offsetX
	 * @param offsetY
	 * @param screenX
	 * @param screenY
	 */
	public String generateSendPointerOffsetInfo_MultiTerminal(float offsetX,
			float offsetY, int screenX, int screenY) {
		// Wraps the offset message for com.vurc.system.
		String resultStr = generateRcMsgInfo(generateSendPointerOffsetInfo(
				offsetX, offsetY, screenX, screenY), "com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成多点触碰时偏离位置的msg
	 */
	public String generateSendMultiTouchOffsetInfo(float offsetX0,
			float offsetY0, float offsetX1, float offsetY1, int screenX,
			int screenY) {
		// Two touch points: offsets suffixed 0 and 1 as offsetX0, offsetY0, offsetX1, offsetY1,
		// then the screen size. The pair order is fixed by these add calls.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendMultiTouchOffsetInfo"));
		rootAttrs.add(new BasicNameValuePair("offsetX0", Float
				.toString(offsetX0)));
		rootAttrs.add(new BasicNameValuePair("offsetY0", Float
				.toString(offsetY0)));

		rootAttrs.add(new BasicNameValuePair("offsetX1", Float
				.toString(offsetX1)));
		rootAttrs.add(new BasicNameValuePair("offsetY1", Float
				.toString(offsetY1)));

		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端多点触碰时偏离位置的msg
	 */
	public String generateSendMultiTouchOffsetInfo_MultiTerminal(
			float offsetX0, float offsetY0, float offsetX1, float offsetY1,
			int screenX, int screenY) {
		// Wraps the two-point offset message for com.vurc.system.
		String resultStr = generateRcMsgInfo(generateSendMultiTouchOffsetInfo(
				offsetX0, offsetY0, offsetX1, offsetY1, screenX, screenY),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成多点触碰时按下的msg
	 */
	public String generateSendMultiTouchDownInfo(float coordX0, float coordY0,
			float coordX1, float coordY1, int screenX, int screenY) {
		// Absolute coordinates of both touch points, suffixed 0 and 1, followed by the screen
		// size, all as root attributes.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendMultiTouchDownInfo"));
		rootAttrs.add(new BasicNameValuePair("coordX0", Float
				.toString(coordX0)));
		rootAttrs.add(new BasicNameValuePair("coordY0", Float
				.toString(coordY0)));
		rootAttrs.add(new BasicNameValuePair("coordX1", Float
				.toString(coordX1)));
		rootAttrs.add(new BasicNameValuePair("coordY1", Float
				.toString(coordY1)));
		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端多点触碰时按下的msg
	 */
	public String generateSendMultiTouchDownInfo_MultiTerminal(float coordX0,
			float coordY0, float coordX1, float coordY1, int screenX,
			int screenY) {
		String resultStr = generateRcMsgInfo(generateSendMultiTouchDownInfo(
				coordX0, coordY0, coordX1, coordY1, screenX, screenY),
				"com.vurc.system");
		return resultStr;
	}

	/**
	 * 生成多点触碰时抬起的msg
	 */
	public String generateSendMultiTouchUpInfo(float coordX0, float coordY0,
			float coordX1, float coordY1, int screenX, int screenY) {
		// Same layout as the multi-touch down message, with type Rc_SendMultiTouchUpInfo.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type",
				"Rc_SendMultiTouchUpInfo"));
		rootAttrs.add(new BasicNameValuePair("coordX0", Float
				.toString(coordX0)));
		rootAttrs.add(new BasicNameValuePair("coordY0", Float
				.toString(coordY0)));

		rootAttrs.add(new BasicNameValuePair("coordX1", Float
				.toString(coordX1)));
		rootAttrs.add(new BasicNameValuePair("coordY1", Float
				.toString(coordY1)));

		rootAttrs.add(new BasicNameValuePair("screenX", Integer
				.toString(screenX)));
		rootAttrs.add(new BasicNameValuePair("screenY", Integer
				.toString(screenY)));

		setCommonAttr(rootAttrs);
		String body = "";
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", body));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成多终端多点触碰时抬起的msg
	 */
	public String generateSendMultiTouchUpInfo_MultiTerminal(float coordX0,
			float coordY0, float coordX1, float coordY1, int screenX,
			int screenY) {
		String resultStr = generateRcMsgInfo(generateSendMultiTouchUpInfo(
				coordX0, coordY0, coordX1, coordY1, screenX, screenY),
				"com.vurc.system");
		return resultStr;
	}
	
	/**
	 * 生成voole打开或者关闭的系统消息
	 * 
	 * @param openOrClose
	 */
	
	public String generateResponseMsgInfoMironoIMInfo_MultiTerminal(String openOrClose) {
		// value is openOrClose and Body is empty, so the argument alone tells receivers what
		// happened.
		String resultStr = generateRsMsgInfo(generateResponseMsgInfo("", openOrClose),
				"all");
		
		return resultStr;
	}

	// 解析xml
	
	public ControllerMsg ParserControllerMsg(String str) {
		// Parses with a new ControllerMsgParser on each call. When the result has no type, the raw
		// input and the parsed object are logged for diagnosis, and the result is returned anyway.
		InputStream is = StringUtil.convertStrToInputStream(str);
		ControllerMsg controllerMsg = new ControllerMsgParser().parserMsgByStream(is);
		if (controllerMsg.type == null) {
			Logger.debug(TAG, "解析XML字符串是" + str);
			Logger.debug(TAG, "解析XML" + controllerMsg.toString());
		}
		// Closes the stream after parsing. A close failure is printed and the parsed message is
		// still returned.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return controllerMsg;
	}

	/**
	 * 解析接受到的message, 特殊用于远端控制 target接收到的 targetName里面的内容 servicetype和type分开解析
	 * 
	 * @param str
	 */
	public ControllerMsg ParserControllerMsg_MultiTerminal(String str) {

		// Two passes: the outer envelope is parsed to get targerName and body, then body, itself
		// XML, is parsed as a second ControllerMsg.
		InputStream is = StringUtil.convertStrToInputStream(str);
		ControllerMsg rootControllerMsg = new ControllerMsgParser().parserMsgByStream(is);
		is = StringUtil.convertStrToInputStream(rootControllerMsg.body);
		ControllerMsg bodyControllerMsg = new ControllerMsgParser()
				.parserMsgByStream(is);

		// Copies the outer targerName onto the inner result, so callers get the inner type and
		// value together with the target from one object.
		bodyControllerMsg.targerName = rootControllerMsg.targerName;
		// On a missing inner type, the raw string and the outer message are logged, not the inner
		// one.
		if(bodyControllerMsg.type == null){
			Logger.debug(TAG, "解析XML字符串是" + str);
			Logger.debug(TAG, "解析XML" + rootControllerMsg.toString());
		}
		return bodyControllerMsg;

	}

	/**
	 * 解析ResponseMsg字符串
	 * 
	 * @param str
	 */
	public ResponseMsg ParserResponseMsg(String str) {
		// Wraps the string in a stream and parses a ResponseMsg; the result's toString is logged
		// on every call.
		InputStream is = StringUtil.convertStrToInputStream(str);
		
		ResponseMsg responseMsg = new ResponseMsgParser().parserMsgByStream(is);
		Logger.debug(TAG, "解析XML" + responseMsg.toString());
		return responseMsg;
	}

	/**
	 * 解析ContentMsg字符串
	 * 
	 * @param str
	 */
	public ContentMsg ParserContentMsg(String str) {
		// Same string-to-stream path, using ContentMsgParser.parseByStream.
		InputStream is = StringUtil.convertStrToInputStream(str);

		ContentMsg contentMsg = new ContentMsgParser().parseByStream(is);
		Logger.debug(TAG, "解析XML" + contentMsg.toString());

		return contentMsg;
	}

	/**
	 * 通过流解析ResponseMsg
	 * 
	 * @param is
	 */
	public ResponseMsg ParserResponseMsg(InputStream is) {
		// Stream overload: the caller supplies the stream, and the parsed result is logged the
		// same way as in the string version.
		ResponseMsg responseMsg = new ResponseMsgParser().parserMsgByStream(is);

		Logger.debug(TAG, "解析XML" + responseMsg.toString());
		return responseMsg;
	}

	/**
	 * Parses a Device element string into a DeviceInfoMsg with a fresh DeviceInfoParser.
	 */
	public DeviceInfoMsg ParserDeviceInfo(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);

		DeviceInfoMsg deviceInfoMsg = new DeviceInfoParser().parseByStream(is);
		Logger.debug(TAG, "解析XML" + deviceInfoMsg.toString());

		return deviceInfoMsg;
	}

	/**
	 * Same body as ParserDeviceInfo; each call returns a newly parsed DeviceInfoMsg.
	 */
	public DeviceInfoMsg ParserDeviceInfo_(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);

		DeviceInfoMsg deviceInfoMsg = new DeviceInfoParser().parseByStream(is);
		Logger.debug(TAG, "解析XML" + deviceInfoMsg.toString());

		return deviceInfoMsg;
	}

	/**
	 * Parses a LoginMsg and logs its toString, which includes whatever fields LoginMsg prints.
	 */
	public LoginMsg ParserLoginMsg(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);

		LoginMsg loginMsg = new LoginMsgParser().parserMsgByStream(is);
		Logger.debug(TAG, "解析XML" + loginMsg.toString());

		return loginMsg;
	}
	
	/**
	 * 解析在启动画面上显示的精选视频
	 * 
	 * @param url
	 */
	public Category ParseStartVideoCategories(String url,Context context) {
		// Loads from url with the Android Context given; ParseCategory(url, context) does the same
		// thing with the same parser type.
		CategoryParser parser = new CategoryParser();
		return parser.ParseUrl(url,context);
	}
	
	/**
	 * 解析在启动画面上显示的精选视频
	 * 
	 * @param file
	 */
	public Category ParseStartVideoCategories(File file) {
		// File overload of the start-video categories; it runs the same CategoryParser.ParseFile
		// as ParseCategory(File).
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);
	}

	/**
	 * 解析在启动画面上显示的精选视频
	 * 
	 * @param file
	 */
	@Deprecated
	public Category ParseStartVideoCategoriesFile(File file) {
		// Same as ParseStartVideoCategories(File).
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);
	}
	
	/**
	 * 解析Category
	 * 
	 * @param url
	 */
	public Category ParseCategory(String url,Context context) {
		// Each call creates its own CategoryParser, so no parser state carries from one request to
		// the next.
		CategoryParser parser = new CategoryParser();
		return parser.ParseUrl(url,context);
	}
	
	/**
	 * 解析Category
	 * 
	 * @param file
	 */
	public Category ParseCategory(File file) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);
	}
	/**
	 * 解析Category
	 * 
	 * @param in
	 */
	public Category ParseCategory(InputStream in) {
		CategoryParser parser = new CategoryParser();
		// The stream overload uses ParseByStream rather than the url or file entry points.
		return parser.ParseByStream(in);
	}

	/**
	 * 解析Category
	 * 
	 * @param file
	 */
	@Deprecated
	public Category ParseCategoryFile(File file) {
		// Same as ParseCategory(File).
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);
	}

	/**
	 * 解析VideoDetail
	 * 
	 * @param file
	 */
	public VideoDetail ParseVideoDetail(File file) {
		// File overload of the VideoDetail parser.
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseFile(file);
	}

	/**
	 * 解析VideoDetail
	 * 
	 * @param str
	 */
	public VideoDetail ParseVideoDetailByStr(String str) {
		// Converts the string to a stream and uses the pull-parser entry, unlike the File and url
		// overloads.
		InputStream is = StringUtil.convertStrToInputStream(str);
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseInputStreamByPull(is);
	}

	/**
	 * 解析VideoDetail
	 * 
	 * @param url
	 */
	public VideoDetail ParseVideoDetail(String url, Context context) {
		VideoDetailParser parser = new VideoDetailParser();
		// Passes url and context straight to VideoDetailParser.ParseUrl.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析VideoDetail
	 * 
	 * @param file
	 */
	@Deprecated
	public VideoDetail ParseVideoDetailFile(File file) {
		VideoDetailParser parser = new VideoDetailParser();
		// Same as ParseVideoDetail(File).
		return parser.ParseFile(file);
	}

	/**
	 * Hands url and context to a new LoginInfoParser and returns its result.
	 */
	public LoginInfo Parse3ScreenLoginInfo(String url, Context context) {
		LoginInfoParser parser = new LoginInfoParser();
		return parser.ParseUrl(url, context);
	}

	/**
	 * Hands url and context to a new RegisgerInfoParser and returns its result.
	 */
	public RegisterInfo Parse3ScreenRegisgerInfo(String url, Context context) {
		RegisgerInfoParser parser = new RegisgerInfoParser();
		return parser.ParseUrl(url, context);
	}

	/**
	 * Passes the stream to the InputStream overload of VideoDetailParser.ParseUrl.
	 */
	public VideoDetail ParseVideoDetail(InputStream in) {
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseUrl(in);
	}

	/**
	 * 解析PlayRecords
	 * 
	 * @param url
	 */
	public PlayRecords ParsePlayRecords(String url, Context context) {
		// Url overload of the play-record parser; the File and stream overloads below use
		// ParseFile and ParseByStream.
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析PlayRecords
	 * 
	 * @param file
	 */
	public PlayRecords ParsePlayRecords(File file) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseFile(file);
	}

	/**
	 * 解析PlayRecords
	 * 
	 * @param in
	 */
	public PlayRecords ParsePlayRecords(InputStream in) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseByStream(in);
	}
	
	/**
	 * 解析PlayRecords
	 * 
	 * @param file
	 */
	@Deprecated
	public PlayRecords ParsePlayRecordsFile(File file) {
		PlayRecordsParser parser = new PlayRecordsParser();
		// Same as ParsePlayRecords(File).
		return parser.ParseFile(file);
	}

	/**
	 * 解析LefeiDetail
	 * 
	 * @param url
	 */
	public LefeiDetail ParseLefeiDetail(String url, Context context) {
		LefeiDetailParser parser = new LefeiDetailParser();

		// Url overload of the LefeiDetail parser.
		return parser.ParseUrl(url, context);

	}

	/**
	 * 解析LefeiDetail
	 * 
	 * @param file
	 */
	public LefeiDetail ParseLefeiDetail(File file) {
		LefeiDetailParser parser = new LefeiDetailParser();

		return parser.ParseFile(file);

	}

	/**
	 * 解析SearchResult
	 * 
	 * @param url
	 */
	public SearchResult ParseSearchResult(String url, Context context) {
		SearchResultParser parser = new SearchResultParser();

		// Url overload of the search-result parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析SearchResult
	 * 
	 * @param file
	 */
	public SearchResult ParseSearchResult(File file) {
		SearchResultParser parser = new SearchResultParser();

		return parser.ParseFile(file);
	}
	
	/**
	 * 解析SearchResult
	 * 
	 * @param file
	 */
	@Deprecated
	public SearchResult ParseSearchResultFile(File file) {
		SearchResultParser parser = new SearchResultParser();

		// Same as ParseSearchResult(File).
		return parser.ParseFile(file);
	}

	/**
	 * 解析LefeiSearchResult
	 * 
	 * @param url
	 */
	public LefeiSearchResult ParseLefeiSearchResult(String url, Context context) {
		LefeiSearchResultParser parser = new LefeiSearchResultParser();

		// Url overload of the LefeiSearchResult parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析LefeiSearchResult
	 * 
	 * @param file
	 */
	public LefeiSearchResult ParseLefeiSearchResult(File file) {
		LefeiSearchResultParser parser = new LefeiSearchResultParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析相关视频
	 * 
	 * @param url
	 */
	public RelatedVideos ParseRelatedVideos(String url, Context context) {
		RelatedVideosParser parser = new RelatedVideosParser();

		// Url overload of the related-videos parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析相关视频
	 * 
	 * @param file
	 */
	public RelatedVideos ParseRelatedVideos(File file) {
		RelatedVideosParser parser = new RelatedVideosParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析相关视频
	 * 
	 * @param file
	 */
	@Deprecated
	public RelatedVideos ParseRelatedVideosFile(File file) {
		RelatedVideosParser parser = new RelatedVideosParser();

		// Same as ParseRelatedVideos(File).
		return parser.ParseFile(file);
	}

	/**
	 * 解析HotWords
	 * 
	 * @param url
	 */
	public HotWords ParseHotWords(String url, Context context) {
		HotWordsParser parser = new HotWordsParser();

		// Url overload of the hot-words parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析HotWords
	 * 
	 * @param file
	 */
	public HotWords ParseHotWords(File file) {
		HotWordsParser parser = new HotWordsParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析HotWords
	 * 
	 * @param file
	 */
	@Deprecated
	public HotWords ParseHotWordsFile(File file) {
		HotWordsParser parser = new HotWordsParser();

		// Same as ParseHotWords(File).
		return parser.ParseFile(file);
	}

	/**
	 * 解析PlayResume
	 * 
	 * @param url
	 */
	public PlayResume ParsePlayResume(String url, Context context) {
		PlayResumeParser parser = new PlayResumeParser();

		// Url overload of the play-resume parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析PlayResume
	 * 
	 * @param file
	 */
	public PlayResume ParsePlayResume(File file) {
		PlayResumeParser parser = new PlayResumeParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析PlayResume
	 * 
	 * @param file
	 */
	@Deprecated
	public PlayResume ParsePlayResumeFile(File file) {
		PlayResumeParser parser = new PlayResumeParser();

		// Same as ParsePlayResume(File).
		return parser.ParseFile(file);
	}

	/**
	 * 解析Retrieve
	 * 
	 * @param url
	 */
	public Retrieve ParseRetrieve(String url, Context context) {
		RetrieveParser parser = new RetrieveParser();

		// Url overload of the Retrieve parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析Retrieve
	 * 
	 * @param file
	 */
	public Retrieve ParseRetrieve(File file) {
		RetrieveParser parser = new RetrieveParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析AppInfo
	 * 
	 * @param url
	 */
	public AppInfo ParseAppInfo(String url) {
		AppInfoParser parser = new AppInfoParser();
		// Unlike the other url parsers here, AppInfoParser.ParseUrl takes no Context.
		return parser.ParseUrl(url);
	}

	/**
	 * 解析AppInfo
	 * 
	 * @param file
	 */
	public AppInfo ParseAppInfo(File file) {
		AppInfoParser parser = new AppInfoParser();

		return parser.ParseFile(file);
	}

	/**
	 * 解析AboutMirono
	 * 
	 * @param url
	 */
	public AboutMirono ParseAboutMirono(String url, Context context) {
		AboutMironoParser parser = new AboutMironoParser();
		// Url overload of the AboutMirono parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析AboutMirono
	 * 
	 * @param file
	 */
	public AboutMirono ParseAboutMirono(File file) {
		AboutMironoParser parser = new AboutMironoParser();

		return parser.ParseFile(file);
	}

	public AboutMirono ParseAboutMirono(InputStream in) {
		AboutMironoParser parser = new AboutMironoParser();

		// Stream input goes through ParseInByPull.
		return parser.ParseInByPull(in);
	}
	
	/**
	 * 解析HelpMirono
	 * 
	 * @param url
	 */
	public HelpMirono ParseHelpMirono(String url, Context context) {
		HelpMironoParser parser = new HelpMironoParser();
		// Url overload of the HelpMirono parser.
		return parser.ParseUrl(url, context);
	}
	
	/**
	 * 解析HelpMirono
	 * 
	 * @param file
	 */
	public HelpMirono ParseHelpMirono(File file) {
		HelpMironoParser parser = new HelpMironoParser();
		
		return parser.ParseFile(file);
	}
	
	public HelpMirono ParseHelpMirono(InputStream in) {
		HelpMironoParser parser = new HelpMironoParser();
		
		// Stream input goes through ParseInByPull, as for AboutMirono.
		return parser.ParseInByPull(in);
	}

	public DataResult ParseDataResult(File file) {
		DataResultParser parser = new DataResultParser();

		// File overload; the stream overload below uses ParseInputStreamByPull instead.
		return parser.ParseFile(file);
	}

	public DataResult ParseDataResult(String url, Context context) {
		DataResultParser parser = new DataResultParser();

		return parser.ParseUrl(url, context);
	}

	public DataResult ParseDataResult(InputStream in) {
		DataResultParser parser = new DataResultParser();

		return parser.ParseInputStreamByPull(in);
	}


	public FeedBackType ParseFeedBackType(String url, Context context){
		FeedBackTypeParser parser = new FeedBackTypeParser();
		// Both FeedBackType entry points use the pull-parser methods of FeedBackTypeParser, and
		// both take a Context.
		return parser.ParseUrlByPull(url, context);
	}
	
	public FeedBackType ParseFeedBackType(InputStream in, Context context){
		FeedBackTypeParser parser = new FeedBackTypeParser();
		return parser.ParseInByPull(in, context);
	}
	
	
	public UrlInfo ParseUrlInfo(File file){
		UrlInfoParser parser = new UrlInfoParser();
		// File overload of the UrlInfo parser; the url overload below also takes a Context.
		return parser.ParseFile(file);
	}
	
	public UrlInfo ParseUrlInfo(String url, Context context){
		UrlInfoParser parser = new UrlInfoParser();
		return parser.ParseUrl(url, context);
	}
	
	public LoginResult ParserLoginResult(String url, Context context){
		LoginResultParser parser = new LoginResultParser();
		// Url-based parse of a LoginResult, as opposed to ParserLoginResultMsg, which parses a
		// message string.
		return parser.ParseUrl(url, context);
	}
	
	public LoginResultMsg ParserLoginResultMsg(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);

		// Wraps the string in a stream, parses it with LoginResultMsgParser and logs the result's
		// toString.
		LoginResultMsg loginResultMsg = new LoginResultMsgParser().parseByStream(is);
		Logger.debug(TAG, "解析XML" + loginResultMsg.toString());

		return loginResultMsg;
	}

	/**
	 * 生成sendContent2TV_MultiTerminal
	 * 
	 * @param filmmid
	 * @param sid
	 * @param playTime
	 */
	public String generateSendContent2TV_MultiTerminal(String filmmid,
			String sid, String playTime, String targetName) {
		// Inner sendContent2TV message with a Content element as its Body, wrapped for the
		// caller's target.
		String str = generateRcMsgInfo(
				generateSendContent2TV(filmmid, sid, playTime), targetName);

		return str;
	}

	/**
	 * 生成getContentFromTV_MultiTerminal
	 */
	public String generateGetContentFromTV_MultiTerminal(String targetName) {
		// Wraps the bare getContentFromTV message for the caller's target.
		String str = generateRcMsgInfo(generateGetContentFromTV(), targetName);

		return str;
	}

	/**
	 * 生成getContentFromTV，不带公共属性
	 */
	public String generateGetContentFromTV() {
		// Type only: no setCommonAttr call and no nodes.
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "getContentFromTV"));

		resultStr = CommonXml.common("Message", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成sendContent2TV，发送影片内容
	 * 
	 * @param filmmid
	 * @param sid
	 * @param playTime
	 * @return <Message type="sendContent2TV" ip="{ip}" hid="{hid}">
	 *         <Body>
	 *         <Content sid="{sid}" filmmid="{filmmid}" playTime="{playTime}"/>
	 *         </Body> </Message>
	 */
	public String generateSendContent2TV(String filmmid, String sid,
			String playTime) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "sendContent2TV"));

		// Common attributes come right after type. The Body is the string from
		// generateSendContent, so the Content element ends up inside Body.
		setCommonAttr(rootAttrs);

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", generateSendContent(filmmid,
				sid, playTime)));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成影片内容节点
	 * 
	 * @param filmmid
	 * @param sid
	 * @param playTime
	 * @return <Content sid="{sid}" filmmid="{filmmid}" playTime="{playTime}"/>
	 */
	public String generateSendContent(String filmmid, String sid,
			String playTime) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();

		// Attribute order is sid, filmmid, playTime, while the parameter order is filmmid, sid,
		// playTime; swapping arguments at a call site would swap the attributes without any error.
		rootAttrs.add(new BasicNameValuePair("sid", sid));
		rootAttrs.add(new BasicNameValuePair("filmmid", filmmid));
		rootAttrs.add(new BasicNameValuePair("playTime", playTime));

		resultStr = CommonXml.common("Content", rootAttrs, null, true);

		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 生成RcMsgInfo_MultiTerminal
	 */
	public String generateRcMsgInfo(String msg, String targetName) {
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();

		// targetName is the only root attribute, with no type, ip or hid, so the routing layer
		// stays apart from the inner message's own attributes.
		rootAttrs.add(new BasicNameValuePair("targetName", targetName));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", msg));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);
		// the Body may be a login with its password, so only the target is logged
		Logger.debug(TAG, "生成的xml Message targetName=" + targetName);
		return resultStr;
	}

	/**
	 * 生成RsMsgInfo
	 */
	public String generateRsMsgInfo(String msg, String targetClietIP) {

		// A null IP becomes "", so the targetClietIP attribute is always present. The response
		// _MultiTerminal methods pass mIp, the local device's own ip. The MironoIM method passes
		// "all".
		if (targetClietIP == null) {
			targetClietIP = "";
		}
		String resultStr = "";

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();

		rootAttrs.add(new BasicNameValuePair("targetClietIP", targetClietIP));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		// msg goes into Body unchanged, whatever element it holds.
		nodes.add(new BasicNameValuePair("Body", msg));

		resultStr = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "生成的xml" + resultStr);
		return resultStr;
	}

	/**
	 * 解析电影资源结果
	 * 
	 * @param url
	 * @param context
	 */
	public MovieResource ParseMovieResource(String url, Context context) {
		MovieResourceParser parser = new MovieResourceParser();
		// Url overload of the MovieResource parser.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析规格相关的信息
	 * 
	 * @param url
	 * @param context
	 */
	public ProductSet ParseProductSet(String url, Context context) {
		ProductFeeParser parser = new ProductFeeParser();
		// Delegates url and context to ProductFeeParser and returns the ProductSet it builds.
		return parser.ParseUrl(url, context);
	}

	/**
	 * 解析推送消息
	 * 
	 * @param url
	 * @param context
	 */
	public PushedMessage ParsePushedMessage(String url, Context context) {
		PushedMessageParser parser = new PushedMessageParser();
		// Delegates url and context to PushedMessageParser and returns its result.
		return parser.ParseUrl(url, context);
	}

	public OnlineStateInfo ParseOnlineStateInfo(InputStream in) {
		OnlineStateInfoParser parser = new OnlineStateInfoParser();
		// OnlineStateInfo is parsed only from a stream, through the pull entry point.
		return parser.ParseInputStreamByPull(in);
	}

}
