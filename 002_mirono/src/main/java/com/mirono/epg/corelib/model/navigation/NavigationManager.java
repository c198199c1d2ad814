/*
 * Fetches category lists over HTTP through NetUtil.connectServer and parses each response with
 * FilmClassParser. Top-level categories come from the pay-list URL in AuthManager's UrlList with
 * ctype=2 added. They are cached in mainNavItems on the one shared instance until
 * clearMainCategoryList() drops them. Sub-categories come from a FilmClass's own URL with nopage=1
 * added and are fetched fresh on every call. A failed or empty fetch returns null for the top
 * level but an empty list for sub-categories.
 */
package com.mirono.epg.corelib.model.navigation;

import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlList;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationManager {

	/**
	 * Created eagerly when the class loads; every caller shares this instance and its cache.
	 */
	private static NavigationManager instance = new NavigationManager();

	public static NavigationManager GetInstance() {
		return instance;

	}

	
	
	private NavigationManager() {
		super();
		mainNavItems = null;
	}

	/**
	 * Only a non-empty list counts as cached, so after an empty or failed fetch the next call
	 * tries the server again.
	 */
	private List<FilmClass> mainNavItems;

	public static final String FK = "4k";
	public static final String  THREEDIMENSIONS = "3D";
	public static final String ZY = "zy";
	public static final String LIFE = "life";
	/**
	 * 一级栏目
	 */
	public List<FilmClass> getMainCategoryList() {
		if (mainNavItems != null && mainNavItems.size() > 0) {
			return mainNavItems;
		} else {
			// Appending with & relies on the pay-list URL already carrying a query string.
			String url = this.getPayListUrl() + "&ctype=2";
			LogUtil.d("NavigationManager-->main categoryUrl-->" + url);
			StringBuffer sb = new StringBuffer();
			if (NetUtil.connectServer(url, sb)) {
				FilmClassParser parser = new FilmClassParser(sb.toString());
				parser.parser();
				if (parser.getList() != null && parser.getList().size() > 0) {
					mainNavItems = new ArrayList<FilmClass>();
					mainNavItems.addAll(parser.getList());
				}
			}
			return mainNavItems;
		}
	}
	
	/**
	 * Shares the cache with the version above. Once either has filled mainNavItems, level is
	 * ignored and the cached list is returned.
	 */
	public List<FilmClass> getMainCategoryList(String level) {
		if (mainNavItems != null && mainNavItems.size() > 0) {
			return mainNavItems;
		} else {
			// For example, level "1" gives the pay-list URL followed by &ctype=2&level=1.
			String url = this.getPayListUrl() + "&ctype=2"+"&level="+level;
			LogUtil.d("NavigationManager-->main categoryUrl-->" + url);
			StringBuffer sb = new StringBuffer();
			if (NetUtil.connectServer(url, sb)) {
				FilmClassParser parser = new FilmClassParser(sb.toString());
				parser.parser();
				if (parser.getList() != null && parser.getList().size() > 0) {
					mainNavItems = new ArrayList<FilmClass>();
					mainNavItems.addAll(parser.getList());
				}
			}
			return mainNavItems;
		}
	}

	public List<FilmClass> getCategoryListByFilmClass(FilmClass filmClass) {
		String url = filmClass.getFilmClassUrl();
		LogUtil.d("NavigationManager-->getCategoryListByFilmClass-->url-->"
				+ url);
		return getCategoryListByUrl(url);

	}
	
	public List<FilmClass> getCategoryListByFilmClass(FilmClass filmClass,String level) {
		// The level parameter goes on before getCategoryListByUrl adds &nopage=1, giving e.g.
		// ...&level=2&nopage=1.
		String url = filmClass.getFilmClassUrl()+"&level="+level;
		LogUtil.d("NavigationManager-->getCategoryListByFilmClass-->url-->"
				+ url);
		return getCategoryListByUrl(url);

	}

	/**
	 * The next getMainCategoryList call will fetch again. clear() also empties any list already
	 * handed to callers, because they hold this same object.
	 */
	public void clearMainCategoryList() {
		if (mainNavItems != null) {
			mainNavItems.clear();
			mainNavItems = null;
		}
	}

	/**
	 * Returns a new list on every call and never null; it is empty when the connection fails or
	 * nothing parses. A null url is joined as the text "null".
	 */
	public List<FilmClass> getCategoryListByUrl(String url) {
		ArrayList<FilmClass> retList = new ArrayList<FilmClass>();
		StringBuffer categoryHttpMessage = new StringBuffer();
		String categoryUrl = url + "&nopage=1";
		LogUtil.d("NavigationManager-->categoryUrl-->" + categoryUrl);
		if (NetUtil.connectServer(categoryUrl, categoryHttpMessage)) {
			FilmClassParser parser = new FilmClassParser(categoryHttpMessage
					.toString());
			parser.parser();
			if (parser.getList() != null && parser.getList().size() > 0) {
				retList.addAll(parser.getList());
			}
		}
		return retList;
	}

	private String getPayListUrl() {
		String url = "";
		// When AuthManager has no UrlList the result stays "", so only the appended parameters
		// make up the request URL.
		UrlList urlList = AuthManager.GetInstance().getUrlList();
		if (urlList != null) {
			url = urlList.getPayList();
		}

		return url;

	}
}
