/*
 * Shows one film's detail. onCreate loads the detail for the intent's mid on a worker thread and
 * posts it. doHandleMessage then fills the logo, the text block and the episode count on the UI
 * thread and adds a play button that hands the film to PlayManager.
 */
package com.mirono.epg.view.movies.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.base.common.ShadeButton;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epgfor4k.R;

/**
 * The detail of the film named by "intentMid" (layout cs_movies_detail): its data, its number of
 * episodes and a play button.
 */
public class MovieDetailActivity extends BaseActivity {
	private static final int GET_DETAIL_SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_detail);
		final String mid = getIntent().getStringExtra("intentMid");
		showDialog();
		new Thread() {
			@Override
			public void run() {
				Detail detail = MovieManager.GetInstance().getDetailFromMid(mid);
				// Only a missing film counts as failure. The episode list may still be missing,
				// and it is counted as 0 below.
				if (detail == null || detail.getFilm() == null) {
					sendMessage(GET_DATA_FAIL);
				} else {
					sendMessage(GET_DETAIL_SUCCESS, detail);
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(int what, Object obj) {
		if (what != GET_DETAIL_SUCCESS) {
			return;
		}
		cancelDialog();
		Detail detail = (Detail) obj;
		final Film film = detail.getFilm();
		((LogoView) findViewById(R.id.detail_logo)).setChannelName(film.getFilmName(), false);
		((TextView) findViewById(R.id.detail_content)).setText(film.getFilmName() + "\n"
				+ film.getDirector() + "\n" + film.getActor() + "\n" + film.getYear() + " "
				+ film.getArea() + "\n" + film.getIntroduction());
		// The detail text joins, in order, name, director, actor, year with area, and
		// introduction, each on its own line. A missing episode list shows 0 episodes.
		int count = detail.getContentList() == null ? 0 : detail.getContentList().size();
		((TextView) findViewById(R.id.detail_num)).setText(count + "集");
		ShadeButton play = new ShadeButton(this);
		play.setId(ID.MovieDetaiView.DETAIL_LEFT_BTN_ID);
		play.setText("播放");
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only the film, not the loaded detail, so PlayManager fetches the detail
				// again on its own thread.
				PlayManager.GetInstance().play(MovieDetailActivity.this, film);
			}
		});
		((LinearLayout) findViewById(R.id.bottom)).addView(play);
		// Focus goes to the new button, so OK plays at once.
		play.requestFocus();
	}
}
