package com.mirono.epg.corelib.model.play;

import android.app.Activity;

import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Film;

import java.util.List;

public interface IPlay {

	/**
	 * Request code for starting the video player. A result must carry this same value to be
	 * matched to that launch.
	 */
	public final int START_VIDEOPLAYER_REQUEST = 333;

	/**
	 * 根据影片信息播放
	 * 
	 * @param activity
	 *            来源的Activity
	 * @param type
	 *            播放类型
	 * @param contentList
	 *            影片的详细（剧集）信息
	 * @param product
	 *            产品
	 * @param url
	 *            外部传入的url
	 */
	public void play(Activity activity, String type, int playPosition,
					 Film film, List<Content> contentList, int defaultIndex,
					 Product product, String url, boolean flag);

	public void charge(List<Content> contentList, int index, String mid);

}
