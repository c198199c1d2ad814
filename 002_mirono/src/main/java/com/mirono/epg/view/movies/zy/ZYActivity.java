/*
 * Shows a channel page for the FilmClass passed as the "navigation" extra. It first loads that
 * class's sub-category list on a worker thread and shows it in the program navigator. It then
 * loads page 1 of the first sub-category's films into the movie grid and page navigator. Each
 * fetch runs on a new Thread and reports back through runOnUiThread or through sendMessage codes
 * that doHandleMessage handles. The logo view can fetch filter labels and run a filtered search,
 * and isSearch with the stored type/year/area decides whether page jumps repeat that search or
 * reload the category list.
 */
package com.mirono.epg.view.movies.zy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.base.common.PageNavigator;
import com.mirono.epg.base.common.TVAlertDialog;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.movies.SearchManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epg.view.movies.live.LiveActivity;
import com.mirono.epg.view.movies.movie.MovieView;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epg.view.navigation.NavigationItemSelectedListener;
import com.mirono.epg.view.navigation.NavigationMovieView;
import com.mirono.epg.view.navigation.NavigationProgramView;
import com.mirono.epgfor4k.R;

import java.io.Serializable;
import java.util.List;

public class ZYActivity extends BaseActivity {

	/**
	 * View references, all bound in init(), which onCreate runs before getData() so the data
	 * callbacks always find them set.
	 */
	private LogoView logoView = null;
	private MovieView movieView = null;
	private NavigationProgramView navigationProgramView = null;
	private PageNavigator moviePageNavigator = null;
	private NavigationMovieView navigationMovieView = null;

	// data
	private FilmAndPageInfo filmAndPageInfo = null;
	/**
	 * Full sub-category list from NavigationManager, passed whole to LiveActivity as a
	 * Serializable extra.
	 */
	private List<FilmClass> programList = null;
	private List<FilmClass> displayProgramList = null;
	/**
	 * URL of the first sub-category, set on the UI thread in getProgramList before getFilmList(1)
	 * reads it.
	 */
	private String movieUrl = null;
	private FilmClass parentNavItem = null;

