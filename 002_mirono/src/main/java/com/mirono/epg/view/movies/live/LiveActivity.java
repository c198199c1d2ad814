/*
 * Reads the programme list and the start index from the intent, then shows that programme's films
 * in a MovieView. It reloads the films whenever another programme or page is chosen. Every load
 * goes through BaseActivity's getFilmList under GET_FILMS_SUCCESS, and doHandleMessage fills the
 * grid and its page state from the result. movieUrl is the shared state: both the programme bar
 * and page turns read it, so a page request always refers to the programme last chosen.
 */
package com.mirono.epg.view.movies.live;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epg.view.movies.movie.MovieView;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epg.view.navigation.NavigationItemSelectedListener;
import com.mirono.epg.view.navigation.NavigationProgramView;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * The programmes of a life channel (layout cs_movies_live): the programme bar at "index", and in
 * life_view the chosen programme's films (layout cs_zy_porgram), which play on OK. Entry 0 goes
 * back to the channel page.
 */
public class LiveActivity extends BaseActivity {
	private static final int GET_FILMS_SUCCESS = 1;

	private MovieView movieView = null;
	private List<FilmClass> programList = null;
	private String movieUrl = null;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_live);
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no programme list to show, so the activity closes before any
		// view is wired.
		if (bundle == null) {
			finish();
			return;
		}
		programList = (List<FilmClass>) bundle.getSerializable("programList");
		int index = bundle.getInt("index");
		((LogoView) findViewById(R.id.movie_logo)).setChannelName(bundle.getString("parentTitle"), false);
		getLayoutInflater().inflate(R.layout.cs_zy_porgram, (FrameLayout) findViewById(R.id.life_view));
		movieView = (MovieView) findViewById(R.id.program_list);
		movieView.setMovieViewListener(new MovieViewListener() {
			@Override
			public void onPlay(Film item) {
			}

			// MovieView reports a clicked cell as onItemSelected, so a click plays the film
			// straight away.
			@Override
			public void onItemSelected(Film item, int index) {
				PlayManager.GetInstance().play(LiveActivity.this, item);
			}

			@Override
			public void onGotoPage(int pageNo) {
				getFilmList(pageNo);
			}
		});
		NavigationProgramView programView = (NavigationProgramView) findViewById(R.id.movie_program_navigator);
		programView.setData(programList);
		programView.setSelectedItemIndex(index);
		programView.setOnItemSelectedListener(new NavigationItemSelectedListener() {
			@Override
			public void onItemSelected(int index, FilmClass item) {
				if (index == 0) {
					finish();
				} else {
					movieUrl = item.getFilmClassUrl();
					getFilmList(1);
				}
			}
		});
		programView.requestFocus();
		// movieUrl must be set before getFilmList, because the helper reads it to build the
		// request.
		movieUrl = programList.get(index).getFilmClassUrl();
		getFilmList(1);
	}

	private void getFilmList(int pageNo) {
		// The page size is the grid's itemSize, so one server page fills the MovieView exactly.
		getFilmList(movieUrl, pageNo, movieView.getITEM_SIZE(), GET_FILMS_SUCCESS);
	}

	@Override
	protected void doHandleMessage(int what, Object obj) {
		if (what == GET_FILMS_SUCCESS) {
			cancelDialog();
			FilmAndPageInfo info = (FilmAndPageInfo) obj;
			movieView.setData(info.getFilmList());
			movieView.setPageInfo(info.getPageIndex(), info.getPageCount());
		}
	}
}
