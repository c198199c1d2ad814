/*
 * Loads the channel's sub-categories on a worker thread. On the UI thread it then fills the
 * programme bar, takes the first sub-category and requests its first page of films. Film pages
 * arrive as GET_FILMS_SUCCESS and update both the MovieView and the separate PageNavigator, so the
 * two always show the same page. Choosing a sub-category resets to page 1, while turning pages
 * through the grid's edge keys or the navigator keeps the current movieUrl.
 */
package com.mirono.epg.view.movies.movie;

import android.content.Intent;
import android.os.Bundle;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.base.common.PageNavigator;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.navigation.NavigationItemSelectedListener;
import com.mirono.epg.view.navigation.NavigationProgramView;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * A film channel (layout cs_movies_movie): its sub-categories in the programme bar, and a page of
 * the chosen one's films; a film opens its detail.
 */
public class MovieActivity extends BaseActivity {
	private static final int GET_PROGRAMS_SUCCESS = 1;
	private static final int GET_FILMS_SUCCESS = 2;

	private NavigationProgramView programView = null;
	private MovieView movieView = null;
	private PageNavigator pageNavigator = null;
	private List<FilmClass> programList = null;
	private String movieUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_movie);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		// The channel is final because the worker thread below reads it.
		final FilmClass channel = (FilmClass) bundle.getSerializable("navigation");
		((LogoView) findViewById(R.id.movie_logo)).setChannelName(channel.getFilmClassName(), false);
		programView = (NavigationProgramView) findViewById(R.id.movie_program_navigator);
		programView.setOnItemSelectedListener(new NavigationItemSelectedListener() {
			@Override
			public void onItemSelected(int index, FilmClass item) {
				movieUrl = item.getFilmClassUrl();
				getFilmList(1);
			}
		});
		movieView = (MovieView) findViewById(R.id.movie_list);
		movieView.setMovieViewListener(new MovieViewListener() {
			@Override
			public void onPlay(Film item) {
			}

			@Override
			public void onItemSelected(Film item, int index) {
				// Only the film's mid travels in the intent, under the key intentMid.
				Intent intent = new Intent(MovieActivity.this, MovieDetailActivity.class);
				intent.putExtra("intentMid", item.getMid());
				startActivity(intent);
			}

			@Override
			public void onGotoPage(int pageNo) {
				getFilmList(pageNo);
			}
		});
		pageNavigator = (PageNavigator) findViewById(R.id.movie_page);
		pageNavigator.setPageNavigatorListener(new PageNavigator.PageNavigatorListener() {
			@Override
			public void onGotoPage(int pageNo) {
				getFilmList(pageNo);
			}
		});
		// The dialog is shown here and cancelled only when the first film page arrives, so it
		// covers both the category load and the film load.
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// programList is written on the worker thread and read only once
				// GET_PROGRAMS_SUCCESS is handled.
				programList = NavigationManager.GetInstance().getCategoryListByFilmClass(channel);
				// An empty list counts as failure because doHandleMessage reads element 0
				// unconditionally.
				if (programList == null || programList.isEmpty()) {
					sendMessage(GET_DATA_FAIL);
				} else {
					sendMessage(GET_PROGRAMS_SUCCESS);
				}
			}
		}.start();
	}

	private void getFilmList(int pageNo) {
		getFilmList(movieUrl, pageNo, movieView.getITEM_SIZE(), GET_FILMS_SUCCESS);
	}

	@Override
	protected void doHandleMessage(int what, Object obj) {
		if (what == GET_PROGRAMS_SUCCESS) {
			programView.setData(programList);
			programView.requestFocus();
			// The first sub-category is the default, so a page of films shows without the user
			// choosing anything.
			movieUrl = programList.get(0).getFilmClassUrl();
			getFilmList(1);
		} else if (what == GET_FILMS_SUCCESS) {
			cancelDialog();
			FilmAndPageInfo info = (FilmAndPageInfo) obj;
			movieView.setData(info.getFilmList());
			movieView.setPageInfo(info.getPageIndex(), info.getPageCount());
			pageNavigator.setPageInfo(info.getPageIndex(), info.getPageCount());
		}
	}
}