	// data for search
	private int channelType = CHANNEL_ZY;
	private static final int CHANNEL_ZY = 1;
	private static final int CHANNEL_LIFE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_zy);
		init();
		getData();
	}

	/**
	 * Without extras the activity finishes at once. If extras exist but "navigation" is null,
	 * nothing is loaded and the page stays empty. A missing "jumpType" reads as 0 and takes the
	 * default branch.
	 */
	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			parentNavItem = (FilmClass) bundle.getSerializable("navigation");
			int jumpType = bundle.getInt("jumpType");
			switch (jumpType) {
			case 1:
				navigationMovieView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			if (parentNavItem != null) {
				logoView.setChannelName(parentNavItem.getFilmClassName(), true);
				if ("zy".equals(parentNavItem.getTemplate())) {
					channelType = CHANNEL_ZY;
				} else if ("life".equals(parentNavItem.getTemplate())) {
					channelType = CHANNEL_LIFE;
				}
				getProgramList();
			}
		} else {
			finish();
		}
	}

	/**
	 * Codes posted by the worker threads through sendMessage and turned into UI work in
	 * doHandleMessage.
	 */
	private final int GET_CATEGORY_SUCCESS = 10002;
	private final int GET_CATEGORY_FAIL = 10003;
	private final int GET_SEARCH_FAIL = 10004;

	/**
	 * Written by the getCategory worker thread and read by doHandleMessage only after
	 * GET_CATEGORY_SUCCESS arrives.
	 */
	private Label typeLabel = null;
	private List<Label> labels = null;

	@Override
	protected void doHandleMessage(int what, Object obj) {
		switch (what) {
		case GET_CATEGORY_SUCCESS:
			cancelDialog();
			logoView.setCategory(parentNavItem.getFilmClassName(), typeLabel, labels);
			logoView.showCategory();

			break;
		case GET_CATEGORY_FAIL:
		case GET_SEARCH_FAIL:
			cancelDialog();
			new TVAlertDialog.Builder(this).setCancelable(false)
					.setTitle(R.string.movie_get_search_fail)
					.setPositiveButton(R.string.common_ok_button,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Success needs a non-empty name list in typeLabel and in positions 0 and 1 of labels. A null
	 * typeLabel or null labels posts GET_DATA_FAIL, and any empty or null name list posts
	 * GET_CATEGORY_FAIL.
	 */
	private void getCategory() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				typeLabel = SearchManager.GetInstance().getTypeLabel(parentNavItem.getKeyValue());
				if (typeLabel == null) {
					sendMessage(GET_DATA_FAIL);
					return;
				} else {
					if (typeLabel.getLabelNameList() == null
							|| typeLabel.getLabelNameList().size() == 0) {
						sendMessage(GET_CATEGORY_FAIL);
					} else {
						labels = SearchManager.GetInstance().getYearAndAreaLabel();
						if(labels == null){
							sendMessage(GET_DATA_FAIL);
							return;
						}else{
							if (labels.get(0).getLabelNameList() == null
									|| labels.get(0).getLabelNameList().size() == 0) {
								sendMessage(GET_CATEGORY_FAIL);
							} else {
								if (labels.get(1).getLabelNameList() == null
										|| labels.get(1).getLabelNameList().size() == 0) {
									sendMessage(GET_CATEGORY_FAIL);
								} else {
									sendMessage(GET_CATEGORY_SUCCESS);
								}
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * True after a search page loads and false after a category page loads; both page listeners
	 * branch on it.
	 */
	private boolean isSearch = false;
	private String type = "";
	private String year = "";
	private String area = "";

	/**
	 * Parameters shadow the fields of the same name, which onStartFinding has already set to the
	 * same values for later page jumps.
	 */
	private void getSearchList(final String type, final String year,
			final String area, final int pageNo) {
		showDialog();
		new Thread() {
			@Override
			public void run() {

				// SearchManager takes year, area, type in that order, unlike this method's type,
				// year, area.
				filmAndPageInfo = SearchManager.GetInstance().searchMoviesInChannel(parentNavItem.getChannelId(), year, area, type, pageNo, movieView.getITEM_SIZE());

				// On an empty or failed result only the dialog changes, so the grid keeps showing
				// its previous page.
				if (filmAndPageInfo == null
						|| filmAndPageInfo.getFilmList() == null
						|| filmAndPageInfo.getFilmList().size() <= 0) {
					sendMessage(GET_SEARCH_FAIL);
				} else {
					ZYActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The caption joins the non-empty filters as area/type/year. For
							// example area "A", type "", year "2010" builds "A/2010/", and the
							// trim below gives "A/2010".
							String str = "";
							isSearch = true;
							if (!"".equals(area)) {
								str += area + "/";
							}
							if (!"".equals(type)) {
								str += type + "/";
							}
							if (!"".equals(year)) {
								str += year + "/";
							}
							int len = str.length();
							if (len > 0) {
								str = str.substring(0, len - 1);
							}

							logoView.setCategory(str);
							movieView
									.setData(filmAndPageInfo.getFilmList());
							movieView.setPageInfo(
									filmAndPageInfo.getPageIndex(),
									filmAndPageInfo.getPageCount());
							moviePageNavigator.setPageInfo(
									filmAndPageInfo.getPageIndex(),
									filmAndPageInfo.getPageCount());
							cancelDialog();
						}
					});
				}
			}
		}.start();

	}

	/**
	 * Binds the child views and wires their listeners.
	 */
	private void init() {
		logoView = (LogoView) findViewById(R.id.movie_logo);
		logoView.setLogoViewListener(new LogoView.LogoViewListener() {

			@Override
			public void onFindCategory() {
				getCategory();
			}

			@Override
			public void onStartFinding(String type, String year, String area) {
				ZYActivity.this.type = type;
				ZYActivity.this.year = year;
				ZYActivity.this.area = area;
				getSearchList(type, year, area, 1);
			}

		});
		navigationProgramView = (NavigationProgramView) findViewById(R.id.movie_program_navigator);
		navigationProgramView.setAlwaysNotifyListener(true);
		navigationProgramView
				.setOnItemSelectedListener(new NavigationItemSelectedListener() {
					@Override
					public void onItemSelected(final int index,
							final FilmClass item) {
						// Item 0 is ignored. In every other case the route depends only on
						// channelType: ZY opens ZYFilmListActivity with the item, and any other
						// type opens LiveActivity with the index.
						if (index != 0) {
						if (index == 7) {
							if (channelType == CHANNEL_ZY) {
								gotoZYFilmListActivity(item);
							} else {
								gotoLifeProgramListActivity(index);
							}
						} else {
							if (channelType == CHANNEL_ZY) {
								gotoZYFilmListActivity(item);
							} else {
								gotoLifeProgramListActivity(index);
							}
						}
						}
					}
				});
		navigationProgramView.setNextFocusUpId(ID.LogoView.FIND_ID);
		movieView = (MovieView) findViewById(R.id.movie_list);
		movieView.hiddenActor();
		movieView.setMovieViewListener(new MovieViewListener() {
			// Nothing happens on onPlay; selecting a film is what starts playback through
			// PlayManager.
			@Override
			public void onPlay(Film item) {
			}

			@Override
			public void onItemSelected(final Film item, final int index) {
				PlayManager.GetInstance().play(ZYActivity.this, item);
			}

			@Override
			public void onGotoPage(int pageNo) {
				if (isSearch) {
					getSearchList(type, year, area, pageNo);
				}else {
					getFilmList(pageNo);
				}
				
			}
		});
		moviePageNavigator = (PageNavigator) findViewById(R.id.movie_page);
		moviePageNavigator
				.setPageNavigatorListener(new PageNavigator.PageNavigatorListener() {
					@Override
					public void onGotoPage(int pageNo) {
						if (isSearch) {
							getSearchList(type, year, area, pageNo);
						}else {
							getFilmList(pageNo);
						}
					}
				});
		navigationMovieView = (NavigationMovieView) findViewById(R.id.movie_navigation);

	}

	/**
	 * 跳转剧集列表页面
	 * 
	 * @param item
	 */
	private void gotoZYFilmListActivity(FilmClass item) {
		// Hands on the parent class name as "parentTitle" and the chosen sub-category as
		// "navigation".
		Bundle bundle = new Bundle();
		bundle.putString("parentTitle", parentNavItem.getFilmClassName());
		bundle.putSerializable("navigation", item);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, ZYFilmListActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转节目列表页面
	 * 
	 * @param index
	 */
	private void gotoLifeProgramListActivity(int index) {
		// Sends the whole program list plus the chosen index, with request code 0, so
		// onActivityResult handles the return.
		Bundle bundle = new Bundle();
		bundle.putString("parentTitle", parentNavItem.getFilmClassName());
		bundle.putSerializable("programList", (Serializable) programList);
		bundle.putInt("index", index);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, LiveActivity.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code other than 333, including the 0 used for LiveActivity, resets the
		// navigator to item 0 and gives it focus.
		if (333 != requestCode) {
			navigationProgramView.setSelectedItemIndex(0);
			navigationProgramView.requestFocus();
		}
	}

	/**
	 * Loads one page of movieUrl, which must already be set by getProgramList(). When the price
	 * list is empty, nothing is shown.
	 */
	private void getFilmList(final int pageNo) {
		// The grid shows the price-filtered list, while page index and count come from the
		// unfiltered page result.
		showDialog();
		new Thread() {
			@Override
			public void run() {
				filmAndPageInfo = MovieManager.GetInstance().getMovies(
						movieUrl, pageNo, movieView.getITEM_SIZE());
				if (filmAndPageInfo == null
						|| filmAndPageInfo.getFilmList() == null
						|| filmAndPageInfo.getFilmList().size() < 1) {
					sendMessage(GET_DATA_FAIL);
				} else {
					final List<Film> priceFilmList = MovieManager.GetInstance()
							.getMoviesListForPrice(
									filmAndPageInfo.getFilmList());
					if (priceFilmList == null || priceFilmList.size() <= 0) {
						cancelDialog();
						return;
					}
					ZYActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isSearch = false;
							movieView.setData(priceFilmList);
							movieView.setPageInfo(
									filmAndPageInfo.getPageIndex(),
									filmAndPageInfo.getPageCount());
							moviePageNavigator.setPageInfo(
									filmAndPageInfo.getPageIndex(),
									filmAndPageInfo.getPageCount());
							cancelDialog();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Loads the sub-categories of parentNavItem, then chains into getFilmList(1) from the UI
	 * thread, which starts its own worker.
	 */
	private void getProgramList() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				programList = NavigationManager.GetInstance()
						.getCategoryListByFilmClass(parentNavItem);
				if (programList == null || programList.size() < 1) {
					sendMessage(GET_DATA_FAIL);
				} else {
					displayProgramList = programList;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							navigationProgramView.setData(displayProgramList);
							navigationProgramView.requestFocus();
							// Index 0 is always the initial list, which is why selecting index 0
							// in the navigator is ignored.
							movieUrl = displayProgramList.get(0)
									.getFilmClassUrl();
							getFilmList(1);
						}
					});
				}
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first moves focus to the page navigator while navigationMovieView's image is not
		// visible, and only otherwise goes to the base class. Digits 1 to 9 open the page-number
		// dialog pre-filled with that digit, and 0 falls through to the base class.
		boolean isHandle = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (navigationMovieView.imageView.getVisibility() != View.VISIBLE) {
				moviePageNavigator.requestFocus();
			} else {
				isHandle = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_1:
			moviePageNavigator.setInputNumber(1);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_2:
			moviePageNavigator.setInputNumber(2);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_3:
			moviePageNavigator.setInputNumber(3);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_4:
			moviePageNavigator.setInputNumber(4);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_5:
			moviePageNavigator.setInputNumber(5);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_6:
			moviePageNavigator.setInputNumber(6);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_7:
			moviePageNavigator.setInputNumber(7);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_8:
			moviePageNavigator.setInputNumber(8);
			moviePageNavigator.showDialog(this);
			break;
		case KeyEvent.KEYCODE_9:
			moviePageNavigator.setInputNumber(9);
			moviePageNavigator.showDialog(this);
			break;
		default:
			isHandle = super.onKeyDown(keyCode, event);
			break;
		}
		return isHandle;
	}
}
