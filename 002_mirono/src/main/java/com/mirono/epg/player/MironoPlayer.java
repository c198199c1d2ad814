/*
 * Gives the app one shared entry object that stores two host callbacks: one for activity, playback
 * and proxy events, and one that maps a PlayItem to a URL. Each start method first makes sure
 * MironoDisplayManager holds the screen metrics. It then builds an Intent whose extras always
 * carry the list under "PlayList" and the start position under "Index", plus download, ad and
 * identity, or x/y extras depending on the variant. Finally it starts the activity, with or
 * without a request code for a result.
 */
package com.mirono.epg.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.Serializable;
import java.util.List;

/**
 * Entry point that builds Intents for MironoPlayerActivity and holds the host-supplied listeners.
 */
public class MironoPlayer {

	/**
	 * Created lazily on the first GetInstance call and kept for the process, so listeners set once
	 * are seen by every later caller.
	 */
	private static MironoPlayer instance = null;
	/**
	 * Null until setMironoPlayerListener is called, so the getter returns null before that.
	 */
	private MironoPlayerListener mironoPlayerListener = null;
	private PlayUrlListener playUrlListener = null;

	private MironoPlayer() {
	}

	public static MironoPlayer GetInstance() {
		if (instance == null) {
			instance = new MironoPlayer();
		}
		return instance;
	}

	/**
	 * Callbacks the host implements; besides activity and playback events, they expose proxy
	 * control (server address, running check, restart, finish) to the player.
	 */
	public interface MironoPlayerListener {
		public void onActivityCreate(Activity activity);
		
		public void onActivityStop(Activity activity);
		
		public void onActivityDestroy(Activity activity);

		public void onStartPlay(List<PlayItem> playList, int playIndex, int startPosition,Context context);

		public void onPrepared(List<PlayItem> playList, int playIndex,
				final Activity mironoPlayerActivity);

		public void onPause(List<PlayItem> playList, int playIndex,
				int resumePosition);

		public void onStopPlay(List<PlayItem> playList, int playIndex,
				int resumePosition);

		public void onResumePlay(List<PlayItem> playList, int playIndex,
				int resumePosition);

		public void onPlayCompleted(List<PlayItem> playList, int playIndex,
				int resumePosition);
		
		public boolean onKeyDown(int keyCode, KeyEvent event, boolean hasDolby,Context context);
		
		public boolean onKeyUp(int keyCode, KeyEvent event,Context context);

		
		public void getCurrentPlayInfo(List<PlayItem> playList, int playIndex,
				int resumePosition,Context context);

		public void onFinishProxy();
		public String getProxyServer();
		public boolean isProxyRunning();
		public void onRestartProxy();
	}

	/**
	 * Lets the host turn each PlayItem into the address to play.
	 */
	public interface PlayUrlListener {
		public String getPlayUrl(PlayItem playItem);
	}

	public void setMironoPlayerListener(MironoPlayerListener listener) {
		mironoPlayerListener = listener;
	}

	public MironoPlayerListener getMironoPlayerListener() {
		return mironoPlayerListener;
	}
	
	public PlayUrlListener getPlayUrlListener() {
		return playUrlListener;
	}

	public void setPlayUrlListener(PlayUrlListener listener) {
		this.playUrlListener = listener;
	}

	public void startPlay(Activity activity, List<PlayItem> playList, int index) {
		getDisplayInfo(activity);
		activity.startActivity(initIntent(activity, playList, index));
	}
	public void startPlayDownload(Activity activity, List<PlayItem> playList, int index) {
		getDisplayInfo(activity);
		activity.startActivity(initDownloadIntent(activity, playList, index));
	}
	public void startPlay(Activity activity, List<PlayItem> playList, int index,String adxml,String oemid,String uid,String hid) {
		getDisplayInfo(activity);
		activity.startActivity(initIntent(activity, playList, index,adxml,oemid,uid,hid));
	}
	/**
	 * Result variant: the calling activity's onActivityResult receives requestID when the player
	 * activity returns.
	 */
	public void startPlay(Activity activity, List<PlayItem> playList, int index,String adxml,String oemid,String uid,String hid,int requestID) {
		getDisplayInfo(activity);
		activity.startActivityForResult(initIntent(activity, playList, index,adxml,oemid,uid,hid),requestID);
	}
	public void startPlayLayer(Activity activity, List<PlayItem> playList, int index,int x,int y) {
		getDisplayInfo(activity);
		activity.startActivity(initLayerIntent(activity, playList, index, x, y));
	}
	public void startPlay(Activity activity, List<PlayItem> playList, int index,int requestID) {
		getDisplayInfo(activity);
		activity.startActivityForResult(initIntent(activity, playList, index),requestID);
	}
	
	/**
	 * The "PlayList" and "Index" keys set here are repeated by all four builders, so both are
	 * present whichever start method was used.
	 */
	private Intent initIntent(Activity activity, List<PlayItem> playList,
			int index) {
		Intent intent = new Intent();
		intent.setClass(activity, MironoPlayerActivity.class);
		Bundle bundle = new Bundle();
		// The list object must be a Serializable List such as ArrayList; otherwise this cast
		// throws ClassCastException before any activity starts.
		bundle.putSerializable("PlayList", (Serializable) playList);
		bundle.putInt("Index", index);
		intent.putExtras(bundle);
		return intent;
	}

	private Intent initDownloadIntent(Activity activity, List<PlayItem> playList,
			int index) {
		Intent intent = new Intent();
		intent.setClass(activity, MironoPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("PlayList", (Serializable) playList);
		bundle.putInt("Index", index);
		// Only the download path sets "isDownload"; the Intents from the other builders do not
		// contain the key at all.
		bundle.putBoolean("isDownload", true);
		intent.putExtras(bundle);
		return intent;
	}
	private Intent initIntent(Activity activity, List<PlayItem> playList,
			int index,String adxml,String oemid,String uid,String hid) {
		Intent intent = new Intent();
		intent.setClass(activity, MironoPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("PlayList", (Serializable) playList);
		bundle.putInt("Index", index);
		
		// Identity strings and the ad XML are stored exactly as passed, including null values.
		bundle.putString("oemid", oemid);
		bundle.putString("uid", uid);
		bundle.putString("hid", hid);
		
		bundle.putString("AdXml", adxml);
		intent.putExtras(bundle);
		return intent;
	}
	
	
	private Intent initLayerIntent(Activity activity, List<PlayItem> playList,
			int index,int x,int y) {
		Intent intent = new Intent();
		intent.setClass(activity, MironoPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("PlayList", (Serializable) playList);
		bundle.putInt("Index", index);
		// x and y are stored as raw ints with no range check here.
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		intent.putExtras(bundle);
		return intent;
	}
	

	/**
	 * Reads the screen only while the manager's stored height is 0 or below, saving width, height
	 * and density dpi from the activity's default display. Later calls that find a positive height
	 * skip the lookup, so the first values stay in use.
	 */
	private void getDisplayInfo(Activity activity) {
		int ScreenH = MironoDisplayManager.GetInstance().getScreenHeight();
		if (ScreenH <= 0) {

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			int Dpi = dm.densityDpi;
			MironoDisplayManager.GetInstance().setScreenWidth(screenWidth);
			MironoDisplayManager.GetInstance().setScreenHeight(screenHeight);
			MironoDisplayManager.GetInstance().setScreenDpi(Dpi);
		}
		
	}

}
