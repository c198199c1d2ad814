/*
 * Declares the calls that the host environment supplies for favourites, the ZhuiJu list, play
 * history, player setup and teardown, and start, stop, completion and destroy events of playback.
 * Callers pass a parsed Film, a Content or a film ID string; the interface fixes no order of
 * calls.
 */
package com.mirono.epg.corelib.model.cooperation;

import android.content.Context;

import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Film;

public interface ICooperation {
	public void addFavorite(Film film);

	public void deleteFavorite(String filmID);

	public void deleteAllFavorite();

	public void addZhuiJu(Film film);

	public void deleteZhuiJu(String filmID);

	public void deleteAllZhuiju();

	public void startPlay(Context context, Film film, Content content,
			String message);

	public void stopPlay(Film film, Content content, int playState,
			int playCurrent);

	public void onDestroy(Context context, Film film, Content content);

	public void playCompleted(Context context, Film film, Content content);

	public void deletePlayHistory(String filmID);

	public void deleteAllPlayHistory();

	public void initPlayer();

	public void releasePlayer();

	/**
	 * 当前运行环境的媒体播放器是否支持获取播放信息
	 * 
	 * @return
	 */
	public boolean isSupportMediaPlayerInfo();
}
