package com.mirono.epg.model.play;

import android.app.Activity;

import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.utils.LogUtil;

/**
 * Plays a film for the screens.
 */
public class PlayManager {
	private static PlayManager instance = new PlayManager();

	public static PlayManager GetInstance() {
		return instance;
	}

	public void play(Activity activity, Film film) {
		LogUtil.d("PlayManager-->play-->" + film.getMid());
	}
}
