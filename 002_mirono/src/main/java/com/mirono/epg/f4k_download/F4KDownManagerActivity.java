/*
 * Shows the list of 4K film download tasks and lets the user play, resume, pause or delete each
 * one. While the activity is resumed, a background thread reads the stored download status every
 * 1.5 seconds and sends messages to the main-thread handler, which redraws the list. Clicks on
 * item buttons start worker threads that call F4kDownResourceUtils and report back through the
 * same handler or through posted runnables. The shared loop flag is set in onResume and cleared in
 * onPause, onStop and onDestroy, and that flag is what ends the polling thread.
 */
package com.mirono.epg.f4k_download;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.play.Ad;
import com.mirono.epg.corelib.model.play.BasePlayManager;
import com.mirono.epg.corelib.model.play.PlayCheckInfo;
import com.mirono.epg.f4k_download.base.BaseActivity;
import com.mirono.epg.f4k_download.base.TVAlertDialog;
import com.mirono.epg.f4k_download.domain.FilmDownLoad4k;
import com.mirono.epg.f4k_download.utils.F4kDownResourceUtils;
import com.mirono.epg.f4k_download.widget.AdapterItemView;
import com.mirono.epg.f4k_download.widget.DownLoadMangerView;
import com.mirono.epg.f4k_download.widget.FilmLinearLayout;

import java.util.LinkedHashMap;
import java.util.List;

