/*
 * A single shared instance is both the callers' entry to playback and the player's listener. The
 * one-argument play loads the detail on a new thread and calls the full play, which does its
 * server calls on that thread and moves to the UI thread only to start the player. The player
 * activity registers itself in onActivityCreate and is dropped in onActivityDestroy, and charge
 * works only while it is held. Pause, stop and completion each save a play record on a background
 * thread.
 */
package com.mirono.epg.model.play;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.User;
import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.play.Ad;
import com.mirono.epg.corelib.model.play.BasePlayManager;
import com.mirono.epg.corelib.model.play.IPlay;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.corelib.model.transscreen.ResumePlay;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.epg.player.MironoPlayer;
import com.mirono.epg.player.MironoPlayerActivity;
import com.mirono.epg.player.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a film for the screens: it gets the film's detail, runs BasePlayManager's entitlement
 * check, builds the episodes' PlayItems and starts MironoPlayer. As the player's host it drives
 * the proxy, gives the next episode's play URL through playauth, and keeps the play records.
 */
public class PlayManager implements IPlay, MironoPlayer.MironoPlayerListener, MironoPlayer.PlayUrlListener {
	/**
	 * Created eagerly. The player's listeners are set to this one object.
	 */
	private static PlayManager instance = new PlayManager();
	/**
	 * The open player activity, or null. It is set and cleared by the lifecycle callbacks and read
	 * by charge.
	 */
	private MironoPlayerActivity player = null;

	public static PlayManager GetInstance() {
		return instance;
	}

	public void play(final Activity activity, final Film film) {
		// The detail lookup runs off the calling thread, as the full play method requires.
		new Thread() {
			@Override
			public void run() {
				Detail detail = MovieManager.GetInstance().getDetailFromMid(film.getMid());
				// A missing film or an empty episode list stops here with a toast, so index 0
				// passed below is always valid.
				if (detail == null || detail.getFilm() == null || detail.getContentList() == null
						|| detail.getContentList().isEmpty()) {
					toast(activity, "没有获取到影片播放信息");
				} else {
					play(activity, null, 0, detail.getFilm(), detail.getContentList(), 0, null, null, false);
				}
			}
		}.start();
	}

