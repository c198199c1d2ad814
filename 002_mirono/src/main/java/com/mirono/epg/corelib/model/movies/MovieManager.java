/*
 * Fetches movie data from the EPG server. Most methods take a base address from the UrlList held
 * by the AuthManager singleton, append query parameters, and let NetUtil.connectServer fill a
 * StringBuffer with the reply. That text then goes to a type-specific parser whose parser() runs
 * before its getter is read. When the UrlList is null or connectServer returns false, the result
 * stays null, except in getMoviesListForPrice, which then returns its input list. The class keeps
 * no state beyond its single instance.
 */
package com.mirono.epg.corelib.model.movies;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlList;
import com.mirono.epg.corelib.model.navigation.FilmClassAndPageInfo;
import com.mirono.epg.corelib.model.navigation.FilmClassAndPageInfoParser;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieManager {

	public static final String TOPIC = "1";

	public static final String TOPIC_HOR = "topic_hor";
	
	public static final String TOPIC_VER = "topic_ver";

	/**
	 * Created when the class loads, so GetInstance needs neither locking nor a null check.
	 */
	private static MovieManager instance = new MovieManager();

	private MovieManager() {
	}

	public static MovieManager GetInstance() {
		return instance;
	}

	/**
	 * 得到所有的推荐影片
	 * 
	 * @return 返回推荐影片列表
	 */
	public List<Film> getRecommendMovies() {
		List<Film> movieList = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getRecommend();
			LogUtil.d("getRecommendMovies-->" + url);
			// connectServer appends the reply body to types and returns whether it succeeded; the
			// buffer is parsed only on true, so a failed request leaves movieList null.
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				FilmParser filmParser = new FilmParser(httpMessage);
				filmParser.parser();
				movieList = filmParser.getList();
			}
		}
		return movieList;
	}

	/**
	 * 得到所有的点播排行榜影片
	 * 
	 * @return 返回点播排行榜影片列表
	 */
	public List<Film> getTopViewMovies() {
		List<Film> movieList = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getTopView();
			LogUtil.d("getTopViewMovies-->" + url);
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				FilmParser filmParser = new FilmParser(httpMessage);
				filmParser.parser();
				movieList = filmParser.getList();
			}
		}
		return movieList;
	}

	/**
	 * 传入点播列表的 URL，分页信息，返回影片列表信息
	 * 
	 * @param fileListUrl
	 *            影片列表(点播)的url
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页的电影个数
	 * @return FilmAndPageInfo 分页信息和影片列表信息
	 */
	public FilmAndPageInfo getMovies(String fileListUrl, int currentPageNo,
			int pageSize) {
		FilmAndPageInfo data = null;
		StringBuffer types = new StringBuffer();
		// Unlike the UrlList-based methods, the base address here comes from the caller. A null or
		// empty fileListUrl yields an empty URL string, which is still passed to connectServer.
		String url = getCurrentPageUrl(fileListUrl, currentPageNo, pageSize);
		LogUtil.d("getMovies---Url----------->" + url);
		if (NetUtil.connectServer(url, types)) {
			String httpMessage = types.toString();
			FilmAndPageInfoParser filmParser = new FilmAndPageInfoParser(
					httpMessage);
			filmParser.parser();
			data = filmParser.getFilmAndPageInfo();
		}
		return data;
	}

	/**
	 * 得到当前分页的url
	 * 
	 * @param fileListUrl
	 *            影片列表的url
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页的电影个数
	 * @return url
	 */
	private String getCurrentPageUrl(String fileListUrl, int currentPageNo,
			int pageSize) {
		// Example: base "list?c=1", page 3, size 12 gives "list?c=1&page=3&pagesize=12". The base
		// must already hold a query string because both parameters start with '&'. A null or empty
		// base returns "", not null.
		String url = "";
		if (fileListUrl != null && !"".equals(fileListUrl))
			url = fileListUrl + "&page=" + currentPageNo + "&pagesize="
					+ pageSize;
		return url;
	}

	/**
	 * 传入详情页的 URL,返回影片的详细信息
	 * 
	 * @param detailUrl
	 *            影片详情的URL
	 * @return 返回详细信息
	 */
	public Detail getDetailFromSrcUrl(String detailUrl) {
		Detail detail = null;
		StringBuffer types = new StringBuffer();
		// Every detail request carries nopage=1, and getDetailFromMid adds it too. detailUrl must
		// already contain a query string since the suffix begins with '&'.
		String url = detailUrl + "&nopage=1";
		LogUtil.d("getDetailFromSrcUrl---Url----------->" + url);
		if (NetUtil.connectServer(url, types)) {
			String httpMessage = types.toString();
			DetailParser eleParser = new DetailParser(httpMessage);
			eleParser.parser();
			detail = eleParser.getDetail();
		}
		return detail;
	}

	/**
	 * 传入详情页的 mid,返回影片的详细信息
	 * 
	 * @param mid
	 *            影片的mid
	 * @return 返回详细信息
	 */
	public Detail getDetailFromMid(String mid) {
		Detail detail = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String payList = list.getPayList();
			// Uses the same pay-list base as SearchManager.searchMovies, told apart by the ctype
			// value. mid is inserted as given, without URL encoding.
			String url = payList + "&nopage=1&ctype=4&filmmid=" + mid;
			LogUtil.d("getDetailFromMid-->" + url);
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				DetailParser eleParser = new DetailParser(httpMessage);
				eleParser.parser();
				detail = eleParser.getDetail();
			}
		}
		return detail;
	}

	/**
	 * 获取union数据
	 * 
	 * @return union
	 */
	public Union getUnion() {
		Union union = null;
		StringBuffer xmldoc = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String url = list.getUnion();
			LogUtil.d("getUnion---Url----------->" + url);
			if (NetUtil.connectServer(url, xmldoc)) {
				String httpMessage = xmldoc.toString();
				UnionParser union_parser = new UnionParser(httpMessage);
				union_parser.parser();
				// union is null when the reply could not be read at all, because UnionParser
				// discards its exceptions.
				union = union_parser.getUnion();
			}
		}
		return union;
	}

	/**
	 * 获取电影top10排行信息
	 * 
	 * @return 影片列表
	 */
	public List<Film> getFilmTopRank() {
		List<Film> movieList = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String s = list.getRankFilm();
			// The ranking size is fixed at 10 per request; getDSJTopRank sends the same suffix to
			// the teleplay ranking address.
			String url = s + "&pagesize=" + 10;
			LogUtil.d("getFilmTopRank---Url----------->" + url);
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				FilmParser filmParser = new FilmParser(httpMessage);
				filmParser.parser();
				movieList = filmParser.getList();
			}
		}
		return movieList;
	}

	
	/**
	 * 获取电视剧top10排行信息
	 * 
	 * @return 影片列表
	 */
	public List<Film> getDSJTopRank() {
		List<Film> movieList = null;
		StringBuffer types = new StringBuffer();
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			String s = list.getRankTeleplay();
			String url = s + "&pagesize=" + 10;
			LogUtil.d("getDSJTopRank---Url----------->" + url);
			if (NetUtil.connectServer(url, types)) {
				String httpMessage = types.toString();
				FilmParser filmParser = new FilmParser(httpMessage);
				filmParser.parser();
				movieList = filmParser.getList();
			}
		}
		return movieList;
	}

	
	/**
	 * 得到专题列表
	 * 
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页的电影个数
	 * @return FilmClassAndPageInfo专题列表和页面信息
	 */
	public FilmClassAndPageInfo getTopicList(int currentPageNo, int pageSize) {
		FilmClassAndPageInfo filmClassAndPageInfo = null;
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			// Topic paging reuses getCurrentPageUrl, so a null or empty topic address yields an
			// empty URL string.
			String url = getCurrentPageUrl(list.getTopic(), currentPageNo,
					pageSize);
			LogUtil.d("getTopicList-->" + url);

			StringBuffer xmldoc = new StringBuffer();
			if (NetUtil.connectServer(url, xmldoc)) {
				FilmClassAndPageInfoParser film_class_parser = new FilmClassAndPageInfoParser(
						xmldoc.toString());
				film_class_parser.parser();
				filmClassAndPageInfo = film_class_parser
						.getFilmClassAndPageInfo();
			}
		}
		return filmClassAndPageInfo;
	}

	/**
	 * 得到专题下面的影片列表
	 * 
	 * @param topicUrl
	 *            专题的 url
	 * @param currentPageNo
	 *            当前页码
	 * @param pageSize
	 *            当前页码的个数
	 * @return 分页信息和影片列表信息，失败时返回null
	 */
	public FilmAndPageInfo getFilmsOfTopic(String topicUrl, int currentPageNo,
			int pageSize) {
		// Same request and parser as getMovies, with the topic address supplied by the caller.
		String url = getCurrentPageUrl(topicUrl, currentPageNo, pageSize);
		LogUtil.d("getFilmsOfTopic-->" + url);
		StringBuffer xmldoc = new StringBuffer();
		FilmAndPageInfo filmAndPageInfo = null;
		if (NetUtil.connectServer(url, xmldoc)) {
			FilmAndPageInfoParser parser = new FilmAndPageInfoParser(xmldoc
					.toString());
			parser.parser();
			filmAndPageInfo = parser.getFilmAndPageInfo();
		}
		return filmAndPageInfo;
	}

	/**
	 * 获取传入参数中movielist中的各个影片的价格
	 * 
	 * @param movielist
	 *            代表要获取价格的影片的list
	 * @return 返回影片列表
	 */
	public List<Film> getMoviesListForPrice(List<Film> movielist) {
		StringBuffer doc = new StringBuffer();
		// url is null when no UrlList is available, and it is still handed to connectServer.
		String url = getMoviePriceUrl(movielist);
		LogUtil.d("getMoviesListForPrice------>" + url);
		if (NetUtil.connectServer(url, doc)) {
			String httpMessage = doc.toString();
			FilmPriceParser filmparser = new FilmPriceParser(httpMessage);
			// The caller's list is given to the parser before parser() runs. movielist is replaced
			// by the parser's list only after a successful connection; otherwise the input
			// reference is returned as is.
			filmparser.setList(movielist);
			filmparser.parser();
			movielist = filmparser.getList();
		}
		return movielist;
	}

	/**
	 * 获取多个影片价格的url
	 * 
	 * @param movielist
	 *            代表要获取价格的影片的list
	 * @return url
	 */
	private String getMoviePriceUrl(List<Film> movielist) {
		String url = null;
		UrlList list = AuthManager.GetInstance().getUrlList();
		if (list != null) {
			// The JSONObject from getMovielist is turned into text by string concatenation, that
			// is, its compact toString() form. It is appended without URL encoding.
			url = list.getAccount()
					+ "&action=movieprice&responseformat=xml&movielist="
					+ getMovielist(movielist);
		}
		return url;
	}

	/**
	 * 组成多个影片价格查询接口所要的参数中的movielist
	 * 
	 * @param movielist
	 *            代表要获取价格的影片的list
	 * @return 以mid为键、包含mtype的JSON对象
	 */
	private JSONObject getMovielist(List<Film> movielist) {
		try {
			// Builds one entry per film keyed by mid. For example, films (mid "a", mtype m1) and
			// (mid "b", mtype m2) give {"a":{"mtype":m1},"b":{"mtype":m2}}. A repeated mid
			// overwrites the earlier entry, an empty list gives {}, and movielist must be
			// non-null.
			JSONObject movieListJson = new JSONObject();
			int filmlistNum = movielist.size();
			for (int i = 0; i < filmlistNum; i++) {
				JSONObject mediaJson = new JSONObject();
				mediaJson.put("mtype", movielist.get(i).getMType());
				movieListJson.put(movielist.get(i).getMid(), mediaJson);
			}
			return movieListJson;
		} catch (JSONException e) {
			// JSONException is checked, so it is rethrown unchecked; callers of
			// getMoviesListForPrice receive a RuntimeException instead.
			throw new RuntimeException(e);
		}
	}

}
