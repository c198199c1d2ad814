/*
 * Builds the home screen. onCreate finds the tiles in the layout, sets the pictures of the rank
 * and TV tiles, sends a selected recommended film to the detail screen and the rank tile to
 * RankActivity, then starts getData. getData fetches on a worker thread, authenticating first when
 * needed, and posts a message; doHandleMessage fills the tiles on the UI thread. films and union
 * are written by the worker and read only after the success message.
 */
package com.mirono.epg.view.movies;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.ImageManager;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.movies.Union;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: the logo bar, the recommended films, the rank, TV and topic tiles and the category
 * navigation (layout cs_movies_recommend).
 */
public class RecommendActivity extends BaseActivity {
	/**
	 * Message code posted only when both films and union were loaded.
	 */
	private static final int GET_DATA_SUCCESS = 1;

	private RecommendWatchFocusView watchFocusView = null;
	private RecommendItemBaseView topRankView = null;
	private RecommendItemBaseView tvView = null;
	private RecommendTopicView topicView = null;
	private List<Film> films = null;
	private Union union = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_recommend);
		watchFocusView = (RecommendWatchFocusView) findViewById(R.id.recommend_view);
		watchFocusView.setMovieViewListener(new MovieViewListener() {
			@Override
			public void onPlay(Film item) {
			}

			@Override
			public void onItemSelected(Film item, int index) {
				Intent intent = new Intent(RecommendActivity.this, MovieDetailActivity.class);
				intent.putExtra("intentMid", item.getMid());
				startActivity(intent);
			}

			@Override
			public void onGotoPage(int pageNo) {
			}
		});
		topRankView = (RecommendItemBaseView) findViewById(R.id.recommend_toprank);
		topRankView.setId(ID.RecommendActivity.TOP_RANK_ID);
		setTile(topRankView, R.drawable.cs_recommend_toprank_title,
				R.drawable.cs_recommend_toprank_unfocus_bg, R.drawable.cs_recommend_toprank_focus_bg);
		topRankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecommendActivity.this, RankActivity.class));
			}
		});
		tvView = (RecommendItemBaseView) findViewById(R.id.recommend_tv);
		setTile(tvView, R.drawable.cs_recommend_tv_title, R.drawable.cs_recommend_tv_unfocus_bg,
				R.drawable.cs_recommend_tv_focus_bg);
		topicView = (RecommendTopicView) findViewById(R.id.recommend_topic);
		getData();
	}

	/**
	 * Loads the title bitmap and stores both background ids for the tile's focus handling, then
	 * shows the unfocused background at once. Child 0 is cast to ImageView because
	 * RecommendItemBaseView.init adds the title image first.
	 */
	private void setTile(RecommendItemBaseView tile, int title, int bg, int focusBg) {
		tile.bmp_title = ImageUtil.getResourceBitmap(this, title);
		tile.bmp_bg_id = bg;
		tile.bmp_bg_foucs_id = focusBg;
		((android.widget.ImageView) tile.getChildAt(0)).setImageBitmap(tile.bmp_title);
		tile.setBackgroundResource(bg);
	}

	private void getData() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// Authentication runs only when no URL list is held yet, and it finishes before
				// the fetches below on this thread.
				if (AuthManager.GetInstance().getUrlList() == null) {
					AuthManager.GetInstance().startAuth();
				}
				films = MovieManager.GetInstance().getRecommendMovies();
				union = MovieManager.GetInstance().getUnion();
				// Either piece missing counts as failure, so the success handler uses both without
				// null checks.
				if (films == null || union == null) {
					sendMessage(GET_DATA_FAIL);
				} else {
					sendMessage(GET_DATA_SUCCESS);
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(int what, Object obj) {
		if (what != GET_DATA_SUCCESS) {
			return;
		}
		cancelDialog();
		// With fewer than four films, the recommendation view is left unfilled and gets no focus.
		if (films.size() >= 4) {
			watchFocusView.setData(films);
			watchFocusView.requestFocusedItem();
		}
		List<String> ranks = new ArrayList<String>();
		for (Union.Rank rank : union.getRankList()) {
			ranks.add(rank.getName());
		}
		// setTexts shows at most the first three names, so five ranks show only the first three.
		setTexts(topRankView, ranks, union.getImgRank());
		List<String> channels = new ArrayList<String>();
		for (Union.Channel channel : union.getChannelList()) {
			channels.add(channel.getName());
		}
		setTexts(tvView, channels, union.getImgTV());
		// An empty subject list gives an empty subject name instead of an index error.
		String subject = union.getSubjectList().isEmpty() ? ""
				: union.getSubjectList().get(0).getName();
		topicView.setItem(union.getTopicCount(), subject, union.getImgTopic());
	}

	/**
	 * Fills the three text lines with names 0 to 2, leaving a line blank when the list is shorter,
	 * and loads the poster. While loading it shows the loading drawable; the failure and
	 * completion callbacks do nothing here.
	 */
	private void setTexts(final RecommendItemBaseView tile, List<String> names, String imgUrl) {
		tile.text2.setText(names.size() > 0 ? names.get(0) : "");
		tile.text3.setText(names.size() > 1 ? names.get(1) : "");
		tile.text4.setText(names.size() > 2 ? names.get(2) : "");
		ImageManager.GetInstance().displayImage(imgUrl, tile.poster, new ImageManager.ImageListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				tile.poster.setImageResource(R.drawable.cs_recommend_toprank_loading);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
		});
	}
}