public class F4KDownManagerActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "F4KDownManagerActivity";
	private static final int UPGRADE_PROGRESS = 1;
	protected static final int FILE_IS_NULL = 2;
	private static final int NOT_ORDERED = 3;
	/**
	 * Read by the polling thread on every pass; once it is false, the thread stops after its
	 * current sleep.
	 */
	private boolean loop = true;
	private FilmLinearLayout adapterLinearLayout;
	private DownLoadMangerView view;
	private static final int NOT_ORDERED_INFO = 4;

	@Override
	protected void doHandleMessage(int msgWhat, Object data) {
	}

	/**
	 * Created as a field, so it is bound to the thread that builds the activity. Worker threads
	 * send its message codes here so that view and dialog changes run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPGRADE_PROGRESS:
				adapterLinearLayout.notifyDataChange();
				break;
			case FILE_IS_NULL:
				// Storage is missing: the list data is cleared, then a refresh message redraws the
				// now-empty list.
				getSimpleDialog("您的存储不存在,请检查您的储存").show();
				adapterLinearLayout.setData(null);
				handler.sendEmptyMessage(UPGRADE_PROGRESS);
				break;
			case NOT_ORDERED:
				cancelDialog();
				getOrderDialog("此影片已超过观看期限,请续费观看").show();
				break;
			case NOT_ORDERED_INFO:
				Toast.makeText(getApplicationContext(), "没有获取到影片播放信息", Toast.LENGTH_SHORT).show();
				cancelDialog();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new DownLoadMangerView(this);
		setContentView(view);
		// Must run before onResume, because setData and the handler both use adapterLinearLayout.
		findview(view);
		// the background poller that keeps the tasks' progress
		startService(new Intent(this, DownLoadService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Builds the rows once with the current status; the polling thread below only asks the
		// list to refresh.
		setData();
		// A new polling thread starts on each resume. The flag is set back to true because the
		// last pause cleared it.
		loop = true;
		new Thread() {
			public void run() {
				while (loop) {
					SystemClock.sleep(1500);
					LinkedHashMap<String, FilmDownLoad4k> status = F4kDownResourceUtils.getDLStatus();
					// A null status is treated as missing storage. The loop breaks, so polling
					// does not restart until the next onResume.
					if (status == null) {
						handler.sendEmptyMessage(FILE_IS_NULL);
						break;
					}
					handler.sendEmptyMessage(UPGRADE_PROGRESS);
				}
			};
		}.start();

	}

	private void setData() {
		LinkedHashMap<String, FilmDownLoad4k> status = F4kDownResourceUtils.getDLStatus();
		if (status != null) {
			// Rows and their button listeners are only rebuilt here. When the status is null, the
			// existing views are left unchanged.
			adapterLinearLayout.setChildViews(status);
			setItemListener();
			view.initPage();
		}
	}

	private void findview(View view) {
		adapterLinearLayout = (FilmLinearLayout) view.findViewById(R.id.content_panel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_bt:
			// The clicked button's tag is expected to hold the task's FilmDownLoad4k; which action
			// runs depends on its downType.
			final FilmDownLoad4k film = (FilmDownLoad4k) v.getTag();
			switch (film.downType) {
			case FINISH:
				showDialog();
				new Thread() {
					public void run() {
						// Fetching the detail is kept off the main thread. The handler then
						// reports a null detail, missing contents or missing products as
						// NOT_ORDERED_INFO.
						Detail detail = MovieManager.GetInstance().getDetailFromMid(film.Mid);
						if(detail == null){
							handler.sendEmptyMessage(NOT_ORDERED_INFO);
							Log.e(TAG, "没有订购, 只能预览  不可以下载");
						}else{
							List<Content> contents = detail.getContentList();
							List<Product> products = detail.getProductList();
							if(contents != null && contents.size() > 0 && products != null  && products.size() > 0 ){
								// Only the first content entry and the first product are used to
								// ask for play rights.
								Ad ad = BasePlayManager.GetInstance().getPlayUrl(film.Mid, contents.get(0).getContentIndex(), contents.get(0).getFid(), products.get(0).getPtype(), contents.get(0).getDownUrl());
								if(ad == null){
									handler.sendEmptyMessage(NOT_ORDERED_INFO);
									Log.e(TAG, "没有订购, 只能预览  不可以下载");
								}else{
									// Local playback is allowed when the preview flag is "0", or
									// when it is "1" and the preview time is "0". For example,
									// flag "1" with time "30" falls to NOT_ORDERED, which shows
									// the renewal dialog.
									if ("0".equals(ad.getPriview())||("1".equals(ad.getPriview())&&"0".equals(ad.getPriviewTime()))) {
										//订购,预览未看过
										F4kDownResourceUtils.playFromLoacal(film, F4KDownManagerActivity.this);
										cancelDialog();
									}else{
										handler.sendEmptyMessage(NOT_ORDERED);
										Log.e(TAG, "没有订购, 只能预览  不可以下载");
									}
								}
							} else {
								handler.sendEmptyMessage(NOT_ORDERED_INFO);
							}
						}

					};
				}.start();
				break;
			case WAITING:
			case PAUSE:
				loop = true;
				Toast.makeText(getApplicationContext(), "为了界面操作流畅,每次同时开启3个下载任务!", Toast.LENGTH_LONG).show();
				showDialog();
				new Thread() {
					public void run() {
						if (F4kDownResourceUtils.DlContinue(film.fid_download)) {
							// The task is marked DOWNLOADING only after DlContinue succeeds. The
							// film is recorded with putFilm and the status map is then persisted.
							film.downType = FilmDownLoad4k.DownType.DOWNLOADING;
							LinkedHashMap<String, FilmDownLoad4k> status = F4kDownResourceUtils.getDLStatus();
							F4kDownResourceUtils.putFilm(film);
							F4kDownResourceUtils.writeDownStatus(status);
							handler.sendEmptyMessage(UPGRADE_PROGRESS);
							cancelDialog();
						} else {
							// On failure, the dialog is dismissed and the toast shown through a
							// posted runnable on the handler's thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									cancelDialog();
									Toast.makeText(getApplicationContext(), "开始失败,请稍后再试", Toast.LENGTH_SHORT).show();
								}
							});
						}

					};
				}.start();

				break;
			case DOWNLOADING:
				showDialog();
				new Thread() {
					public void run() {
						if (F4kDownResourceUtils.DLPause(film.fid_download)) {
							film.downType = FilmDownLoad4k.DownType.PAUSE;
							LinkedHashMap<String, FilmDownLoad4k> status = F4kDownResourceUtils.getDLStatus();
							if (status != null) {
								// The status map is keyed by fid_epg, while the download calls
								// take fid_download.
								status.put(film.fid_epg, film);
							}
							F4kDownResourceUtils.writeDownStatus(status);
							// The speed is zeroed so that a paused row shows no transfer rate.
							film.realspeed = 0.0;
							handler.sendEmptyMessage(UPGRADE_PROGRESS);
							cancelDialog();
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									cancelDialog();
									Toast.makeText(getApplicationContext(), "暂停失败,请稍后再试", Toast.LENGTH_SHORT).show();
								}
							});
						}

					};
				}.start();

				break;
			default:
				break;
			}
			break;
		case R.id.remove_bt:
			new TVAlertDialog.Builder(this).setTitle("确认要删除此任务吗？").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The tag is read only after the user confirms, inside the
							// positive-button callback.
							final FilmDownLoad4k filmDel = (FilmDownLoad4k) v.getTag();
							showDialog();
							new Thread() {
								@Override
								public void run() {
									// The task is paused before it is deleted. Only the result of
									// DlDel decides between success and failure.
									F4kDownResourceUtils.DLPause(filmDel.fid_download);
									if (F4kDownResourceUtils.DlDel(filmDel.fid_download)) {
										handler.post(new Runnable() {

											@Override
											public void run() {
												// The status entry is removed, the remaining map is
												// persisted, and the list is reloaded, all on the
												// handler's thread.
												F4kDownResourceUtils.delDLstatus(filmDel.fid_epg);
												F4kDownResourceUtils.writeDownStatus(F4kDownResourceUtils.getDLStatus());
												adapterLinearLayout.setData(F4kDownResourceUtils.getDLStatus());
												adapterLinearLayout.notifyDataChange();
												Toast.makeText(getApplicationContext(), "删除成功..", Toast.LENGTH_SHORT).show();
												cancelDialog();
											}
										});

									} else {
										handler.post(new Runnable() {
											@Override
											public void run() {
												cancelDialog();
												Toast.makeText(getApplicationContext(), "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
											}
										});
									}
								};
							}.start();

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create().show();
			break;
		}
	}

	/**
	 * 给每条下载任务设置播放监听
	 */
	private void setItemListener() {
		// Only AdapterItemView children whose tag is a FilmDownLoad4k get this activity as their
		// button listener. Other children keep their existing listeners.
		int childCount = adapterLinearLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (adapterLinearLayout.getChildAt(i) instanceof AdapterItemView) {
				AdapterItemView item = (AdapterItemView) adapterLinearLayout.getChildAt(i);
				if (item.getTag() instanceof FilmDownLoad4k) {
					item.setButtonClickListener(this);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the polling thread, which exits after its current sleep.
		loop = false;
		super.onDestroy();
	};

	@Override
	protected void onPause() {
		// Leaving the screen ends polling; onResume starts a fresh thread.
		loop = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		loop = false;
		super.onStop();
	}

	/**
	 * Builds a text for the check result. If the order flag is "0" and the result's pid matches a
	 * product, it returns a message with that product's name and the end time. Otherwise, if the
	 * viewed flag is "0", it returns a message with the end time. In all other cases it returns an
	 * empty string.
	 */
	private String getCheckInfoResult(PlayCheckInfo result,
			List<Product> productList) {
		String resultStrBuffer = "";
		// 处理订购结果
		if ("0".equals(result.getOrder())) {
			int productSize = productList.size();

			for (int i = 0; i < productSize; i++) {
				// The first product whose pid matches wins. If none match, the method falls
				// through to the viewed check.
				if (result.getPid().equals(productList.get(i).getPid())) {
					// 当前用户订购的产品包有效
					String orderTime = result.getEndtime();
					return "您已订购" + productList.get(i).getName() + "，可在"
							+ orderTime + "前免费观看";
				}
			}
		}
		if ("0".equals(result.getViewed())) {
			String endTime = result.getEndtime();
			resultStrBuffer = "您已看过该影片，可在"
					+ endTime
					+ "前免费观看";
		}
		return resultStrBuffer;
	}
}
