/*
 * Builds search, filter and label requests against addresses from the AuthManager's UrlList, sends
 * them through NetUtil.connectServer, and parses the replies with FilmAndPageInfoParser,
 * LabelParser or MovieInfoParser. Free-text inputs (keyword, year, region, type) are URL-encoded
 * as UTF-8 before being appended, while ids, categories, page numbers and sort values go in as
 * given. SearchType picks pinyin or name matching, and each method maps it to its own parameter.
 * Results are null when the UrlList is missing or the connection fails. The only shared state is
 * the year-and-area label cache, filled by the first non-empty reply and returned on later calls.
 */
package com.mirono.epg.corelib.model.movies;

import android.text.TextUtils;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlList;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchManager {
	/**
	 * All is never tested directly. searchMovies and the five-argument searchIndex add no match
	 * parameter for it, and the six-argument searchIndex treats it like Keyword. A null SearchType
	 * behaves the same as All.
	 */
	public enum SearchType {
		JianPin, QuanPin, Keyword, All
	}

	private static SearchManager instance = new SearchManager();
	/**
	 * Cache for getYearAndAreaLabel. It stays null until a reply yields at least one Label, so it
	 * never holds an empty list.
	 */
	private List<Label> yearAndAreas = null;

	private SearchManager() {

	}

	public static SearchManager GetInstance() {
		return instance;
	}

	/**
	 * 全局搜索请求影片的列表
	 * 
	 * @param keyword
	 *            关键字
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页的影片个数
	 * @param searchType
	 *            搜索类型，简拼或全拼
	 * @return 影片列表
	 */
	public FilmAndPageInfo searchMovies(String keyword, int currentPageNo,
			int pageSize, SearchType searchType) {
		FilmAndPageInfo filmAndPageInfo = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {

			StringBuffer urlBuffer = new StringBuffer(list.getPayList());
			try {
				// Every Java platform must support UTF-8, so the catch exists only for the checked
				// exception. keyword must be non-null. Encoding turns spaces into '+', so "star
				// wars" becomes "star+wars".
				keyword = URLEncoder.encode(keyword, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			urlBuffer.append("&ctype=5&keytype=all&keywords=");
			urlBuffer.append(keyword);
			// JianPin maps to keypinyin=1 and QuanPin to keypinyin=0; Keyword, All or null leave
			// the parameter out.
			if (searchType == SearchType.JianPin) {
				urlBuffer.append("&keypinyin=1");
			} else if (searchType == SearchType.QuanPin) {
				urlBuffer.append("&keypinyin=0");
			}
			urlBuffer.append("&page=");
			urlBuffer.append(currentPageNo);
			urlBuffer.append("&pagesize=");
			urlBuffer.append(pageSize);
			// The URL is logged only after a successful connection.
			if (NetUtil.connectServer(urlBuffer.toString(), types)) {
				LogUtil.d("searchMovies---Url----------->" + urlBuffer);
				String httpMessage = types.toString();
				FilmAndPageInfoParser filmParser = new FilmAndPageInfoParser(
						httpMessage);
				filmParser.parser();
				filmAndPageInfo = filmParser.getFilmAndPageInfo();
			}
		}
		return filmAndPageInfo;
	}

	/**
	 * 根据年份，类型，地区分别进行筛选
	 * 
	 * @param channelID
	 *            频道 ID
	 * @param year
	 *            年份
	 * @param region
	 *            地区
	 * @param type
	 *            分类
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页面的影片个数
	 * @return 筛选后的影片列表
	 */
	public FilmAndPageInfo searchMoviesInChannel(String channelID, String year,
			String region, String type, int currentPageNo, int pageSize) {
		FilmAndPageInfo filmAndPageInfo = null;
		StringBuffer padData = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getSearchChannel();
			try {
				// Only region, type and year are encoded, and all three must be non-null;
				// channelID is appended raw.
				region = URLEncoder.encode(region, "UTF-8");
				type = URLEncoder.encode(type, "UTF-8");
				year = URLEncoder.encode(year, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Example: channel "7", year "2010", region "Hong Kong", type "all", page 1, size 20
			// gives ...&column=7&zone=Hong+Kong&time=2010&style=all&page=1&pagesize=20, after the
			// fixed ctype and typekey pair.
			String urlStr = url + "&ctype=2&typekey=5&column=" + channelID
					+ "&zone=" + region + "&time=" + year + "&style=" + type
					+ "&page=" + currentPageNo + "&pagesize=" + pageSize;
			if (NetUtil.connectServer(urlStr, padData)) {
				LogUtil.d("searchMoviesInChannel---Url----------->" + urlStr);
				String httpMessage = padData.toString();
				FilmAndPageInfoParser filmParser = new FilmAndPageInfoParser(
						httpMessage);
				filmParser.parser();
				filmAndPageInfo = filmParser.getFilmAndPageInfo();
			}
		}
		return filmAndPageInfo;
	}

	/**
	 * 根据年份，类型，地区分别进行筛选
	 * 
	 * @param channelID
	 *            频道 ID
	 * @param year
	 *            年份
	 * @param region
	 *            地区
	 * @param type
	 *            分类
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页面的影片个数
	 * @param sort
	 *            排序方式
	 * @return 筛选后的影片列表
	 */
	public FilmAndPageInfo searchMoviesInChannel(String channelID, String year,
			String region, String type, int currentPageNo, int pageSize,
			String sort) {
		FilmAndPageInfo filmAndPageInfo = null;
		StringBuffer padData = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getSearchChannel();
			try {
				region = URLEncoder.encode(region, "UTF-8");
				type = URLEncoder.encode(type, "UTF-8");
				year = URLEncoder.encode(year, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Same request as the six-argument overload plus a trailing sort parameter, which is
			// appended unencoded.
			String urlStr = url + "&ctype=2&typekey=5&column=" + channelID
					+ "&zone=" + region + "&time=" + year + "&style=" + type
					+ "&page=" + currentPageNo + "&pagesize=" + pageSize
					+ "&sort=" + sort;
			if (NetUtil.connectServer(urlStr, padData)) {
				LogUtil.d("searchMoviesInChannel---Url----------->" + urlStr);
				String httpMessage = padData.toString();
				FilmAndPageInfoParser filmParser = new FilmAndPageInfoParser(
						httpMessage);
				filmParser.parser();
				filmAndPageInfo = filmParser.getFilmAndPageInfo();
			}
		}
		return filmAndPageInfo;
	}

	/**
	 * 获取固定的类型标签
	 * 
	 * @return 类型标签
	 */
	public Label getTypeLabel() {
		// Built locally without a network call. A new Label with these seven names is returned on
		// each call, the first being the catch-all "全部".
		Label label = new Label();
		List<String> list = new ArrayList<String>();
		list.add("全部");
		list.add("爱情");
		list.add("喜剧");
		list.add("科幻");
		list.add("动作");
		list.add("战争");
		list.add("悬疑");
		label.setLabelNameList(list);
		return label;
	}

	/**
	 * 根据条件获取标签
	 * 
	 * @param cate
	 *            标签类别
	 * @return 标签，没有时返回null
	 */
	public Label getTypeLabel(String cate) {
		Label label = null;
		StringBuffer padData = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getSearchChannel();
			// cate is appended unencoded.
			String urlStr = url + "&ctype=100&cate=" + cate;
			if (NetUtil.connectServer(urlStr, padData)) {
				LogUtil.d("getTypeLabel---Url----------->" + urlStr);

				String httpMessage = padData.toString();
				LabelParser labelParser = new LabelParser(httpMessage);
				labelParser.parser();
				// Only the first parsed Label is returned; a null or empty parse result leaves
				// label null.
				if (labelParser.getList() != null
						&& labelParser.getList().size() > 0) {
					label = labelParser.getList().get(0);
				}
			}
		}
		return label;
	}

	/**
	 * 区域和年份标签
	 * 
	 * @return 如果没有，返回null
	 */
	public List<Label> getYearAndAreaLabel() {
		List<Label> yearLabel = null;
		// A cached non-empty list is returned at once without a request. The caller receives the
		// cached list itself, not a copy.
		if (yearAndAreas != null && yearAndAreas.size() > 0) {
			yearLabel = yearAndAreas;
		} else {
			StringBuffer padData = new StringBuffer();
			UrlList list = AuthManager.GetInstance().getUrlList();
			// Without a UrlList, null is returned and nothing is cached, so a later call tries
			// again.
			if (list == null)
				return yearLabel;
			String url = list.getSearchChannel();
			String urlStr = url + "&ctype=102";
			if (NetUtil.connectServer(urlStr, padData)) {
				LogUtil.d("getYearAndAreaLabel---Url----------->" + urlStr);
				String httpMessage = padData.toString();
				LabelParser labelParser = new LabelParser(httpMessage);
				labelParser.parser();
				if (labelParser.getList() != null
						&& labelParser.getList().size() > 0) {
					// A fresh list replaces the cache only when the parse yields labels. Otherwise
					// yearAndAreas keeps its previous value, null, and the next call retries the
					// request.
					yearAndAreas = new ArrayList<Label>();
					yearAndAreas.addAll(labelParser.getList());
				}
			}
			yearLabel = yearAndAreas;
		}
		return yearLabel;
	}

	/**
	 * 获取相关影片
	 * 
	 * @param mid
	 *            影片的mid
	 * @param number
	 *            影片个数
	 * @return 相关影片列表
	 */
	public List<Film> getRelatedMovies(String mid, int number) {
		List<Film> filmList = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			// number caps the result count through limit; mid is inserted unencoded.
			String url = list.getRelated() + "&format=1&mid=" + mid + "&limit="
					+ number;
			LogUtil.d("getRelatedMovies---Url----------->" + url);
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				MovieInfoParser parser = new MovieInfoParser(httpMessage);
				parser.parser();
				// A null FilmAndPageInfo from the parser makes the method return null instead of
				// throwing.
				if (parser.getFilmAndPageInfo() != null)
					filmList = parser.getFilmAndPageInfo().getFilmList();
			}
		}
		return filmList;
	}

	/**
	 * 按关键字搜索影片
	 * 
	 * @param keyword
	 *            关键字
	 * @param page
	 *            当前页码
	 * @param pagesize
	 *            当前页的影片个数
	 * @param type
	 *            搜索类型
	 * @param mtype
	 *            影片分类，为空时不限
	 * @return 分页信息和影片列表信息
	 */
	public FilmAndPageInfo searchIndex(String keyword, int page, int pagesize,
			SearchType type, String mtype) {
		FilmAndPageInfo filmAndPageInfo = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();

		try {
			// keyword must be non-null, because it is encoded before the UrlList is checked.
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (list != null) {

			StringBuffer urlBuffer = new StringBuffer(list.getSearchAll());
			// Match field: JianPin searches pyacronym, QuanPin pyname and Keyword cnname; All or
			// null add no field.
			if (type == SearchType.JianPin) {
				urlBuffer.append("&field=pyacronym");
			} else if (type == SearchType.QuanPin) {
				urlBuffer.append("&field=pyname");
			} else if (type == SearchType.Keyword) {
				urlBuffer.append("&field=cnname");
			}
			// mtype is added only when non-empty, so null or "" leaves the film type unrestricted.
			if (!TextUtils.isEmpty(mtype)) {
				urlBuffer.append("&mtype=");
				urlBuffer.append(mtype);
			}
			// This overload always sends serachtype=2, the same value the six-argument overload
			// sends when isChild is not "1".
			urlBuffer.append("&serachtype=2");

			urlBuffer.append("&keyword=");
			urlBuffer.append(keyword);
			// Paging here uses pg and limit, not the page and pagesize of searchMovies.
			urlBuffer.append("&pg=");
			urlBuffer.append(page);
			urlBuffer.append("&limit=");
			urlBuffer.append(pagesize);

			LogUtil.d("searchIndex---Url----------->" + urlBuffer.toString());
			if (NetUtil.connectServer(urlBuffer.toString(), types)) {

				String httpMessage = types.toString();
				MovieInfoParser parser = new MovieInfoParser(httpMessage);
				parser.parser();
				filmAndPageInfo = parser.getFilmAndPageInfo();
			}
		}
		return filmAndPageInfo;
	}
	
	/**
	 * 按关键字搜索影片
	 * 
	 * @param keyword
	 *            关键字
	 * @param page
	 *            当前页码
	 * @param pagesize
	 *            当前页的影片个数
	 * @param type
	 *            搜索类型
	 * @param mtype
	 *            影片分类，为空时不限
	 * @param isChild
	 *            为"1"时按儿童方式搜索
	 * @return 分页信息和影片列表信息
	 */
	public FilmAndPageInfo searchIndex(String keyword, int page, int pagesize,
			SearchType type, String mtype, String isChild) {
		FilmAndPageInfo filmAndPageInfo = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (list != null) {

			StringBuffer urlBuffer = new StringBuffer(list.getSearchAll());

			// Unlike the five-argument overload, every type other than JianPin and QuanPin,
			// including All and null, searches cnname.
			if (type == SearchType.JianPin) {
				urlBuffer.append("&field=pyacronym");
			} else if (type == SearchType.QuanPin) {
				urlBuffer.append("&field=pyname");
			} else {
				urlBuffer.append("&field=cnname");
			}
			
			if (!TextUtils.isEmpty(mtype)) {
				urlBuffer.append("&mtype=");
				urlBuffer.append(mtype);
			}
			
			// Only the exact string "1" selects serachtype=3; null, "", "0" or any other value
			// sends 2.
			if (!TextUtils.isEmpty(isChild) && "1".equals(isChild)) {
				urlBuffer.append("&serachtype=3");
			} else {
				urlBuffer.append("&serachtype=2");
			}
			
			urlBuffer.append("&keyword=");
			urlBuffer.append(keyword);
			urlBuffer.append("&pg=");
			urlBuffer.append(page);
			urlBuffer.append("&limit=");
			urlBuffer.append(pagesize);

			LogUtil.d("searchIndex---Url----------->" + urlBuffer.toString());
					
			if (NetUtil.connectServer(urlBuffer.toString(), types)) {

				String httpMessage = types.toString();
				MovieInfoParser parser = new MovieInfoParser(httpMessage);
				parser.parser();
				filmAndPageInfo = parser.getFilmAndPageInfo();
			}
		}
		return filmAndPageInfo;
	}

}