	/**
	 * Blocks: call it off the main thread. playPosition is in seconds (0: the play record's); a url
	 * given plays in place of the server's.
	 */
	@Override
	public void play(final Activity activity, String type, int playPosition, Film film, List<Content> contentList,
			final int defaultIndex, Product product, String url, boolean flag) {
		// The entitlement record is fetched for the episode at defaultIndex. A null record or one
		// that fails isEntitled ends with a toast, and the player is not started.
		final Ad ad = BasePlayManager.GetInstance().doGetAd(film.getMid(),
				contentList.get(defaultIndex).getContentIndex());
		if (ad == null) {
			toast(activity, "没有获取到影片播放信息");
			return;
		}
		if (!isEntitled(ad)) {
			toast(activity, "此影片已超过观看期限,请续费观看");
			return;
		}
		// One item is built per episode, so defaultIndex points to the same episode in both
		// contentList and items.
		final ArrayList<PlayItem> items = toPlayItems(film, contentList, url);
		PlayItem first = items.get(defaultIndex);
		// Only a position of 0 is replaced, by the server's play record for the chosen episode.
		// That progress goes through parse, so unreadable text gives 0 and play starts from the
		// beginning.
		if (playPosition == 0) {
			ResumePlay resume = TransScreenManager.GetInstance().getResumeInfo(film.getMid(), first.getSid());
			if (resume != null && resume.getResumeInfoList() != null && !resume.getResumeInfoList().isEmpty()) {
				playPosition = parse(resume.getResumeInfoList().get(0).getPlayProgress());
			}
		}
		first.setContinuePlayTime(playPosition);
		// The user is read on the calling thread. A null user passes empty strings for all three
		// ids.
		final User user = AuthManager.GetInstance().getUser();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listeners are set before startPlay, so the player's first callbacks already
				// reach this object.
				MironoPlayer.GetInstance().setMironoPlayerListener(PlayManager.this);
				MironoPlayer.GetInstance().setPlayUrlListener(PlayManager.this);
				MironoPlayer.GetInstance().startPlay(activity, items, defaultIndex,
						BasePlayManager.GetInstance().doGetPlayUrl(ad), user == null ? "" : user.getOemid(),
						user == null ? "" : user.getUid(), user == null ? "" : user.getHid(), START_VIDEOPLAYER_REQUEST);
			}
		});
	}

	/** Plays again, in the open player, once the episode is paid for. Blocks. */
	@Override
	public void charge(List<Content> contentList, int index, String mid) {
		// Uses the same entitlement check as play, and returns silently when the record is missing
		// or fails the check, or when no player is open.
		Ad ad = BasePlayManager.GetInstance().doGetAd(mid, contentList.get(index).getContentIndex());
		// The field is copied once, so a destroy callback that clears it cannot change what is
		// checked and then used.
		final MironoPlayerActivity activity = player;
		if (ad == null || !isEntitled(ad) || activity == null) {
			return;
		}
		// The film is looked up again by mid. No url is given, so every item's play URL is null.
		final ArrayList<PlayItem> items = toPlayItems(MovieManager.GetInstance().getDetailFromMid(mid).getFilm(),
				contentList, null);
		final int at = index;
		final String adxml = BasePlayManager.GetInstance().doGetPlayUrl(ad);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.chargePlay(items, at, adxml);
			}
		});
	}

	/** The whole film may play when it is no preview, or a preview of no length. */
	private static boolean isEntitled(Ad ad) {
		// status must be "0" or "4". Then priview "0" passes, and priview "1" passes only with
		// priviewTime "0". For example, status "4", priview "1", priviewTime "30" fails.
		return ("0".equals(ad.getStatus()) || "4".equals(ad.getStatus()))
				&& ("0".equals(ad.getPriview()) || "1".equals(ad.getPriview()) && "0".equals(ad.getPriviewTime()));
	}

	/**
	 * Builds one PlayItem per Content, in list order, copying the film-wide fields into each. The
	 * same url, possibly null, goes to every item.
	 */
	private static ArrayList<PlayItem> toPlayItems(Film film, List<Content> contentList, String url) {
		ArrayList<PlayItem> items = new ArrayList<PlayItem>();
		for (Content content : contentList) {
			PlayItem item = new PlayItem();
			item.setMid(film.getMid());
			item.setSid(content.getContentIndex());
			item.setFid(content.getFid());
			item.setFilmName(film.getFilmName());
			item.setContentName(content.getContentName());
			item.setPainTouTime(parse(content.getPlayStartTime()));
			item.setEndTime(parse(content.getPlayStopTime()));
			item.setDownUrl(content.getDownUrl());
			item.setIs3d(content.getIs3dvideo());
			item.setPoster_small(film.getImgUrl());
			item.setPoster_big(film.getImgUrlB());
			item.setIsCollect(film.getIsFavorite());
			item.setPreview(film.getPreviewLength());
			item.setPlayUrl(url);
			items.add(item);
		}
		return items;
	}

	/**
	 * Trims and parses. Null, empty or non-numeric text such as "12s" returns 0 instead of
	 * throwing.
	 */
	private static int parse(String seconds) {
		try {
			return Integer.parseInt(seconds.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Posts to the UI thread, so it may be called from the worker threads above.
	 */
	private static void toast(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** The play record of the item, at the position in ms, kept by the server. */
	private void saveResume(List<PlayItem> playList, int playIndex, final int position) {
		// The item is taken on the caller's thread, and the server call runs on a new thread so
		// the player callback returns at once.
		final PlayItem item = playList.get(playIndex);
		new Thread() {
			@Override
			public void run() {
				// The position comes in milliseconds and is sent as whole seconds: 95400 is saved
				// as 95.
				TransScreenManager.GetInstance().addResume(item.getMid(), item.getSid(), position / 1000,
						item.getFilmName(), item.getPoster_small());
			}
		}.start();
	}

	@Override
	public String getPlayUrl(PlayItem playItem) {
		Ad ad = BasePlayManager.GetInstance().doGetAd(playItem.getMid(), playItem.getSid());
		// Gives the player the next episode's URL. An empty string, not null, means there was no
		// record or it failed the check.
		return ad != null && isEntitled(ad) ? BasePlayManager.GetInstance().doGetPlayUrl(ad) : "";
	}

	@Override
	public void onActivityCreate(Activity activity) {
		player = (MironoPlayerActivity) activity;
	}

	@Override
	public void onActivityStop(Activity activity) {
	}

	@Override
	public void onActivityDestroy(Activity activity) {
		// Cleared only when it is the held activity, so a late destroy of an older player does not
		// drop a newer one.
		if (player == activity) {
			player = null;
		}
	}

	@Override
	public void onStartPlay(List<PlayItem> playList, int playIndex, int startPosition, Context context) {
		LogUtil.d("PlayManager-->onStartPlay-->" + playList.get(playIndex).getMid() + " at " + startPosition);
	}

	@Override
	public void onPrepared(List<PlayItem> playList, int playIndex, Activity mironoPlayerActivity) {
	}

	@Override
	public void onPause(List<PlayItem> playList, int playIndex, int resumePosition) {
		saveResume(playList, playIndex, resumePosition);
	}

	@Override
	public void onStopPlay(List<PlayItem> playList, int playIndex, int resumePosition) {
		saveResume(playList, playIndex, resumePosition);
	}

	@Override
	public void onResumePlay(List<PlayItem> playList, int playIndex, int resumePosition) {
	}

	@Override
	public void onPlayCompleted(List<PlayItem> playList, int playIndex, int resumePosition) {
		// On completion the record is saved at 0, so the next play of this episode starts from the
		// beginning.
		saveResume(playList, playIndex, 0);
	}

	/** The volume keys go on to the system. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, boolean hasDolby, Context context) {
		return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event, Context context) {
		return false;
	}

	@Override
	public void getCurrentPlayInfo(List<PlayItem> playList, int playIndex, int resumePosition, Context context) {
	}

	@Override
	public void onFinishProxy() {
		// The proxy methods only forward to the shared ProxyManager; the player decides when to
		// call them.
		ProxyManager.GetInstance().finishPlay();
	}

	@Override
	public String getProxyServer() {
		return ProxyManager.GetInstance().getProxyServer();
	}

	@Override
	public boolean isProxyRunning() {
		return ProxyManager.GetInstance().isProxyRunning();
	}

	@Override
	public void onRestartProxy() {
		ProxyManager.GetInstance().startProxy();
	}
}
