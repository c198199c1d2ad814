/*
 * Creates ROW_SIZE row views once and keeps the list itself focused, handling D-pad keys on the
 * list rather than on the rows. selected picks the row, and shouCangSelected picks between its
 * title and its favourite mark. Pages are fetched on a worker thread together with the row to
 * select, which becomes selected before the result is posted. doHandleMessage then rebinds the
 * rows, and updateRows redraws the highlight. Favourites are added on another worker thread and
 * reported back as ADD_FAVORITE_SUCCESS for the row selected at that moment.
 */
package com.mirono.epg.view.movies.zy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.base.common.PageNavigator;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epgfor4k.R;

/**
 * The films of one programme of a variety channel (layout cs_zy_film), a row each: OK on the
 * title plays it, OK on 收藏 makes it a favourite. Up and down past the rows turn the page.
 */
public class ZYFilmListActivity extends BaseActivity {
	/**
	 * Rows per page, used both as the request's page size and as the number of row views.
	 */
	private static final int ROW_SIZE = 8;
	private static final int GET_FILMS_SUCCESS = 1;
	private static final int ADD_FAVORITE_SUCCESS = 2;

	private LinearLayout list = null;
	private PageNavigator pageNavigator = null;
	private ZYFilmItemView[] rows = new ZYFilmItemView[ROW_SIZE];
	private FilmClass program = null;
	private FilmAndPageInfo page = null;
	/**
	 * Index of the highlighted row on the current page.
	 */
	private int selected = 0;
	/**
	 * True when the selected row's favourite mark, rather than its title, is highlighted; the
	 * value survives page turns.
	 */
	private boolean shouCangSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_zy_film);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		program = (FilmClass) bundle.getSerializable("navigation");
		((LogoView) findViewById(R.id.movie_logo)).setChannelName(
				bundle.getString("parentTitle") + " " + program.getFilmClassName(), false);
		list = (LinearLayout) findViewById(R.id.zy_list);
		for (int i = 0; i < ROW_SIZE; i++) {
			rows[i] = new ZYFilmItemView(this);
			list.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		list.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events reach onListKey, so each press moves once.
				return event.getAction() == KeyEvent.ACTION_DOWN && onListKey(keyCode);
			}
		});
		list.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Redraws so the highlight disappears when the list loses focus and returns when
				// it regains it.
				updateRows();
			}
		});
		pageNavigator = (PageNavigator) findViewById(R.id.movie_page);
		pageNavigator.setPageNavigatorListener(new PageNavigator.PageNavigatorListener() {
			@Override
			public void onGotoPage(int pageNo) {
				getFilmList(pageNo, 0);
			}
		});
		getFilmList(1, 0);
	}

	private void getFilmList(final int pageNo, final int row) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// The program's URL and ROW_SIZE define the page; the request runs off the UI
				// thread.
				FilmAndPageInfo info = MovieManager.GetInstance().getMovies(program.getFilmClassUrl(),
						pageNo, ROW_SIZE);
				if (info == null || info.getFilmList() == null || info.getFilmList().isEmpty()) {
					sendMessage(GET_DATA_FAIL);
				} else {
					// Clamps the wanted row to the page's last film: asking for row 7 on a page of
					// 3 films selects row 2.
					selected = Math.min(row, info.getFilmList().size() - 1);
					sendMessage(GET_FILMS_SUCCESS, info);
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(int what, Object obj) {
		if (what == GET_FILMS_SUCCESS) {
			cancelDialog();
			page = (FilmAndPageInfo) obj;
			for (int i = 0; i < ROW_SIZE; i++) {
				// Rows beyond the page's films are hidden but keep their old text.
				boolean has = i < page.getFilmList().size();
				rows[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
				if (has) {
					rows[i].setTitle(page.getFilmList().get(i).getFilmName());
					rows[i].isFavorite(page.getFilmList().get(i).getIsFavorite());
				}
			}
			pageNavigator.setPageInfo(page.getPageIndex(), page.getPageCount());
			// Focusing the list keeps keys coming to onListKey after a page load.
			list.requestFocus();
			updateRows();
		} else if (what == ADD_FAVORITE_SUCCESS) {
			rows[selected].isFavorite("1");
		}
	}

	private boolean onListKey(int keyCode) {
		// Until a page has loaded, keys fall through to normal handling.
		if (page == null) {
			return false;
		}
		int size = page.getFilmList().size();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selected > 0) {
				selected--;
			} else if (page.getPageIndex() > 1) {
				// Moving up past the first row loads the previous page with its last row selected,
				// so the selection appears to continue upward.
				getFilmList(page.getPageIndex() - 1, ROW_SIZE - 1);
			} else {
				// At the edge of the first page the key is not consumed, so focus can leave the
				// list.
				return false;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selected < size - 1) {
				selected++;
			} else if (page.getPageIndex() < page.getPageCount()) {
				getFilmList(page.getPageIndex() + 1, 0);
			} else {
				return false;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Left selects the title and right selects the favourite mark; neither changes the
			// row.
			shouCangSelected = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// selected stays within the list because every load clamps it and the down key stops
			// at size - 1.
			final Film film = page.getFilmList().get(selected);
			if (!shouCangSelected) {
				PlayManager.GetInstance().play(this, film);
			} else {
				new Thread() {
					@Override
					public void run() {
						// Only a non-null result counts as success; a failure posts no message.
						if (TransScreenManager.GetInstance().addFavorite(film.getMid(), film.getFilmName(),
								film.getImgUrl()) != null) {
							sendMessage(ADD_FAVORITE_SUCCESS);
						}
					}
				}.start();
			}
			break;
		default:
			return false;
		}
		// Every consumed key redraws, including when a page load is still pending.
		updateRows();
		return true;
	}

	private void updateRows() {
		for (int i = 0; i < ROW_SIZE; i++) {
			// Nothing is highlighted while the list lacks focus.
			boolean current = list.hasFocus() && i == selected;
			rows[i].setSelectedItem(current && !shouCangSelected, current && shouCangSelected);
		}
	}
}
