/*
 * Runs the ads around a video whose stream has ads spliced into it. setAdxml parses an ad
 * description into ADResponse, and every method returns early until that succeeds. On each
 * playback tick, dealMovieTimeTick converts the raw player position in seconds into a position
 * within the feature by subtracting ad lengths. It then shows or hides the text, countdown and
 * corner-image overlays. Image ads are downloaded into per-URL cache files by FatchDataTask
 * instances kept in a map keyed by URL. Pause, exit and buffering ads share one Dialog; the last
 * two count down on a scheduler thread that posts to a main-looper Handler, which closes the
 * dialog at zero.
 */
package com.mirono.epg.player.ad.vo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirono.epg.player.R;
import com.mirono.epg.player.MironoPlayerActivity;
import com.mirono.util.img.GifView;
import com.mirono.util.prop.PropertiesUtil;
import com.mirono.webview.MironoWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class AdHandler {

	/**
	 * Parsed ad description. It stays null until setAdxml succeeds, and every check below treats
	 * null as no ads.
	 */
	private ADResponse adResponse;
	private Context context;
	private TextView adTime;
	private TextView adText;
	private ImageView adImg;
	/**
	 * Created lazily and reused for the pause, exit and buffering dialogs; each show replaces its
	 * content view and its dismiss listener.
	 */
	private Dialog alertDialog;
	/**
	 * Taken from the first dealMovieTimeTick call. dealOnKeyDown, the seek handling and the
	 * feature-length calculation rely on it afterwards.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Countdown label inside the dialog currently shown by showCountDownAd; TIME_TICK writes to
	 * it.
	 */
	private TextView countDown;
	/**
	 * The countdown currently scheduled; the handler reads its remaining time for the label.
	 */
	private FinishCommond command;
	/**
	 * Non-null only while a countdown runs. The finish message shuts it down and nulls it, so the
	 * next showCountDownAd creates a fresh one.
	 */
	private ScheduledExecutorService executor;
	/**
	 * Download tasks keyed by ad URL. Entries stay after the task finishes, so a URL found here is
	 * not fetched again by cacheImg, and the display code cancels the old task before starting a
	 * new one.
	 */
	private Map<String, FatchDataTask> fatchDataTasks;
	/**
	 * Limits the buffering ad to one showing for the life of this handler.
	 */
	private boolean hasShowBufferAdDialog;

	/**
	 * Runs on the executor thread once a second, the first run immediately. It posts TIME_TICK
	 * while time is positive and PLAYER_ACTIVITY_FINISH once it reaches zero or below, then
	 * decrements. For example, time 3 gives ticks at 0, 1 and 2 seconds and the finish at 3
	 * seconds.
	 */
	final class FinishCommond implements Runnable {

		private Integer time = null;

		public FinishCommond(Integer time) {
			this.time = time;
		}

		@Override
		public void run() {
			// 每隔一秒执行run方法
			if (time <= 0) {
				handler.sendEmptyMessage(PLAYER_ACTIVITY_FINISH);
			} else {
				handler.sendEmptyMessage(TIME_TICK);
			}
			System.out.println("time-->" + time);
			time--;
		}
	}

	/**
	 * Bound to the main looper, so the overlay views and the dialog are only touched on the UI
	 * thread even though countdown messages come from the executor thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// show image
			case SHOW_AD_IMAGE:
				Bitmap bm = (Bitmap) msg.obj;
				// A null bitmap means there is nothing to show, so the image view is hidden rather
				// than left with an old picture.
				if (bm == null) {
					adImg.setVisibility(View.GONE);
				} else {
					adImg.setImageBitmap(bm);
					adImg.setVisibility(View.VISIBLE);
				}
				break;

			case PLAYER_ACTIVITY_FINISH:
				// 关闭播放页面其的 倒计时 dialog
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					// Dismissing while the activity is finishing is skipped; there the dialog goes
					// away with the window.
					if (!activity.isFinishing()) {
						alertDialog.dismiss();
					}
				}
				// 停止倒计时
				if (executor != null) {
					// shutdownNow stops the repeating countdown. Clearing executor and command
					// lets showCountDownAd start a new countdown later, because it only creates an
					// executor when the field is null.
					executor.shutdownNow();
					executor = null;
					command = null;
				}
				break;

			case TIME_TICK:
				// command was set by showCountDownAd before scheduling, so it is non-null whenever
				// a tick arrives.
				countDown.setText("剩余: " + String.valueOf(command.time) + " 秒");
				break;
			}
		}
	};

	/**
	 * The three views are overlays owned by the player layout. The context is cast to the player
	 * activity for seeking, resuming and URL parameters, so it is expected to be that activity.
	 */
	public AdHandler(TextView adText, TextView adTime, ImageView adImg,
			Context context) {
		this.adText = adText;
		this.adImg = adImg;
		this.adTime = adTime;
		this.context = context;
		fatchDataTasks = new HashMap<String, FatchDataTask>();
	}

	private static final String TAG = "AdHandler";

	public ADResponse getAdResponse() {
		return adResponse;
	}

	/**
	 * On a parse failure the error is logged and adResponse keeps whatever it held before.
	 */
	public void setAdxml(InputStream adxml) {
		try {
			adResponse = new ADResponse(adxml);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException", e);
		} catch (IOException e) {
			Log.e(TAG, "IOException", e);
		}
	}

	public void setAdxml(String adxml) {
		try {
			adResponse = new ADResponse(adxml);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException", e);
		} catch (IOException e) {
			Log.e(TAG, "IOException", e);
		}
	}

	public String getPlayUrl() {
		// Null either when no ad description has been parsed or when it carries no play URL.
		return adResponse == null ? null : adResponse.play_url;
	}

	/**
	 * Message codes for the main-thread handler.
	 */
	private static final int SHOW_AD_IMAGE = 0;
	private static final int PLAYER_ACTIVITY_FINISH = 1;
	private static final int TIME_TICK = 2;

	/**
	 * Raw player position in whole seconds, ad time included, from the last playing tick.
	 */
	private int currentPosition;// 当前正常播放时间
	/**
	 * Furthest position reached without moving backwards. Public so the player can set it, and a
	 * value of -1 forces ads to be shown again.
	 */
	public int oldPosition;// 防止用户在广告时间 拖动进度 重复执行广告
	/**
	 * Raw position at which the last video ad ended. isShowed stays true until playback passes it,
	 * so the same ad is not shown twice.
	 */
	private int goTime;// 在用户hover广告 时 最先执行一次
	public boolean isShowed;

	/**
	 * Feature position of the last tick, with ad time removed. dealMovieTimeTick and
	 * dealSeekBarOnKey both use it.
	 */
	private int realtime;
	private boolean hasSeekOnce;// 第一次播放时 会 seekto 制定位置

	/*
	 * 客户端播放器自身的广告时间= a1 不确定是否插入视频0或1 客户端有两套广告时间真实广告时间 = a1+a2 不确定是否插入视频0或1 正片播放的时间 =b
	 * 真实的位置 = b+a1+a2 向服务端发送的 正片播放的位置 =a1+b 向服务端发起的 正片广告位置 = b 相减就减几次广告
	 */
	public void dealMovieTimeTick(MediaPlayer mediaPlayer) {

		// Called on every playback tick. Nothing happens until an ad description exists and the
		// player is actually playing, so a stopped or released player is ignored.
		if (this.mediaPlayer == null) {
			this.mediaPlayer = mediaPlayer;
		}

		if (adResponse == null || mediaPlayer == null)
			return;

		boolean isPlaying = false;
		try {
			// isPlaying can throw when the player is in a bad state, so such a state is treated as
			// not playing.
			isPlaying = mediaPlayer.isPlaying();
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getCause()), e);
			isPlaying = false;
		}
		if (!isPlaying) {
			return;
		}

		// The player reports milliseconds; all ad times here are in whole seconds.
		currentPosition = mediaPlayer.getCurrentPosition() / 1000;
		// A position behind oldPosition means the user moved back, so isShowed suppresses the
		// overlays; otherwise the furthest position advances.
		if (currentPosition - oldPosition < 0) {
			isShowed = true;
		} else {
			isShowed = false;
			oldPosition = currentPosition;
		}
		// This overrides the result above. The position one second ahead is checked against the
		// video ad starts, giving a one-second lookahead, and a hit clears isShowed so the
		// overlays may appear.
		if (checkVideoAd(adResponse, oldPosition + 1)) {
			isShowed = false;
		} else {
			isShowed = true;
		}

		if (oldPosition == -1) {
			isShowed = false;
		}

		// Example with a pre-roll at 0 of 15 s and a mid-roll at 600 of 30 s. Raw 640 gives 625
		// after the pre-roll, and since 625 is inside the mid-roll it clamps to 600. Raw 660 gives
		// 645, then 615.
		realtime = getRealCurrentPosition(currentPosition, adResponse);
		Log.e(TAG,
				"realPosition----"
						+ getRealCurrentPosition(currentPosition, adResponse)
						+ " --currentPosition----" + currentPosition
						+ " --oldposition----" + oldPosition);
		Log.e(TAG, "正片时间 movie duration--->"
				+ getMoiveRealLength(mediaPlayer, adResponse));

		List<ADPos> adPoses = adResponse.adPoses;
		// 扣除已播放广告时长后的位置
		int current = currentPosition;
		if (adPoses != null && adPoses.size() > 0) {
			for (ADPos adPos : adPoses) {

				int startTime = -1;
				if (adPos.starttime != null) {
					startTime = Integer.parseInt(adPos.starttime);
				}

				int alllength = 0;
				if (adPos.alllength != null) {
					alllength = Integer.parseInt(adPos.alllength);
				}

				// Entries without a start time are skipped, including the buffering, scene and
				// exit entries whose images would otherwise be cached below.
				if (startTime == -1) {
					continue;
				}

				// Example with the ads above at raw 640, where realtime is 600. The pre-roll
				// starts before that, so current becomes 625. The mid-roll does not start before
				// 600, so handleVideoAd receives 625, which is 25 s into a 30 s ad.
				if (realtime > startTime) {
					current -= alllength;
				}

				int intPos = -1;
				if (adPos.pos != null) {
					intPos = Integer.parseInt(adPos.pos);
				}
				switch (intPos) {
				/**
				 * 视频广告
				 */
				case AdType.AD_START:
					// 片头
				case AdType.AD_END:
				case AdType.AD_MID:

					// Inside a video ad window the text and countdown overlays are driven by
					// handleVideoAd; outside it both are hidden and their tags cleared so they can
					// be claimed again.
					if (checkVideoAd(adResponse, currentPosition + 1)) {
						Log.e(TAG,
								"显示视频广告--"
										+ checkVideoAd(adResponse,
												currentPosition)
										+ " isshowed= " + isShowed);
						handleVideoAd(adPos, current,
								getRealCurrentPosition(currentPosition,
										adResponse));
					} else {
						adText.setVisibility(View.GONE);
						adText.setTag(null);
						adTime.setVisibility(View.GONE);
						adTime.setTag(null);
						// The seek to the activity's start time happens at most once, on the first
						// tick outside an ad, so later user seeks are not undone. seekTo takes
						// milliseconds.
						if (!hasSeekOnce) {
							hasSeekOnce = true;
							if (context instanceof Activity) {
								MironoPlayerActivity playerActivity = (MironoPlayerActivity) context;
								int startTime2 = playerActivity.getStartTime();
								if (currentPosition < startTime2) {
									Log.e(TAG, "继续播放----> " + startTime2);
									mediaPlayer.seekTo(startTime2 * 1000);
								}
							}
						}
					}
					break;
				case AdType.AD_BUFFERING:
					// 暂时和 退出广告逻辑一致
					if (!hasCachedBufferImg) {
						hasCachedBufferImg = true;
						cacheImg(adPos);
					}
					break;
				/**
				 * 图片广告
				 */
				case AdType.AD_SCENE:

					if (!hasCachedScene) {
						hasCachedScene = true;
						cacheImg(adPos);
					}
					// Only the ad positions with a scene window containing the current feature
					// position keep the corner image; otherwise it is hidden and its tag cleared.
					if (checkPicSceneAd(adResponse, currentPosition)) {
						Log.e(TAG,
								"显示图片广告--"
										+ checkPicSceneAd(adResponse,
												currentPosition));
						handlePicScene(adPos, currentPosition,
								getRealCurrentPosition(currentPosition,
										adResponse));
					} else {
						adImg.setVisibility(View.GONE);
						adImg.setTag(null);
					}
					break;

				case AdType.AD_CLOSE:
					// 提前缓存一次
					if (!hasCachedExit) {
						hasCachedExit = true;
						cacheImg(adPos);
					}
					break;

				default:
					break;
				}
			}
		}

		// Every tick sends a new correction request until a response with status 200 sets
		// isCorrect.
		if (isCorrect == false) {
			correctAdtime();
		}

	}

	private boolean hasCachedBufferImg;
	private boolean hasCachedExit;
	private boolean hasCachedScene;
	private boolean isCorrect;

	/**
	 * Starts one download per media entry into the cache file that MD5Util derives from its URL,
	 * the same lookup the display code uses to find it. URLs already present in the task map are
	 * skipped. The cast is needed because execute returns the task as an AsyncTask.
	 */
	private void cacheImg(ADPos adPos) {
		Log.i(TAG, "cache img..............");
		if (adPos == null) {
			return;
		}

		List<ADMediaInfo> mediaInfos = adPos.mediaInfos;
		if (mediaInfos == null || mediaInfos.size() <= 0) {
			return;
		}

		for (ADMediaInfo adMediaInfo : mediaInfos) {

			if (fatchDataTaskIsRunning(adMediaInfo.data) == null) {
				File imgFile = MD5Util.getAdCacheFile(context, adMediaInfo.data);
				FatchDataTask fatchDataTask = new FatchDataTask(context,
						imgFile, null);

				fatchDataTasks
						.put(adMediaInfo.data,
								(FatchDataTask) fatchDataTask
										.execute(adMediaInfo.data));
			}
		}
	}

	// 获取片头视频广告时长
	public int getAdMovieStartLong() {
		// Returns the length of the AD_START entries met before the first entry of any other type;
		// the loop stops there, so the pre-roll must lead the list. Several leading start entries
		// overwrite each other rather than add up. Examples: a start entry of 15 then a mid-roll
		// gives 15, while a mid-roll then a start entry gives 0.
		int startTime = 0;

		if (adResponse != null) {
			List<ADPos> adpPoses = adResponse.adPoses;

			if (adpPoses != null && adpPoses.size() > 0) {
				for (ADPos adPos : adpPoses) {
					int intPos = -1;
					if (adPos.pos != null) {
						intPos = Integer.parseInt(adPos.pos);
					}
					switch (intPos) {
					/**
					 * 视频广告
					 */
					case AdType.AD_START:
						// 片头
						if (adPos.alllength != null) {
							startTime = Integer.parseInt(adPos.alllength);
						} else {
							startTime = 0;
						}
						break;
					default:
						return startTime;
					}
				}
			}
		}

		return startTime;
	}

	/**
	 * 扣除视频广告时长,获取正片中的播放位置
	 * 
	 * @param currentposition
	 * @param ad
	 * @return
	 */
	private int getRealCurrentPosition(int currentposition, ADResponse ad) {

		// Raw positions inside a pre-roll or mid-roll clamp to that ad's start, and later
		// positions lose the whole ad length. The comparison uses the already reduced value, so
		// the result depends on list order.
		if (ad == null || ad.adPoses == null || ad.adPoses.size() == 0) {
			return currentposition;
		}
		List<ADPos> adpPoses = ad.adPoses;
		if (adpPoses != null && adpPoses.size() > 0) {
			for (ADPos adPos : adpPoses) {

				int startTime = 0;
				if (adPos.starttime != null) {
					startTime = Integer.parseInt(adPos.starttime);
				}

				int alllength = 0;
				if (adPos.alllength != null) {
					alllength = Integer.parseInt(adPos.alllength);
				}

				if (currentposition < startTime) {
					// An entry with a start time of -1 never takes this branch and is always
					// processed.
					continue;
				}

				int pos = -1;
				if (adPos.pos != null) {
					pos = Integer.parseInt(adPos.pos);
				}

				switch (pos) {
				case AdType.AD_START:
					// 片头

				case AdType.AD_MID:
					if (currentposition > startTime + alllength) {
						currentposition -= alllength;
					} else {
						currentposition = startTime;
					}
					break;
				case AdType.AD_END:
					// A post-roll start time of -1 stands for the end of the feature. It is
					// replaced in the shared entry by the computed feature length, so later calls
					// see a real start.
					if (startTime == -1) {
						adPos.starttime = String
								.valueOf(getMoiveRealLength(mediaPlayer,
										adResponse));
					}
					break;
				}
			}
		}
		return currentposition;
	}

	/**
	 * 获取正片真实时长
	 * 
	 * @param player
	 * @param response
	 */

	private int getMoiveRealLength(MediaPlayer player, ADResponse response) {
		// Total duration in seconds minus the pre-roll and post-roll lengths, then minus each
		// mid-roll whose end lies before the remaining length. Example: 700 s total with a 15 s
		// pre-roll and a 20 s post-roll gives 665; a mid-roll at 600 of 30 s gives 635, since 665
		// > 630.
		int length = mediaPlayer.getDuration() / 1000;

		List<ADPos> adPoses = response.adPoses;

		if (adPoses != null && adPoses.size() > 0) {
			// 处理 701 702 广告长度
			for (ADPos adPos : adPoses) {
				int pos = -1;

				if (adPos.pos != null) {
					pos = Integer.parseInt(adPos.pos);
				}
				switch (pos) {
				case AdType.AD_START:
					//片头

				case AdType.AD_END:
				
					int alllength = 0;
					if (adPos.alllength != null) {
						alllength = Integer.parseInt(adPos.alllength);
					}
					length -= alllength;
					break;
				}
			}

			// 处理 中插
			for (ADPos adPos : adPoses) {
				int pos = -1;

				if (adPos.pos != null) {
					pos = Integer.parseInt(adPos.pos);
				}
				switch (pos) {
				case AdType.AD_MID:
					int alllength = 0;
					if (adPos.alllength != null) {
						alllength = Integer.parseInt(adPos.alllength);
					}

					int startTime = 0;
					if (adPos.starttime != null) {
						startTime = Integer.parseInt(adPos.starttime);
					}

					if (length > alllength + startTime) {
						length -= alllength;
					}
					break;
				}
			}
		}

		return length;
	}

	/**
	 * 视频广告
	 */
	
	private void handleVideoAd(ADPos adPos, int currentPosition,
			int realPosition) {
		// currentPosition is the raw position minus the lengths of earlier ads, so it runs on
		// through the ad. realPosition is the feature position, which stays at the ad's start for
		// the whole ad.
		if (adPos == null) {
			return;
		}

		List<ADMediaInfo> mediaInfos = adPos.mediaInfos;
		if (mediaInfos == null) {
			return;
		}

		int alllength = 0;
		if (adPos.alllength != null) {
			alllength = Integer.parseInt(adPos.alllength);
		}

		int startTime = -1;
		if (adPos.starttime != null) {
			startTime = Integer.parseInt(adPos.starttime);
		}
		// Past the end of this ad there is nothing to show.
		if (currentPosition > startTime + alllength) {
			return;
		}
		if (realPosition == startTime + alllength) {
			adTime.setVisibility(View.GONE);
		}

		if (currentPosition >= startTime) {

			// Because realPosition clamps to the ad start, this holds for the whole ad. Each media
			// entry takes the next `length` seconds after the previous one: entries of 10 and 20
			// at 600 take 600–609 and 610–629.
			if (realPosition == startTime) {
				// 显示广告文字
				for (ADMediaInfo adMediaInfo : mediaInfos) {
					int length = -1;
					if (adMediaInfo.length != null) {
						length = Integer.parseInt(adMediaInfo.length);
					}

					// 视频广告

					if (adText.getTag() == null && isShowed == false) {
						adText.setText(adMediaInfo.content == null ? ""
								: adMediaInfo.content);
						adText.setVisibility(View.VISIBLE);
						adText.setTag(adMediaInfo);
						// Remembered so getAdInteractionUrl can add this ad's pos to the
						// interaction URL.
						currentAdpos = adPos;
					}

					if (currentPosition >= startTime + length) {
						if (adText.getTag() == adMediaInfo) {
							adText.setVisibility(View.GONE);
							adText.setTag(null);
						}
					}

					// A missing length counts as -1, which moves the next slot one second earlier.
					startTime += length;
				}
			} else {
				adText.setVisibility(View.GONE);
			}

			// Read again because the loop above moved the local startTime to the end of the media
			// entries.
			int starttime = 0;
			if (adPos.starttime != null) {
				starttime = Integer.parseInt(adPos.starttime);
			}

			if (currentPosition < starttime + alllength && isShowed == false) {
				if (adTime.getTag() == null) {

					adTime.setVisibility(View.VISIBLE);
					adTime.setTag(adPos);
				}

				// Remaining seconds of the ad. Example: start 600, length 30, currentPosition 625
				// shows 5.
				adTime.setText("广告剩余: "
						+ (starttime + alllength - currentPosition) + " 秒");
			}

			// When the ad ends, the countdown owned by this entry is hidden and goTime records the
			// end. isShowed then blocks re-showing until the position moves past it.
			if (currentPosition >= starttime + alllength) {

				if (adTime.getTag() == adPos) {
					adTime.setVisibility(View.GONE);
					adTime.setTag(null);
					goTime = currentPosition;
					isShowed = true;
				}
			}
		}

		if (currentPosition > goTime && isShowed == true) {
			isShowed = false;
			goTime = 0;
		}
	}

	/**
	 * 片中图片广告
	 */
	
	private void handlePicScene(ADPos adPos, int currentPosition,
			int realPosition) {

		// realPosition is the feature position; the corner image shows during (stime, stime +
		// alllength] and hides exactly at the end.
		if (adPos == null) {
			return;
		}

		List<ADMediaInfo> mediaInfos = adPos.mediaInfos;

		if (mediaInfos == null) {
			return;
		}

		int stime = 0;
		if (adPos.starttime != null) {
			stime = Integer.parseInt(adPos.starttime);
		}

		int alllength = 0;
		if (adPos.alllength != null) {
			alllength = Integer.parseInt(adPos.alllength);
		}
		if (realPosition <= stime + alllength) {
			if (realPosition == stime + alllength) {
				adImg.setVisibility(View.GONE);
			}

			if (realPosition <= stime) {
				return;
			}

			// Media entries take consecutive `length` second slots. Whichever entry first finds
			// the image view unclaimed is shown, and it is released when its slot ends.
			for (ADMediaInfo adMediaInfo : mediaInfos) {

				int length = -1;
				if (adMediaInfo.length != null) {
					length = Integer.parseInt(adMediaInfo.length);
				}
				// 处理广告角标
				if (adImg.getTag() == null) {
					adImg.setVisibility(View.VISIBLE);

					File adMediaInfoDataFile = MD5Util.getAdCacheFile(context,
							adMediaInfo.data);
					// A cached file is decoded on the UI thread. Otherwise any earlier task for
					// the URL is cancelled and a new one decodes into the view when it finishes.
					if (adMediaInfoDataFile.exists()
							&& adMediaInfoDataFile.length() > 0) {
						adImg.setImageBitmap(BitmapFactory
								.decodeFile(adMediaInfoDataFile
										.getAbsolutePath()));
					} else {
						if (fatchDataTaskIsRunning(adMediaInfo.data) != null) {
							fatchDataTaskIsRunning(adMediaInfo.data).cancel(
									true);
						}
						FatchDataTask fatchDataTask = new FatchDataTask(
								context,
								adMediaInfoDataFile,
								new FatchDataTask.FatchDataTaskListener() {
									@Override
									public void onPostExecute() {
										File adMediaInfoDataFile = MD5Util
												.getAdCacheFile(context,
														adMediaInfo.data);
										if (adMediaInfoDataFile.exists()
												&& adMediaInfoDataFile.length() > 0) {
											adImg.setImageBitmap(BitmapFactory
													.decodeFile(adMediaInfoDataFile
															.getAbsolutePath()));
										}
									}
								});
						fatchDataTask.execute(adMediaInfo.data);
						fatchDataTasks.put(adMediaInfo.data, fatchDataTask);
					}

					// The tag is set even while the download is pending, so later ticks don't
					// start another download for the same slot.
					adImg.setTag(adMediaInfo);
				}

				if (realPosition >= stime + length) {
					if (adImg.getTag() == adMediaInfo) {
						adImg.setVisibility(View.GONE);
						adImg.setTag(null);
					}
				}

				stime += length;
			}
		}
	}

	public void dealOnKeyDown(int keyCode, KeyEvent event) {
		// Acts only while playback is paused. An interaction page for the video ad whose text is
		// showing comes first; otherwise the pause-ad image is shown, if one is described.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			String adInteractionUrl = getAdInteractionUrl();

			if (adInteractionUrl != null) {
				showAdDialog(adInteractionUrl, -1);
			} else {
				if (getInfoUrlFromType(adResponse, AdType.AD_PAUSE) != null) {
					showAdDialog(getInfoUrlFromType(adResponse, AdType.AD_PAUSE), AdType.AD_PAUSE);
				}
			}
		}
	}

	/**
	 * Both lookups use the first media entry of the last ADPos whose pos equals the type.
	 */
	private String getInfoUrlFromType(ADResponse adResponse, int type) {
		ADMediaInfo adMediaInfo = getAdMediaInfoFromType(adResponse, type);
		return adMediaInfo == null ? null : adMediaInfo.data;
	}

	private String getAdFormatFromType(ADResponse adResponse, int type) {
		ADMediaInfo adMediaInfo = getAdMediaInfoFromType(adResponse, type);
		return adMediaInfo == null ? null : adMediaInfo.format;
	}

	private ADMediaInfo getAdMediaInfoFromType(ADResponse adResponse, int type) {
		if (adResponse == null) {
			return null;
		}

		ADPos adPos2 = getAdPosFromType(adResponse, type);

		if (adPos2 != null) {
			List<ADMediaInfo> mediaInfos = adPos2.mediaInfos;
			if (mediaInfos != null && mediaInfos.size() > 0) {
				return mediaInfos.get(0);
			}
		}
		return null;
	}

	/**
	 * The loop keeps overwriting result, so with duplicate types the last matching entry wins.
	 */
	private ADPos getAdPosFromType(ADResponse adResponse, int type) {
		if (adResponse == null) {
			return null;
		}

		List<ADPos> adPoses = adResponse.adPoses;

		if (adPoses == null || adPoses.size() <= 0) {
			return null;
		}

		ADPos result = null;
		for (ADPos adPos : adPoses) {

			int pos = -1;
			if (adPos.pos != null) {
				pos = Integer.parseInt(adPos.pos);
			}
			if (pos == type) {
				result = adPos;
			}
		}
		return result;
	}

	/**
	 * Shows a fixed 624×370 dialog with a web view and a JavaScript bridge named "Android" that
	 * holds the dialog.
	 */
	private void showAdDialog(String url, int type) {

		if (alertDialog == null) {
			alertDialog = new Dialog(context, R.style.FullHeightDialog);
			alertDialog.setCancelable(true);
		}
		View inflate = View.inflate(context,
				R.layout.cs_player_adinteractive_player, null);

		TextView timeTick = (TextView) inflate.findViewById(R.id.timeTick);
		timeTick.setVisibility(View.GONE);

		alertDialog.setContentView(inflate, new ViewGroup.LayoutParams(624, 370));
		alertDialog.show();

		MironoWebView mironoWebView = (MironoWebView) inflate
				.findViewById(R.id.webView);
		// 禁用缓存
		mironoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mironoWebView.getSettings().setUseWideViewPort(true);

		MironoADJavaScriptInterface mironoWebJavaScriptInterface = new MironoADJavaScriptInterface(
				alertDialog);

		mironoWebView.addJavascriptInterface(mironoWebJavaScriptInterface,
				"Android");

		if (type == AdType.AD_PAUSE) {
			// A pause ad is an image URL, so it is wrapped in a page sized to the dialog;
			// htmlEncode escapes quotes so the URL cannot break out of the src attribute.
			String layout = "<html><meta name='viewport' content='width=624,height=370,user-scalable=no'>";
			String body = "<body style='margin: 0px;'>";
			String img = "<img src='" + TextUtils.htmlEncode(url)
					+ "' width='624' height='370'>";
			String body1 = "</body>";
			String html = "</html>";

			String page = layout + body + img + body1 + html;
			mironoWebView.loadDataWithBaseURL(null, page, "text/html", "utf-8",
					null);
		} else {
			mironoWebView.loadUrl(url);
		}

		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the dialog resumes playback through the activity, but only if the player
				// is still paused.
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {

					if (context != null) {
						MironoPlayerActivity activity = (MironoPlayerActivity) context;
						activity.doPlay();
					}
				}
			}
		});
	}

	private ADPos currentAdpos;

	/**
	 * Returns null unless the context is the player activity and a video-ad text with its media
	 * entry is showing. Otherwise it builds the page URL from the configured base and the
	 * activity's oemid, uid and hid, the entry's amid and the ad's pos.
	 */
	private String getAdInteractionUrl() {
		MironoPlayerActivity activity = null;
		if (context instanceof MironoPlayerActivity) {
			activity = (MironoPlayerActivity) context;
		}

		if (activity == null || currentAdpos == null
				|| adText.getTag() == null
				|| TextUtils.isEmpty(adText.getText())) {
			return null;
		}
		ADMediaInfo adMediaInfo = (ADMediaInfo) adText.getTag();
		String amid = adMediaInfo.amid;
		String adplayUrl = PropertiesUtil.getProperty(context, "AdPlayUrl");
		if (TextUtils.isEmpty(adplayUrl)) {
			adplayUrl = "http://203.0.113.10:9090/ad/interface_adInteractionPage.action";
			Log.e(TAG, "有互动广告,请配互动广告的url,否则用默认的 adplayUrl = " + adplayUrl);
		}

		String oemid = activity.getOEMID();
		String url = adplayUrl.trim() + "?oemid=" + oemid + "&uid="
				+ activity.getUID() + "&hid=" + activity.getHID() + "&amid="
				+ amid + "&pos=" + currentAdpos.pos;
		return url;
	}

	public boolean dealSeekBarOnKey(View v, int keyCode, KeyEvent event) {
		SeekBar seekBar = (SeekBar) v;
		// Progress is in milliseconds and ad times in seconds.
		int currentPos = seekBar.getProgress() / 1000;

		int real = getRealCurrentPosition(currentPos, adResponse);
		Log.e(TAG, "进度条real=" + real);

		int lastLength = 0;
		if (adResponse == null || adResponse.adPoses == null) {
			return false;
		}

		// Ads that start before the last tick's feature position add their length to lastLength.
		// The first later ad that the seek target passes forces a seek to that ad's raw start.
		// Example: realtime 500, pre-roll 15, mid-roll at 600, target 700 s. The target maps to
		// 655 > 600, so the player jumps to 615000 ms and the ad still plays.
		for (ADPos adPos : adResponse.adPoses) {
			int startTime = 0;
			if (adPos.starttime != null) {
				startTime = Integer.parseInt(adPos.starttime);
			}

			int alllength = 0;
			if (adPos.alllength != null) {
				alllength = Integer.parseInt(adPos.alllength);
			}
			int intPos = -1;
			if (adPos.pos != null) {
				intPos = Integer.parseInt(adPos.pos);
			}
			switch (intPos) {
			case AdType.AD_START:
				// 片头
			case AdType.AD_END:
			case AdType.AD_MID:

				System.out.println("startTime= " + startTime);
				if (realtime > startTime) {
					lastLength += alllength;

				} else {
					if (real > startTime) {
						seekBar.setProgress((startTime + lastLength) * 1000);
						// 视频跳转
						mediaPlayer.seekTo((startTime + lastLength) * 1000);
						Log.e(TAG, "进度条real= " + real + "  true  getInsertTime() = "
								+ (startTime + lastLength) * 1000);
						// Returning true tells the caller the key event was consumed by the forced
						// seek.
						return true;
					}
				}

				break;
			}
		}

		return false;
	}

	/**
	 * Adds startTime to the start plus length of every entry beginning after it. Example:
	 * startTime 100 with entries (0, 15) and (600, 30) gives 630 + 100 = 730.
	 */
	private int getInsertTime(int startTime, int videoPos) {

		int result = 0;

		if (adResponse == null || adResponse.adPoses == null) {
			return 0;
		}
		for (ADPos adPos : adResponse.adPoses) {
			int time = 0;
			if (adPos.starttime != null) {
				time = Integer.parseInt(adPos.starttime);
			}

			int length = 0;
			if (adPos.alllength != null) {
				length = Integer.parseInt(adPos.alllength);
			}

			if (startTime < time) {
				result += time + length;
			}
		}
		return result + startTime;
	}

	/**
	 * 判断位置是否为视频广告的开始时间
	 * 
	 * @param adResponse
	 * @param currentPosition2
	 * @return
	 */
	public boolean checkVideoAd(ADResponse adResponse, int currentPosition2) {

		// True when the position maps onto a video ad start. Because of the clamping, this covers
		// the ad's whole window, one second more than its length. With a 15 s pre-roll and a 30 s
		// mid-roll at 600, raw 615 through 645 all map to 600.
		if (adResponse == null || adResponse.adPoses == null) {
			return false;
		}

		boolean result = false;
		List<ADPos> adPoses = adResponse.adPoses;

		for (ADPos adPos : adPoses) {

			int startTime = 0;
			if (adPos.starttime != null) {
				startTime = Integer.parseInt(adPos.starttime);
			}

			int intPos = -1;
			if (adPos.pos != null) {
				intPos = Integer.parseInt(adPos.pos);
			}
			switch (intPos) {
			case AdType.AD_START:
				// 片头
			case AdType.AD_END:
			case AdType.AD_MID:
				if (getRealCurrentPosition(currentPosition2, adResponse) == startTime) {
					result = true;
				}
				break;
			}
		}

		return result;
	}

	public boolean checkPicSceneAd(ADResponse adResponse, int currentPosition2) {

		// True when the feature position lies within any scene ad window, both ends included.
		if (adResponse == null || adResponse.adPoses == null) {
			return false;
		}
		boolean result = false;

		List<ADPos> adPoses = adResponse.adPoses;
		for (ADPos adPos : adPoses) {

			int startTime = 0;
			if (adPos.starttime != null) {
				startTime = Integer.parseInt(adPos.starttime);
			}

			int alllength = 0;
			if (adPos.alllength != null) {
				alllength = Integer.parseInt(adPos.alllength);
			}

			int intPos = -1;
			if (adPos.pos != null) {
				intPos = Integer.parseInt(adPos.pos);
			}
			switch (intPos) {
			case AdType.AD_SCENE:
				// 片中
				if (getRealCurrentPosition(currentPosition2, adResponse) <= startTime
						+ alllength
						&& getRealCurrentPosition(currentPosition2, adResponse) >= startTime) {
					result = true;
				}

				break;
			}
		}
		return result;
	}

	/**
	 * 退出广告
	 */
	public boolean showFinishAd(ADDialogDismissListener l) {
		// False means no dialog was shown and the listener will never be called.
		if (adResponse == null || adResponse.adPoses == null
				|| adResponse.adPoses.size() <= 0) {
			return false;
		} else {
			return showCountDownAd(l, AdType.AD_CLOSE);
		}

	}

	/**
	 * 显示倒计时广告
	 * 
	 * @param l
	 * @param type
	 *            //退出广告和 播放中bufferring 广告
	 */
	private boolean showCountDownAd(ADDialogDismissListener l, int type) {
		// The ad needs an entry, a media URL and a format. It counts down from the entry's
		// alllength, and a missing length gives -1, which finishes on the first run. Images in
		// jpg, png or jpeg go to the ImageView, gif goes to the GifView, and any other format
		// shows no image.
		ADPos adPos2 = getAdPosFromType(adResponse, type);

		final String adUrl = getInfoUrlFromType(adResponse, type);
		final String format = getAdFormatFromType(adResponse, type);

		if (adPos2 == null || adUrl == null || format == null) {
			return false;
		}

		if (alertDialog == null) {
			alertDialog = new Dialog(context, R.style.FullHeightDialog);
			alertDialog.setCancelable(true);
		}

		View inflate = View.inflate(context,
				R.layout.cs_player_adinteractive_player, null);
		countDown = (TextView) inflate.findViewById(R.id.timeTick);
		countDown.setVisibility(View.VISIBLE);

		alertDialog.setContentView(inflate, new ViewGroup.LayoutParams(624, 370));
		alertDialog.show();

		// A running executor is reused and only command is replaced, so the handler's label
		// follows the new countdown.
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}

		int alllength2 = -1;
		if (adPos2.alllength != null) {
			alllength2 = Integer.parseInt(adPos2.alllength);
		}

		command = new FinishCommond(alllength2);

		executor.scheduleAtFixedRate(command, 0, 1, TimeUnit.SECONDS);
		MironoWebView mironoWebView = (MironoWebView) inflate
				.findViewById(R.id.webView);
		mironoWebView.setVisibility(View.GONE);
		// show img
		final ImageView adImageView = (ImageView) inflate
				.findViewById(R.id.adImg);
		final GifView adGifView = (GifView) inflate.findViewById(R.id.adGif);

		if (!TextUtils.isEmpty(format)) {
			// jpg png jpeg gif
			if (format.trim().equalsIgnoreCase("jpg")
					|| format.trim().equalsIgnoreCase("png")
					|| format.trim().equalsIgnoreCase("jpeg")) {

				adImageView.setVisibility(View.VISIBLE);

				final File sourceFile = MD5Util
						.getAdCacheFile(context, adUrl);
				if (sourceFile.exists() && sourceFile.length() > 0) {
					adImageView.setImageBitmap(BitmapFactory
							.decodeFile(sourceFile.getAbsolutePath()));
					Log.e(TAG, "有预加载,加载数据");
				} else {
					Log.e(TAG, "没有预加载");

					if (fatchDataTaskIsRunning(adUrl) != null) {
						fatchDataTaskIsRunning(adUrl).cancel(true);
					}

					FatchDataTask fatchDataTask = new FatchDataTask(context,
							sourceFile,
							new FatchDataTask.FatchDataTaskListener() {

								@Override
								public void onPostExecute() {

									File sourceFile = MD5Util.getAdCacheFile(
											context, adUrl);

									if (sourceFile.exists()
											&& sourceFile.length() > 0) {
										adImageView.setImageBitmap(BitmapFactory
												.decodeFile(sourceFile
														.getAbsolutePath()));
										Log.e(TAG, "没有预加载,加载数据成功");
									} else {
										Log.e(TAG, "加载网络数据失败,加载数据失败");

									}
								}
							});
					fatchDataTask.execute(adUrl);
					fatchDataTasks.put(adUrl, fatchDataTask);
				}
			} else if (format.trim().equalsIgnoreCase("gif")) {

				adImageView.setVisibility(View.GONE);
				adGifView.setVisibility(View.VISIBLE);

				final File sourceFile = MD5Util
						.getAdCacheFile(context, adUrl);
				if (sourceFile.exists() && sourceFile.length() > 0) {

					try {
						adGifView.setGifImage(new FileInputStream(sourceFile));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					Log.e(TAG, "有预加载,加载数据");
				} else {
					Log.e(TAG, "没有预加载");

					if (fatchDataTaskIsRunning(adUrl) != null) {
						fatchDataTaskIsRunning(adUrl).cancel(true);
					}
					FatchDataTask fatchDataTask = new FatchDataTask(context,
							sourceFile,
							new FatchDataTask.FatchDataTaskListener() {

								@Override
								public void onPostExecute() {

									File sourceFile = MD5Util.getAdCacheFile(
											context, adUrl);

									if (sourceFile.exists()
											&& sourceFile.length() > 0) {
										try {
											adGifView
													.setGifImage(new FileInputStream(
															sourceFile));
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										}
										Log.e(TAG, "没有预加载,加载数据成功");
									} else {
										Log.e(TAG, "加载网络数据失败,加载数据失败");

									}
								}
							});
					fatchDataTask.execute(adUrl);
					fatchDataTasks.put(adUrl, fatchDataTask);
				}
			}
		}

		// Copied into a final local so the anonymous listener can use it. Dismissal, whether by
		// countdown or by the user, always reaches the caller's listener.
		final ADDialogDismissListener listener = l;
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss(dialog);
				}
			}
		});
		return true;
	}

	/**
	 * 获取片中视频广告的 fid 列表
	 * 
	 * @param response
	 */
	private List<String> getAdMovieMidFids(ADResponse response) {
		// Collects the media data of every mid-roll; these are the fids sent for correction. Null
		// means there are none.
		if (adResponse == null || adResponse.adPoses == null) {
			return null;
		}

		List<String> result = null;
		for (ADPos adPos : adResponse.adPoses) {

			int intPos = -1;
			if (adPos.pos != null) {
				intPos = Integer.parseInt(adPos.pos);
			}
			switch (intPos) {
			case AdType.AD_MID:

				if (result == null) {
					result = new ArrayList<String>();
				}
				List<ADMediaInfo> mediaInfos = adPos.mediaInfos;

				for (ADMediaInfo adMediaInfo : mediaInfos) {
					result.add(adMediaInfo.data);
				}
				break;
			}
		}

		return result;
	}

	private void correctAdtime() {
		// With fids a and b the query becomes "?fids=a,b"; the trailing comma is cut off.
		String correctAdtime = "http://127.0.0.1:5656/correctadtime";

		List<String> adMovieMidFids = getAdMovieMidFids(adResponse);
		String correctAdtime2 = "?fids=";

		if (adMovieMidFids != null && adMovieMidFids.size() > 0) {
			for (String fid : adMovieMidFids) {
				correctAdtime2 += fid;
				correctAdtime2 += ",";
			}
		} else {
			return;
		}

		correctAdtime2 = correctAdtime2.substring(0,
				correctAdtime2.length() - 1);

		correctAdtime += correctAdtime2;
		Log.i(TAG, "correctAdtime==> " + correctAdtime);

		new GetDataTask(new OnPostExecuteListener() {

			@Override
			public void onPostExecute(final String result) {
				Log.e(TAG, "postexecute .. result= " + result);
				// The JSON is parsed on a separate thread. Status 200 marks the correction done
				// even if no entries follow.
				new Thread() {
					@Override
					public void run() {
						if (result != null) {
							try {
								JSONObject jsonObject = new JSONObject(result);// 转化为jsonObject
								String status = jsonObject.getString("status");
								String message = jsonObject
										.getString("message");
								Log.e(TAG, "片中广告修正---message--" + message);

								if (!TextUtils.isEmpty(status)
										&& status.trim().equalsIgnoreCase("200")) {
									isCorrect = true;
									int num = jsonObject.optInt("result");

									if (num > 0) {
										JSONArray dataJsonArray = jsonObject
												.getJSONArray("data");
										for (int j = 0; j < num; j++) {
											JSONObject dataJsonObject = (JSONObject) dataJsonArray
													.get(j);

											if (dataJsonObject == null
													|| adResponse == null
													|| adResponse.adPoses == null) {
												continue;
											}

											for (ADPos adPos : adResponse.adPoses) {

												int intPos = -1;
												if (adPos.pos != null) {
													intPos = Integer
															.parseInt(adPos.pos);
												}
												switch (intPos) {

												case AdType.AD_MID:
													List<ADMediaInfo> mediaInfos = adPos.mediaInfos;
													for (ADMediaInfo adMediaInfo : mediaInfos) {
														// A mid-roll takes the service's start time only if
														// its fid matches, the time differs and is not "0",
														// and it has not been corrected before. Each entry
														// is rewritten at most once.
														if (dataJsonObject
																.getString(
																		"fid")
																.equalsIgnoreCase(
																		adMediaInfo.data)
																&& !(adPos.starttime
																		.equalsIgnoreCase(dataJsonObject
																				.getString("starttime")))
																&& !(dataJsonObject
																		.getString(
																				"starttime")
																		.equalsIgnoreCase("0"))
																&& adPos.isCorrected == false) {
															Log.e(TAG,
																	"correct starttime");
															adPos.starttime = dataJsonObject
																	.getString("starttime");
															adPos.isCorrected = true;
														}
													}
												}
											}
										}
									}
								}
							} catch (JSONException e) {
								Log.e(TAG, e.getLocalizedMessage(), e);
							}

						}
					}
				}.start();

			}

		}).execute(correctAdtime);
	}

	public interface OnPostExecuteListener {
		public void onPostExecute(String result);
	}

	/**
	 * Makes one HTTP GET with 8 s connect and read timeouts. The body is returned only for a 200
	 * answer; any other status or an IO failure gives null. The listener runs on the main thread.
	 */
	final class GetDataTask extends AsyncTask<String, Void, String> {
		private OnPostExecuteListener listener;

		public GetDataTask(OnPostExecuteListener l) {
			listener = l;
		}

		@Override
		protected void onPostExecute(String result) {
			if (listener != null) {
				listener.onPostExecute(result);
			}
		}

		@Override
		protected String doInBackground(String... params) {

			if (params.length <= 0) {
				throw new RuntimeException("GetDataTask need a String url");
			}

			String url = params[0];

			if (url == null) {
				return null;
			}

			String result = null;

			HttpURLConnection conn = null;
			try {
				java.net.URL url2 = new URL(url);
				conn = (HttpURLConnection) url2.openConnection();
				conn.setConnectTimeout(8000);
				conn.setReadTimeout(8000);

				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = conn.getInputStream();
					// The bytes are decoded with the platform default charset.
					result = new String(inputStream.readAllBytes());
				}
				Log.e(getClass().getName(), "result-->" + result);
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getLocalizedMessage(), e);
			} catch (IOException e) {
				Log.e(TAG, e.getLocalizedMessage(), e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return result;
		}
	}

	/**
	 * Deletes the files under the app's imgs directory on a background thread, then clears and
	 * drops the task map. Nothing that looks up tasks may be called afterwards, so this must be
	 * the handler's last call.
	 */
	public void gcImgCache() {
		if (context != null) {
			new Thread() {

				@Override
				public void run() {
					File cachesImg = new File(context.getFilesDir()
							+ "/imgs");
					if (cachesImg.exists() && cachesImg.isDirectory()) {
						File[] listFiles = cachesImg.listFiles();
						if (listFiles != null && listFiles.length > 0) {
							for (File file : listFiles) {
								Log.i(TAG, file.toString() + "  is deleted");
								file.delete();
							}
						}
					}
				}
			}.start();
			fatchDataTasks.clear();
			fatchDataTasks = null;
		}
	}

	public boolean dealbufferAd() {
		// True while a countdown dialog is running, letting the caller know a buffering or exit ad
		// is already on screen.
		return executor != null && executor.isShutdown() != true;
	}

	public boolean showBufferAdDialog(ADDialogDismissListener listener) {
		if (adResponse == null) {
			return false;
		}

		List<ADPos> adPoses = adResponse.adPoses;

		if (adPoses == null || adPoses.size() <= 0) {
			return false;
		}

		// The flag is set before the buffering entry is looked up, so a missing buffering ad also
		// uses up the single showing.
		if (hasShowBufferAdDialog) {
			return false;
		} else {
			hasShowBufferAdDialog = true;
		}

		return showCountDownAd(listener, AdType.AD_BUFFERING);
	}

	public interface ADDialogDismissListener {
		public void onDismiss(DialogInterface dialog);
	}

	/**
	 * Returns any task ever stored for the URL, finished or not.
	 */
	private FatchDataTask fatchDataTaskIsRunning(String adurl) {
		return fatchDataTasks.get(adurl);
	}

}
