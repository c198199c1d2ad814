/*
 * Shows two ranked film lists, loaded off the main thread and handed to a RankView. onCreate sets
 * up the logo and selection listener, then starts the load; the worker fills movies and then dsj,
 * and posts success only when both lists are non-null. Selecting an item opens the detail screen
 * with that film's mid.
 */
package com.mirono.epg.view.movies.rank;

import android.content.Intent;
import android.os.Bundle;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epgfor4k.R;

import java.util.List;

public class RankActivity extends BaseActivity {

	private static final int GET_RANK_SUCCESS = 1;

	private List<Film> movies=null;

	private List<Film> dsj=null;
	
	private RankView rankview;
	
	private LogoView logoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_rank);

		init();

		getRankData();
	}

	private void getRankData() {
		showDialog();

		new Thread() {
			@Override
			public void run() {
				// The second list is requested only after the first succeeds, so a null first
				// result skips the dsj call entirely.
				movies = MovieManager.GetInstance().getFilmTopRank();
				if (movies == null) {
					sendMessage(GET_DATA_FAIL);
				} else {
					dsj = MovieManager.GetInstance().getDSJTopRank();
					if (dsj == null) {
						sendMessage(GET_DATA_FAIL);
					} else {
						sendMessage(GET_RANK_SUCCESS);
					}
				}
			}
		}.start();
	}

	private void init() {
		logoView = (LogoView) findViewById(R.id.recommend_logo);
		logoView.setChannelName(getString(R.string.rank_name), false);

		rankview = (RankView) findViewById(R.id.rankView);
		rankview.setRankViewListener(new RankView.RankViewListener() {



			@Override
			public void OnItemSelected(Film file) {
				Intent intent=new Intent();
				intent.putExtra("intentMid", file.getMid());
				intent.setClass(RankActivity.this, MovieDetailActivity.class);
				startActivity(intent);
				
				
			}
		});

	}

	@Override
	protected void doHandleMessage(int msgId, Object obj) {
		switch (msgId) {
		case GET_RANK_SUCCESS:
			// Both fields were written by the worker thread before it posted this message.
			rankview.setLeftData(movies);
			rankview.setRightData(dsj);
			rankview.requestFocus();
			// The dialog opened in getRankData is closed here on the success path.
			cancelDialog();
			break;

		default:
			break;
		}
	}

}
