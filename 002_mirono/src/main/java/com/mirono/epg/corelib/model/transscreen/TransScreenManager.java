/*
 * Wraps the per-user favourite, subscription and play-record services of one HTTP endpoint behind
 * a single eagerly created instance. Each public method appends action and operation query
 * parameters to the base URL taken from AuthManager's url list. It sends the request with NetUtil:
 * connectServer for most calls, and doPost for the bulk deletes, whose body is a comma-separated
 * id list. On success it hands the reply text to a parser: DataResultParser for commands,
 * VideoAbstractAndPageInfoParser or ResumeAndPageInfoParser for paged lists, ResumePlayParser for
 * resume points, and FilmFavoriteParser for the status refresh. The instance holds no request
 * state, so the base URL is looked up again on every call and calls need no particular order.
 */
package com.mirono.epg.corelib.model.transscreen;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlList;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TransScreenManager {
	/**
	 * Created when the class loads, and GetInstance always returns this same object.
	 */
	private static TransScreenManager instance = new TransScreenManager();

	public static TransScreenManager GetInstance() {
		return instance;
	}

	private TransScreenManager() {
	}

	/**
	 * Read afresh on each request, so a url list replaced in AuthManager is picked up by the next
	 * call; returns null when AuthManager has no url list.
	 */
	private String getBaseUrl() {
		UrlList urlList = AuthManager.GetInstance().getUrlList();
		return urlList == null ? null : urlList.getTransScreen();
	}

	/**
	 * 添加一条记录到收藏列表的方法
	 * 
	 * @param mid
	 *            影片的编号
	 * @param title
	 *            影片的名称
	 * @param imgUrl
	 *            影片的图片地址
	 * @return DataResult类型的对象，只有结果码为0时才表示添加成功；请求失败时为null
	 */
	public DataResult addFavorite(String mid, String title, String imgUrl) {
		// Passed to NetUtil and read as the server's reply only when the call reports success.
		StringBuffer sb = new StringBuffer();
		try {
			// The title is encoded twice, so escaped characters are escaped again: a space becomes
			// "+" and then "%2B". UTF-8 is a charset every Java platform must support, so the
			// catch is not expected to run.
			title = URLEncoder.encode(title, "UTF-8");
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=AddFavorite&mid=" + mid
				+ "&imgurl=" + imgUrl + "&title=" + title;
		LogUtil.d("addFavorite---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		// A failed request returns null, so callers can tell a network failure apart from a server
		// refusal, which comes back as a DataResult with a non-zero code.
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 删除一条收藏列表中的记录
	 * 
	 * @param list
	 *            Film的list对象，其中只承载其MID属性，然后其中是删除的Film的MID集
	 * @return DataResult类型的对象，只有结果码为0时才表示删除成功；请求失败时为null
	 */
	public DataResult deleteFavorite(List<Film> list) {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=DelFavorite";
		StringBuffer contentBuffer = new StringBuffer();
		// The list must hold at least one film, because an empty list throws
		// IndexOutOfBoundsException here. The mids are joined with commas: films with mids 12, 7
		// and 30 give the body "12,7,30".
		contentBuffer.append(list.get(0).getMid());
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				contentBuffer.append(",");
				contentBuffer.append(list.get(i).getMid());
			}
		}

		LogUtil.d("deleteFavorite---Url----------->" + url);
		LogUtil.d("deleteFavorite---midBuffer----------->"
				+ contentBuffer.toString());
		// The id list travels in the POST body rather than in the query string, so the URL carries
		// only the action and operation.
		if (NetUtil.doPost(url, contentBuffer.toString(), sb)) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else {
			return null;
		}
	}

	/**
	 * 清空收藏列表方法
	 * 
	 * @return DataResult类型的对象，只有结果码为0时才表示清空成功；请求失败时为null
	 */
	public DataResult deleteAllFavorite() {
		StringBuffer sb = new StringBuffer();
		// No id is sent, because the server clears the whole favourite list in this one request.
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=ClearFavorite";
		LogUtil.d("deleteAllFavorite---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 获取收藏列表方法
	 * 
	 * @param currentPageNo
	 *            整型，当前页码
	 * @param pageSize
	 *            整型，每页条数
	 * @return FilmAndPageInfo类型的对象，包含了得到的有关影片的List
	 */
	public FilmAndPageInfo getFavoriteList(int currentPageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		// Page number and size are passed through unchecked; the page count is later derived from
		// the reply's count and pageSize attributes, not from these arguments.
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=FavoriteList&page="
				+ currentPageNo + "&pagesize=" + pageSize;
		LogUtil.d("getFavoriteList---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			VideoAbstractAndPageInfoParser filmParser = new VideoAbstractAndPageInfoParser(
					httpMessage);

			filmParser.parser();
			return filmParser.getFilmAndPageInfo();
		} else
			return null;
	}

	/**
	 * 获取收藏和 预约列表方法
	 * 
	 * @param currentPageNo
	 *            整型，当前页码
	 * @param pageSize
	 *            整型，每页条数
	 * @return FilmAndPageInfo类型的对象，包含了得到的有关影片的List
	 */
	public FilmAndPageInfo getSubAndFavList(int currentPageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		// Asks the DoSubAndFav action for the combined favourite and subscription list; the reply
		// is parsed exactly as in getFavoriteList and logged under the same tag.
		String url = this.getBaseUrl()
				+ "&action=DoSubAndFav&operation=SubAndFavList&page="
				+ currentPageNo + "&pagesize=" + pageSize;
		LogUtil.d("getFavoriteList---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			VideoAbstractAndPageInfoParser filmParser = new VideoAbstractAndPageInfoParser(
					httpMessage);

			filmParser.parser();
			return filmParser.getFilmAndPageInfo();
		} else
			return null;
	}

	/**
	 * 判断是否已经收藏了该影片的方法
	 * 
	 * @param mid
	 *            String字符串类型，为影片的编号
	 * @return 表示是否收藏了该影片的布尔值
	 */
	public boolean isFavorite(String mid) {
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=IsFavorited&mid=" + mid;
		LogUtil.d("isFavorite---Url----------->" + url);
		result = NetUtil.connectServer(url, sb);
		// Returns true only when the reply parses and its result code is exactly "0". A failed
		// request, an unparsable reply or any other code all give false, so a network failure
		// reads the same as "not a favourite".
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			if (parser.getDataResult() != null
					&& "0".equals(parser.getDataResult().getResultCode())) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 更新收藏状态
	 */
	public List<Film> getFavoriteList(List<Film> stateFilmsList) {
		StringBuffer sb = new StringBuffer();
		// All mids travel in one query parameter, joined by getMids.
		String url = this.getBaseUrl()
				+ "&action=DoFavorite&operation=GetFavoriteStatus&mid="
				+ this.getMids(stateFilmsList);
		// Swaps the page name in the base URL so this query reaches a different page; if the base
		// URL has no "service.html", it is left unchanged.
		url = url.replace("service.html", "getFavoriteStatus.html");

		LogUtil.d("getFavoriteList---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			// The caller's list is handed to the parser before parsing, and whatever list the
			// parser then holds is returned.
			FilmFavoriteParser parser = new FilmFavoriteParser(httpMessage);
			parser.setList(stateFilmsList);
			parser.parser();
			return parser.getList();
		}
		// On a failed request the input list comes back unchanged, so the caller cannot tell
		// whether the statuses were refreshed.
		return stateFilmsList;
	}

	private String getMids(List<Film> stateFilmsList) {
		// Appends a comma after every mid and then cuts at the last one: mids 3 and 9 give "3,9,"
		// and then "3,9". An empty list has no comma, so lastIndexOf returns -1 and substring
		// throws; callers must pass at least one film.
		int len = stateFilmsList.size();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < len; i++) {
			builder.append(stateFilmsList.get(i).getMid()).append(",");
		}
		String mids = builder.toString();
		mids = mids.substring(0, mids.lastIndexOf(","));
		return mids;
	}

	/**
	 * 添加一条记录到预约列表的方法
	 * 
	 * @param mid
	 *            影片的编号
	 * @param title
	 *            影片的名称
	 * @param imgUrl
	 *            影片的图片地址
	 * @return DataResult类型的对象，只有结果码为0时才表示添加成功；请求失败时为null
	 */
	public DataResult addTele(String mid, String title, String imgUrl) {
		StringBuffer sb = new StringBuffer();
		try {
			// Uses the same double encoding as addFavorite, but here title comes before imgurl in
			// the query.
			title = URLEncoder.encode(title, "UTF-8");
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = this.getBaseUrl()
				+ "&action=DoSubscribe&operation=AddSubscribe&mid=" + mid
				+ "&title=" + title + "&imgurl=" + imgUrl;
		LogUtil.d("addTele---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 删除一条预约列表中的记录
	 * 
	 * @param list
	 *            Film的list对象，其中只承载其MID属性，然后其中是删除的Film的MID集
	 * @return DataResult类型的对象，只有结果码为0时才表示删除成功；请求失败时为null
	 */
	public DataResult deleteTele(List<Film> list) {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoSubscribe&operation=DelSubscribe";
		StringBuffer midBuffer = new StringBuffer();
		// Uses the same comma join and the same non-empty precondition as deleteFavorite.
		midBuffer.append(list.get(0).getMid());
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				midBuffer.append(",");
				midBuffer.append(list.get(i).getMid());
			}
		}
		LogUtil.d("deleteTele---Url----------->" + url);
		LogUtil.d("deleteTele---midBuffer----------->" + midBuffer.toString());

		if (NetUtil.doPost(url, midBuffer.toString(), sb)) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else {
			return null;
		}
	}

	/**
	 * 清空预约列表方法
	 * 
	 * @return DataResult类型的对象，只有结果码为0时才表示清空成功；请求失败时为null
	 */
	public DataResult deleteAllTele() {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoSubscribe&operation=ClearSubscribe";
		LogUtil.d("deleteAllTele---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 获取预约列表方法
	 * 
	 * @param currentPageNo
	 *            整型，当前页码
	 * @param pageSize
	 *            整型，每页条数
	 * @return FilmAndPageInfo类型的对象，包含了得到的有关影片的List
	 */
	public FilmAndPageInfo getTeleList(int currentPageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoSubscribe&operation=SubscribeList&page="
				+ currentPageNo + "&pagesize=" + pageSize;
		LogUtil.d("getTeleList---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			VideoAbstractAndPageInfoParser filmParser = new VideoAbstractAndPageInfoParser(
					httpMessage);

			filmParser.parser();
			return filmParser.getFilmAndPageInfo();
		} else
			return null;
	}

	/**
	 * 判断是否已经预约该影片的方法
	 * 
	 * @param mid
	 *            String字符串类型，为影片的编号
	 * @return 表示是否预约了该影片的布尔值
	 */
	public boolean isTele(String mid) {
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoSubscribe&operation=IsSubscribed&mid=" + mid;
		LogUtil.d("isTele---Url----------->" + url);
		result = NetUtil.connectServer(url, sb);
		// Follows the same rule as isFavorite: only result code "0" means subscribed, and any
		// failure counts as not subscribed.
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			if (parser.getDataResult() != null
					&& "0".equals(parser.getDataResult().getResultCode())) {
				return true;
			}
		}
		return false;
	}

	// ==================================断点续存管理器=========================================

	/**
	 * 添加一条断点续存记录的方法
	 * 
	 * @param mid
	 *            影片的编号
	 * @param sid
	 *            剧集编号
	 * @param playtime
	 *            影片要存的断点（续存的时候要从断点处开始续播）
	 * @param title
	 *            影片的名称
	 * @param imgUrl
	 *            影片的图片地址
	 * @return DataResult类型的对象，只有结果码为0时才表示添加成功；请求失败时为null
	 */
	public DataResult addResume(String mid, String sid, int playtime,
			String title, String imgUrl) {
		StringBuffer sb = new StringBuffer();
		try {
			// The title is double-encoded as in addFavorite; playtime is an int, so it goes into
			// the query as plain decimal digits.
			title = URLEncoder.encode(title, "UTF-8");
			title = URLEncoder.encode(title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = this.getBaseUrl()
				+ "&action=DoPlayRecord&operation=CreatePlayRecord&mid=" + mid
				+ "&sid=" + sid + "&playtime=" + playtime + "&title=" + title
				+ "&imgurl=" + imgUrl;
		LogUtil.d("addResume---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 查询断点续存信息
	 * 
	 * @param mid
	 *            影片的编号
	 * @param sid
	 *            剧集编号
	 * @return ResumePlay类型的对象；请求失败时为null
	 */
	public ResumePlay getResumeInfo(String mid, String sid) {
		StringBuffer sb = new StringBuffer();
		// Uses the DoResume action, while creating, listing and removing records use DoPlayRecord.
		String url = this.getBaseUrl()
				+ "&action=DoResume&operation=PlayResumeInfo&mid=" + mid
				+ "&sid=" + sid;
		LogUtil.d("getResumeInfo---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			ResumePlayParser parser = new ResumePlayParser(httpMessage);
			parser.parser();
			return parser.getResumePlay();
		} else
			return null;
	}

	/**
	 * 按影片编号查询断点续存信息
	 * 
	 * @param mid
	 *            影片的编号
	 * @return ResumePlay类型的对象；请求失败时为null
	 */
	public ResumePlay getAllResumeInfo(String mid) {
		StringBuffer sb = new StringBuffer();
		// Sends only the mid, through the SidPlayResumeInfo operation; the reply is read by the
		// same ResumePlayParser as in getResumeInfo, so a single ResumePlay comes back.
		String url = this.getBaseUrl()
				+ "&action=DoResume&operation=SidPlayResumeInfo&mid=" + mid;
		LogUtil.d("getResumeInfo---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			ResumePlayParser parser = new ResumePlayParser(httpMessage);
			parser.parser();
			return parser.getResumePlay();
		} else
			return null;
	}

	/**
	 * 删除断点续存记录
	 * 
	 * @param list
	 *            ResumeFilm的list对象，使用其MID和SID属性，提交内容为"MID集;SID集"
	 * @return DataResult类型的对象，只有结果码为0时才表示删除成功；请求失败时为null
	 */
	public DataResult deleteResume(List<ResumeFilm> list) {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoPlayRecord&operation=RemovePlayRecord";
		StringBuffer midBuffer = new StringBuffer();
		// The body is the mid list, a semicolon, then the sid list in the same order, so the n-th
		// mid and the n-th sid belong to the same record: records (m1,s1) and (m2,s2) give
		// "m1,m2;s1,s2". The list must not be empty.
		midBuffer.append(list.get(0).getMid());
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				midBuffer.append(",");
				midBuffer.append(list.get(i).getMid());
			}
		}
		midBuffer.append(";");

		midBuffer.append(list.get(0).getSid());
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				midBuffer.append(",");
				midBuffer.append(list.get(i).getSid());
			}
		}
		LogUtil.d("deleteResume---Url----------->" + url);
		LogUtil.d("deleteResume---midBuffer----------->"
				+ midBuffer.toString());

		if (NetUtil.doPost(url, midBuffer.toString(), sb)) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else {
			return null;
		}
	}

	/**
	 * 清空断点续存列表方法
	 * 
	 * @return DataResult类型的对象，只有结果码为0时才表示清空成功；请求失败时为null
	 */
	public DataResult deleteAllResume() {
		StringBuffer sb = new StringBuffer();
		String url = this.getBaseUrl()
				+ "&action=DoPlayRecord&operation=ClearPlayRecord";
		// Clears every play record in one request, with no id sent.
		LogUtil.d("deleteAllResume---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			DataResultParser parser = new DataResultParser(httpMessage);
			parser.parser();
			return parser.getDataResult();
		} else
			return null;
	}

	/**
	 * 获取断点续存列表方法
	 * 
	 * @param currentPageNo
	 *            整型，当前页码
	 * @param pageSize
	 *            整型，每页条数
	 * @return ResumeAndPageInfo类型的对象，包含了得到的断点续存记录
	 */
	public ResumeAndPageInfo getResumeList(int currentPageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		// Paged like the favourite list, but the reply is read by ResumeAndPageInfoParser into a
		// ResumeAndPageInfo.
		String url = this.getBaseUrl()
				+ "&action=DoPlayRecord&operation=GetPlayRecordsList&page="
				+ currentPageNo + "&pagesize=" + pageSize;
		LogUtil.d("getResumeList---Url----------->" + url);
		boolean result = false;
		result = NetUtil.connectServer(url, sb);
		if (result) {
			String httpMessage = sb.toString();
			ResumeAndPageInfoParser filmParser = new ResumeAndPageInfoParser(
					httpMessage);

			filmParser.parser();
			return filmParser.getFilmAndPageInfo();
		} else
			return null;
	}

}
