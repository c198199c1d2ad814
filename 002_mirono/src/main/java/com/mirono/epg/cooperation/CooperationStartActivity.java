/*
 * Reads the mid and sid extras, looks up the film's detail on a background thread, and hands the
 * film, its content list and the chosen index to PlayManager. onActivityResult finishes this
 * activity whatever result arrives.
 */
package com.mirono.epg.cooperation;

import android.content.Intent;
import android.os.Bundle;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epgfor4k.R;

import java.util.List;

/** Plays the film ("mid") at the episode ("sid") that a phone pushed; closes when the player does. */
public class CooperationStartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_full_dialog);
		final String mid = getIntent().getStringExtra("mid");
		final String sid = getIntent().getStringExtra("sid");
		showDialog();
		new Thread() {
			@Override
			public void run() {
				Detail detail = MovieManager.GetInstance().getDetailFromMid(mid);
				// A missing detail, film or content list sends GET_DATA_FAIL and stops before play
				// is called.
				if (detail == null || detail.getFilm() == null || detail.getContentList() == null
						|| detail.getContentList().isEmpty()) {
					sendMessage(GET_DATA_FAIL);
					return;
				}
				List<Content> contents = detail.getContentList();
				// index starts at 0, so an unmatched sid plays the first content. The loop does
				// not stop at a match, so with several matches the last one wins. For content
				// indexes "1", "2", "3" and sid "2", index is 1.
				int index = 0;
				for (int i = 0; i < contents.size(); i++) {
					if (contents.get(i).getContentIndex().equals(sid)) {
						index = i;
					}
				}
				cancelDialog();
				PlayManager.GetInstance().play(CooperationStartActivity.this, null, 0, detail.getFilm(), contents, index,
						null, null, false);
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes on any requestCode or resultCode, so whatever activity is started for a result
		// from here ends this one when it returns.
		finish();
	}
}
