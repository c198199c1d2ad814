/*
 * Runs a two-tab film search screen: the left tab turns keyboard input into keyword searches, and
 * the right tab filters a chosen category by type, year and area labels. Each network call runs on
 * its own background thread, stores its result in a field and sends a message code, and
 * doHandleMessage switches on that code to update views or show a toast. init must run first,
 * because it binds the views, fills the fixed method list and starts the navigation fetch that the
 * category labels, the condition list and the filter tab all depend on. searchResult, keyword,
 * channelID, category and the label fields are shared between those threads and the handler.
 */
package com.mirono.epg.view.newsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.movies.SearchManager;
import com.mirono.epg.corelib.model.movies.SearchManager.SearchType;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.detail.SingleLineMovieView;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epg.view.newsearch.ConditionView.ConditionViewListener;
import com.mirono.epg.view.newsearch.FindView.FindViewListener;
import com.mirono.epg.view.newsearch.KeyboardView.KeyboardListener;
import com.mirono.epg.view.newsearch.TabView.TabViewListener;
import com.mirono.epgfor4k.R;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity {

	// ----------------头部banner----------------------
	private LinearLayout ll_searchLeft = null;
	/**
	 * Left and right tab panes. Only one is made visible by each tab click, and onGotoPage reads
	 * which one is shown to choose between keyword paging and filter paging.
	 */
	private LinearLayout ll_searchRight = null;
	private LogoView logoView = null;
	// 标签切换view
	private TabView tabView = null;
	// ---------------左侧布局------------------------
	// 用户输入view
	private KeyboardView keyboardView = null;
	// 查找分类view
	private FindCatView findCatView = null;
	// ----------------右侧布局-----------------------
	private SingleLineMovieView movieView = null;
	// 条件view
	private ConditionView conditionView = null;

	@Override
	protected void doHandleMessage(int what, Object obj) {
		switch (what) {
		case DOWNLOAD_UI:
			init();
			break;
		// Sent only after the worker found a non-empty film list in searchResult. The requested
		// page size is 6.
		case SEARCH_SUCCESS:
			cancelDialog();
			movieView.setData(searchResult.getFilmList());
			movieView.setPageInfo(searchResult.getPageIndex(), searchResult.getPageCount());
			break;
		case SEARCH_FAIL:
			cancelDialog();
			Toast.makeText(this, R.string.movie_get_search_fail, Toast.LENGTH_SHORT).show();
			break;
		case GOTO_PAGE_FAIL:
			cancelDialog();
			Toast.makeText(this, "抱歉，翻页失败!", Toast.LENGTH_SHORT).show();
			break;
		case HOTFILM_FAIL:
			Toast.makeText(NewSearchActivity.this, "没有热播影片", Toast.LENGTH_LONG).show();
			break;
		case NAVIGATION_SUCCESS:
			// 条件列表：“全部”加主分类
			FilmClass fc = new FilmClass();
			fc.setChannelId("");
			fc.setFilmClassName("全部");
			// E.g. three main categories give a four-entry list, with the 全部 entry first carrying
			// an empty channel id. It is also stored in conditionItems so that onLeftClick can
			// restore it.
			List<FilmClass> filmlist = new ArrayList<FilmClass>();
			filmlist.add(fc);
			filmlist.addAll(navigationItems);
			conditionItems = filmlist;
			conditionView.setData(filmlist);
			cancelDialog();
			Label catLabel = new Label();
			ArrayList<String> cats = new ArrayList<String>();
			// Category labels keep the order of navigationItems, and onItemClick maps a clicked
			// name back to its FilmClass by name.
			for (int i = 0; i < navigationItems.size(); i++)
				cats.add(navigationItems.get(i).getFilmClassName());

			catLabel.setLabelNameList(cats);
			findCatView.setCategory(catLabel);
			break;
		case GET_TYPE_SUCCESS:
			findCatView.setType(typeLabel);
			break;
		case GET_YEARAREA_SUCCESS:
			findCatView.setYearArea(yearArea);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.cs_search_new);
		init();
	}

	private void downloadUI() {
		showDialog();

		new Thread(new Runnable() {

			@Override
			public void run() {
				sendMessage(DOWNLOAD_UI);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Binds views and listeners, builds the right tab's two fixed condition entries and starts
	 * loading main categories. navigationItems must be created here before getNavigation's thread
	 * appends to it.
	 */
	private void init() {
		LinearLayout mainLayout = ((LinearLayout) findViewById(com.mirono.epg.f4k.R.id.mainLayout));
		mainLayout.setBackgroundResource(R.drawable.cs_recommend_bg);
		// 头部
		logoView = (LogoView) this.findViewById(R.id.logo);
		logoView.setChannelName("搜索", false);
		logoView.hideSearchLabel();
		// 标签切换
		tabView = (TabView) findViewById(R.id.tabView);
		// A tab click swaps both the visible pane and the condition list contents: methodItems for
		// the right tab, conditionItems for the left.
		tabView.setTabViewListener(new TabViewListener() {

			@Override
			public void onRightClick() {
				ll_searchLeft.setVisibility(View.GONE);
				ll_searchRight.setVisibility(View.VISIBLE);
				// yearArea stays null after an empty or failed fetch, so each right-tab click
				// retries both label fetches, once the navigation classes are loaded.
				if (yearArea == null && !navigationItems.isEmpty()) {
					// The first main category is the filter tab's default until another category
					// is clicked.
					category = navigationItems.get(0);
					getTypeLabel(category);
					getYearAreaLabel();
				}
				conditionView.setData(methodItems);
			}

			@Override
			public void onLeftClick() {
				ll_searchRight.setVisibility(View.GONE);
				ll_searchLeft.setVisibility(View.VISIBLE);
				conditionView.setData(conditionItems);
			}

		});

		// 左侧
		ll_searchLeft = (LinearLayout) findViewById(R.id.ll_searchLeft);
		ll_searchRight = (LinearLayout) findViewById(R.id.ll_searchRight);
		keyboardView = ((KeyboardView) findViewById(R.id.keyboardView));
		findCatView = ((FindCatView) findViewById(R.id.findCatView));
		// 右侧
		movieView = ((SingleLineMovieView) findViewById(R.id.search_movieView));
		conditionView = (ConditionView) findViewById(R.id.condition);
		// The selected id becomes channelID, which later keyword searches pass to searchIndex.
		// Filter searches use category instead.
		conditionView.setConditionViewListener(new ConditionViewListener() {

			@Override
			public void onItemSelected(String id) {
				channelID = id;
			}
		});
		navigationItems = new ArrayList<FilmClass>();
		methodItems = new ArrayList<FilmClass>();
		// Only names are set on these two entries, and they only fill the right tab's condition
		// list.
		FilmClass recommend = new FilmClass();
		recommend.setFilmClassName("推荐");
		FilmClass news = new FilmClass();
		news.setFilmClassName("最新");
		methodItems.add(recommend);
		methodItems.add(news);
		getNavigation();
		addListener();
	}

	private void addListener() {
		keyboardView.setOnKeyboardListener(new KeyboardListener() {

			@Override
			public void onSearch() {

			}

			@Override
			public void onKey(String keyword) {
				// Each key press starts a fresh search from page 1 with the whole current input.
				// keyword is stored first so that the result check in searchMovie matches this
				// input.
				NewSearchActivity.this.keyword = keyword;
				searchMovie(keyword, 1, SearchType.JianPin, false);
			}

			@Override
			public void onDelete() {

			}

			@Override
			public void onClear() {

			}
		});
		findCatView.setListener(new FindViewListener() {

			@Override
			public void onItemClick(String content, boolean isCategory) {
				if (isCategory) {
					for (FilmClass fc : navigationItems)
						if (content.equals(fc.getFilmClassName())) {
							category = fc;
							getTypeLabel(fc);
						}
				} else {
					// a type, year or area label filters the chosen category
					filterMovie(1, false);
				}
			}
		});
		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onPlay(Film item) {

			}

			@Override
			public void onItemSelected(Film item, int index) {
				gotoDetail(item);
			}

			@Override
			public void onGotoPage(int pageNo) {
				// isGotoPage true makes an empty page show the page-turn toast instead of
				// SEARCH_FAIL. On the filter tab the pages are the filter's.
				if (ll_searchRight.getVisibility() == View.VISIBLE) {
					filterMovie(pageNo, true);
				} else {
					searchMovie(keyword, pageNo, SearchType.JianPin, true);
				}
			}
		});

	}

	private void getHotFilms() {
		showDialog();

		new Thread(new Runnable() {

			@Override
			public void run() {
				hotFilms = MovieManager.GetInstance().getTopViewMovies();
				if (hotFilms != null && hotFilms.size() > 0) {
					sendMessage(HOTFILM_SUCCESS);
				} else {
					sendMessage(HOTFILM_FAIL);
				}
			}
		}).start();
	}

	/**
	 * 获取主娱乐分类目录
	 */
	private void getNavigation() {
		// The dialog shown here is closed by the NAVIGATION_SUCCESS case.
		showDialog();
		new Thread() {

			@Override
			public void run() {
				// On a null or empty result navigationItems stays empty.
				List<FilmClass> items = NavigationManager.GetInstance().getMainCategoryList();
				if (items != null && items.size() > 0) {
					navigationItems.addAll(items);
					sendMessage(NAVIGATION_SUCCESS);
				} else {
					sendMessage(GET_DATA_FAIL);
				}
			}
		}.start();
	}

	/**
	 * Fetches type labels for the category's key value. A null result sends no message, so
	 * findCatView keeps its earlier types.
	 */
	private void getTypeLabel(final FilmClass fc) {
		new Thread() {

			@Override
			public void run() {
				typeLabel = SearchManager.GetInstance().getTypeLabel(fc.getKeyValue());
				if (typeLabel != null)
					sendMessage(GET_TYPE_SUCCESS);
			}
		}.start();
	}

	/**
	 * A null or empty result sends no message, so findCatView is not updated.
	 */
	private void getYearAreaLabel() {
		new Thread() {

			@Override
			public void run() {
				yearArea = SearchManager.GetInstance().getYearAndAreaLabel();
				if (yearArea != null && yearArea.size() > 0)
					sendMessage(GET_YEARAREA_SUCCESS);
			}
		}.start();
	}

	private void searchMovie(final String key, final int currentPage, final SearchType searchType,
			final boolean isGotoPage) {
		showDialog();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Requests 6 films per page. With overlapping searches, only the current
				// keyword's result is shown.
				FilmAndPageInfo result = SearchManager.GetInstance().searchIndex(key, currentPage, 6, searchType,
						channelID);
				// E.g. typing A and then AB: if A's request returns last, keyword is already AB
				// and A's result is dropped.
				if (!key.equals(keyword)) {
					return;
				}
				searchResult = result;
				if (searchResult != null && searchResult.getFilmList() != null
						&& searchResult.getFilmList().size() > 0) {
					sendMessage(SEARCH_SUCCESS);
				} else if (isGotoPage) {
					sendMessage(GOTO_PAGE_FAIL);
				} else {
					sendMessage(SEARCH_FAIL);
				}
			}
		}).start();
	}

	/**
	 * Year, area and type are read from findCatView on the worker thread at request time. category
	 * must already be set, either by onRightClick or by a category click.
	 */
	private void filterMovie(final int currentPage, final boolean isGotoPage) {
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				searchResult = SearchManager.GetInstance().searchMoviesInChannel(category.getChannelId(),
						findCatView.getYear(), findCatView.getArea(), findCatView.getType(), currentPage, 6);
				if (searchResult != null && searchResult.getFilmList() != null
						&& searchResult.getFilmList().size() > 0) {
					sendMessage(SEARCH_SUCCESS);
				} else {
					sendMessage(isGotoPage ? GOTO_PAGE_FAIL : SEARCH_FAIL);
				}
			}
		}).start();
	}

	/**
	 * The detail screen receives only the film's mid, under the intentMid extra.
	 */
	private void gotoDetail(Film film) {
		Intent intent = new Intent();
		intent.putExtra("intentMid", film.getMid());

		intent.setClass(NewSearchActivity.this, MovieDetailActivity.class);
		NewSearchActivity.this.startActivity(intent);
	}

	/**
	 * Message codes that doHandleMessage switches on, so each must be distinct.
	 */
	private static final int DOWNLOAD_UI = 10001;
	private static final int SEARCH_SUCCESS = 10002;
	private static final int SEARCH_FAIL = 10003;
	private static final int GOTO_PAGE_FAIL = 10004;
	private static final int HOTFILM_SUCCESS = 10005;
	private static final int HOTFILM_FAIL = 10006;
	private static final int NAVIGATION_SUCCESS = 10007;
	private static final int GET_TYPE_SUCCESS = 10008;
	private static final int GET_YEARAREA_SUCCESS = 10009;

	private List<Film> hotFilms = null;
	private FilmAndPageInfo searchResult = null;
	/**
	 * Last text typed. searchMovie compares each result's key against it.
	 */
	private String keyword = "";
	private List<FilmClass> navigationItems = null;
	private List<FilmClass> methodItems = null;
	private List<FilmClass> conditionItems = null;
	private FilmClass category = null;
	/**
	 * Channel filter for keyword searches. It is empty until a condition is selected.
	 */
	private String channelID = "";
	private Label typeLabel = null;
	/**
	 * Stays null until a year and area fetch returns. onRightClick refetches both label sets while
	 * it is null.
	 */
	private List<Label> yearArea = null;
}
