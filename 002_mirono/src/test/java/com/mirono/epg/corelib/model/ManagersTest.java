/*
 * Calls the corelib managers directly against an HTTP content server and an auth agent from the
 * stubs package. Both are started once per class and serve the catalog file named in the loaded
 * settings. Every test authenticates again first, so each manager resolves its URLs from the list
 * the agent returns. The last test stops the agent to show the managers return null without it,
 * then restarts it in finally so later tests still reach it. Cases that change shared stub state,
 * such as Catalog.ordered, undo it before returning.
 */
package com.mirono.epg.corelib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ConsumeListInfoParser;
import com.mirono.epg.corelib.model.account.OrderListInfoParser;
import com.mirono.epg.corelib.model.account.OrderResultParser;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.RechargeListInfoParser;
import com.mirono.epg.corelib.model.account.RechargeResultParser;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.UrlListParser;
import com.mirono.epg.corelib.model.auth.UserParser;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.movies.SearchManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.model.play.Ad;
import com.mirono.epg.corelib.model.play.BasePlayManager;
import com.mirono.epg.corelib.model.transscreen.ResumeFilm;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AuthAgent;
import stubs.Catalog;
import stubs.ContentServer;
import stubs.Main;

/**
 * corelib's managers as the screens call them, against the auth agent and content server of
 * stubs on the ports of the app's settings, answering from stubs/data/catalog.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

	/**
	 * Static because both servers outlive each test and are stopped only after the whole class.
	 */
	private static HttpServer content;
	private static HttpServer auth;

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Main.load(null) yields the stub settings; dir plus content.catalog locate the catalog
		// XML. One Catalog object is passed to both servers.
		Properties props = Main.load(null);
		Catalog catalog = new Catalog(new File(props.getProperty("dir"), props.getProperty("content.catalog")));
		content = ContentServer.start(props, catalog);
		auth = AuthAgent.start(props, catalog);
	}

	@AfterClass
	public static void stopStandIns() {
		content.stop(0);
		auth.stop(0);
	}

	@Before
	public void authenticate() {
		// Authenticating before each test refreshes the singleton's user and URL list, so no test
		// depends on state left by another, including one run while the agent was stopped.
		AuthManager.GetInstance().startAuth();
	}

	/**
	 * Finds a top-level channel by its display name. A missing channel fails the test with the
	 * name as its message instead of returning null.
	 */
	private static FilmClass channel(String name) {
		for (FilmClass c : NavigationManager.GetInstance().getMainCategoryList()) {
			if (name.equals(c.getFilmClassName())) {
				return c;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void authGivesUserAndUrls() {
		assertEquals("10001", AuthManager.GetInstance().getUser().getUid());
		// Only the presence of a query string is checked, which shows the pay URL came through
		// from the agent's URL list.
		assertTrue(AuthManager.GetInstance().getUrlList().getPayList().contains("?"));
	}

	@Test
	public void navigationAndFilmPages() {
		FilmClass zy = channel("综艺");
		assertEquals("zy", zy.getTemplate());
		List<FilmClass> programs = NavigationManager.GetInstance().getCategoryListByFilmClass(zy);
		assertEquals(Arrays.asList("真人秀", "访谈"), Arrays.asList(programs.get(0).getFilmClassName(), programs.get(1).getFilmClassName()));

		// Asks for page 2 at 3 films per page. A page count of 2 means 4 to 6 films in the class,
		// and 2 films on page 2 means 5 in all.
		FilmAndPageInfo page = MovieManager.GetInstance().getMovies(programs.get(0).getFilmClassUrl(), 2, 3);
		assertEquals(2, page.getPageCount());
		assertEquals(2, page.getPageIndex());
		assertEquals(2, page.getFilmList().size());
		assertEquals("跑男", page.getFilmList().get(0).getFilmName());

		// Prices for a page of films come back in one call as Film objects carrying the price; the
		// first film's price is 0.
		List<Film> priced = MovieManager.GetInstance().getMoviesListForPrice(page.getFilmList());
		assertEquals("0", priced.get(0).getMoviePrice());
	}

	@Test
	public void detailRanksAndTopics() {
		// A single detail reply carries the film, its content list and its product list.
		Detail detail = MovieManager.GetInstance().getDetailFromMid("201");
		assertEquals("快乐大本营", detail.getFilm().getFilmName());
		assertEquals(3, detail.getContentList().size());
		assertEquals("0", detail.getProductList().get(0).getFee());

		assertEquals("大话西游", MovieManager.GetInstance().getFilmTopRank().get(0).getFilmName());
		assertEquals("甄嬛传", MovieManager.GetInstance().getDSJTopRank().get(0).getFilmName());
		assertEquals(10, MovieManager.GetInstance().getTopViewMovies().size());
		assertEquals(3, MovieManager.GetInstance().getUnion().getSubjectList().size());
		// The topic URL is taken from the returned list rather than built, so the second topic's
		// films are fetched through the URL the server supplied.
		String topicUrl = MovieManager.GetInstance().getTopicList(1, 10).getFilmClassList().get(1).getFilmClassUrl();
		assertEquals("我的野蛮女友", MovieManager.GetInstance().getFilmsOfTopic(topicUrl, 1, 10).getFilmList().get(0).getFilmName());
	}

	@Test
	public void searchAndFilters() {
		FilmClass movies = channel("电影");
		// dh is a pinyin-initials query limited to the film channel. qq, with no channel, matches
		// nothing and must give an empty list rather than null.
		FilmAndPageInfo found = SearchManager.GetInstance().searchIndex("dh", 1, 6, SearchManager.SearchType.JianPin,
				movies.getChannelId());
		assertEquals(1, found.getFilmList().size());
		assertEquals("大话西游", found.getFilmList().get(0).getFilmName());
		assertEquals(0, SearchManager.GetInstance().searchIndex("qq", 1, 6, SearchManager.SearchType.JianPin, null)
				.getFilmList().size());
		assertEquals("警察故事", SearchManager.GetInstance().searchMovies("警察", 1, 10, SearchManager.SearchType.Keyword)
				.getFilmList().get(0).getFilmName());
		// a keyword with an ampersand is sent whole
		assertEquals(0, SearchManager.GetInstance().searchMovies("警察&page=1", 1, 10, SearchManager.SearchType.Keyword)
				.getFilmList().size());
		// The same whole-keyword rule holds for the searchIndex overload that takes one more
		// argument.
		assertEquals(0, SearchManager.GetInstance().searchIndex("警察&page=1", 1, 6, SearchManager.SearchType.Keyword, null, null)
				.getFilmList().size());

		// 全部 in a position of searchMoviesInChannel leaves that field unfiltered. Any year with
		// Korea and romance gives 2 films, while year 2010 narrows the same country to none.
		Label types = SearchManager.GetInstance().getTypeLabel(movies.getKeyValue());
		assertEquals(Arrays.asList("全部", "动作", "喜剧", "爱情"), types.getLabelNameList());
		// Year and area labels come back as one list, area first and year second.
		List<Label> areaAndYear = SearchManager.GetInstance().getYearAndAreaLabel();
		assertEquals("美国", areaAndYear.get(0).getLabelNameList().get(2));
		assertEquals("2014", areaAndYear.get(1).getLabelNameList().get(1));

		FilmAndPageInfo filtered = SearchManager.GetInstance().searchMoviesInChannel(movies.getChannelId(), "全部", "韩国", "爱情", 1, 10);
		assertEquals(2, filtered.getFilmList().size());
		assertEquals(0, SearchManager.GetInstance().searchMoviesInChannel(movies.getChannelId(), "2010", "韩国", "全部", 1, 10)
				.getFilmList().size());
		// The count argument caps the related films; asking for 3 gives exactly 3.
		assertEquals(3, SearchManager.GetInstance().getRelatedMovies("110", 3).size());
	}

	@Test
	public void accountIsUnpaid() {
		AccountManager account = AccountManager.GetInstance();
		// Here order, recharge, register and getOrderNo all answer status 1, while the order list
		// reports status 0 and the balance is 0.
		List<Product> products = account.getFilmProduct("101", "1", "f101_1", "1");
		assertEquals("5", products.get(0).getFee());
		assertEquals("1", account.order(products.get(0)).getStatus());
		assertEquals("1", account.recharge("10001", "123").getStatus());
		assertEquals("0", account.getOrderInfo().getStatus());
		assertEquals("0", account.getRechargeInfo().getBalance());
		assertEquals("tv10001", account.getAccountUser().getAccountUser().getAccount());
		assertEquals("1", account.registerAccount("tom", "t@mail.example", "123", "pw", "1").getStatus());
		assertEquals("1", account.getOrderNo(500).getStatus());
		assertTrue(account.getRegisterAgreementContent().startsWith("用户注册协议\n"));
		assertEquals(3, account.getMessageInfo().getList().size());
		assertEquals("1", account.getUnReadMessage("2").getCount());
	}

	@Test
	public void indentedAndEmptyRepliesKeepTheirValues() {
		// Whitespace text nodes sit between the elements. Each parser must still take status,
		// resultdesc and uid from their own elements and not from the indentation around them.
		String reply = "<response>\n  <status>1</status>\n  <resultdesc>no</resultdesc>\n  <uid>7</uid>\n</response>";
		// Each parser is built on the raw reply and filled only by parser(), so the getters are
		// read after that call.
		UserParser user = new UserParser(reply);
		user.parser();
		assertEquals("1", user.getUser().getStatus());
		assertEquals("7", user.getUser().getUid());
		OrderResultParser order = new OrderResultParser(reply);
		order.parser();
		assertEquals("1", order.getOrderInfo().getStatus());
		assertEquals("no", order.getOrderInfo().getResultDesc());
		ConsumeListInfoParser consumes = new ConsumeListInfoParser(reply);
		consumes.parser();
		assertEquals("no", consumes.getConsumeListInfo().getResultdesc());
		OrderListInfoParser orders = new OrderListInfoParser(reply);
		orders.parser();
		assertEquals("no", orders.getOrderListInfo().getResultdesc());
		RechargeListInfoParser recharges = new RechargeListInfoParser(reply);
		recharges.parser();
		assertEquals("no", recharges.getRechargeListInfo().getResultdesc());
		RechargeResultParser recharge = new RechargeResultParser(reply);
		recharge.parser();
		assertEquals("7", recharge.getResult().getUid());

		UrlListParser urls = new UrlListParser("<UrlLists><UrlList Key=\"paylist\"></UrlList><UrlList Key=\"playauth\">http://a</UrlList></UrlLists>");
		urls.parser();
		assertEquals("http://a", urls.getUrlList().getPlayAuth());
	}

	@Test
	public void favouritesAndPlayRecords() {
		// Favourites, series and resume records live on the content server. Each one is read back
		// after adding, and the favourite and resume records are deleted and checked again.
		TransScreenManager trans = TransScreenManager.GetInstance();
		assertEquals("0", trans.addFavorite("105", "大话西游", "http://img").getResultCode());
		assertTrue(trans.isFavorite("105"));
		assertEquals("105", trans.getFavoriteList(1, 10).getFilmList().get(0).getMid());
		// A bare Film with only its mid is enough both to ask whether it is a favourite and to
		// delete it; the flag comes back as the string 1.
		Film film = new Film();
		film.setMid("105");
		assertEquals("1", trans.getFavoriteList(Arrays.asList(film)).get(0).getIsFavorite());
		assertEquals("0", trans.deleteFavorite(Arrays.asList(film)).getResultCode());
		assertFalse(trans.isFavorite("105"));

		assertEquals("0", trans.addTele("401", "北京爱情故事", "http://img").getResultCode());
		assertTrue(trans.isTele("401"));

		// A resume record is keyed by film and episode. The progress 300 is stored and returned as
		// the string 300.
		assertEquals("0", trans.addResume("401", "2", 300, "北京爱情故事", "http://img").getResultCode());
		ResumeFilm record = trans.getResumeList(1, 10).getFilmList().get(0);
		assertEquals("401", record.getMid());
		assertEquals("300", trans.getResumeInfo("401", "2").getResumeInfoList().get(0).getPlayProgress());
		assertEquals("0", trans.deleteResume(Arrays.asList(record)).getResultCode());
		// getAllResumeInfo covers every episode of the film and is empty once the single record is
		// deleted.
		assertEquals(0, trans.getAllResumeInfo("401").getResumeInfoList().size());
	}

	@Test
	public void playIsAuthorised() {
		BasePlayManager play = BasePlayManager.GetInstance();
		// Film 102 is free: status 0, priview 0, and its fid appears as play_url in the ad XML.
		Ad free = play.getPlayUrl("102", "1", "f102_1", "1", null);
		assertEquals("0", free.getStatus());
		assertEquals("0", free.getPriview());
		assertTrue(free.getAdxml().contains("<play_url>f102_1</play_url>"));

		// Film 101 needs an order, so play gives priview 1 until the catalog marks it ordered. The
		// finally removes the mark so other tests still see it unpaid.
		assertEquals("1", play.getPlayCheckInfo("101", "f101_1", "1").getOrder());
		assertEquals("1", play.getPlayUrl("101", "1", "f101_1", "1", null).getPriview());
		Catalog.ordered.add("101");
		try {
			assertEquals("0", play.getPlayUrl("101", "1", "f101_1", "1", null).getPriview());
		} finally {
			Catalog.ordered.remove("101");
		}
	}

	@Test
	public void agentDownLeavesNoUrls() throws Exception {
		// With the agent stopped, auth leaves the user null, and managers that need its URL list
		// return null instead of throwing.
		auth.stop(0);
		try {
			AuthManager.GetInstance().startAuth();
			assertNull(AuthManager.GetInstance().getUser());
			assertNull(MovieManager.GetInstance().getFilmTopRank());
			assertNull(SearchManager.GetInstance().searchIndex("dh", 1, 6, SearchManager.SearchType.JianPin, null));
		} finally {
			// The restart sits in finally so the other tests and stopStandIns find a running
			// agent; it reads the catalog again from the same file.
			Properties props = Main.load(null);
			auth = AuthAgent.start(props, new Catalog(new File(props.getProperty("dir"), props.getProperty("content.catalog"))));
		}
	}
}
