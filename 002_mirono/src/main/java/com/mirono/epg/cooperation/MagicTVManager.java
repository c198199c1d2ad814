/*
 * Launches or installs an external player app. startMagicTV shuts the proxy down on a background
 * thread and starts the player's fixed component. downloadMagicTV asks for confirmation, downloads
 * the APK on a worker thread and hands it to the installer. The static isDownLoading flag is
 * shared by all callers and blocks a second download while one is running.
 */
package com.mirono.epg.cooperation;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.mirono.epg.Config;
import com.mirono.epg.LauncherApplication;
import com.mirono.epg.base.common.TVAlertDialog;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.f4k.R;
import com.mirono.tvutils.DeviceUtil;
import com.mirono.tvutils.FileUtil;

import java.io.File;

public class MagicTVManager {

	/**
	 * Set only when the user confirms, and cleared once the worker finishes, whether the download
	 * succeeded or failed.
	 */
	private static boolean isDownLoading = false;
	private final static String MAGIC_TV_PACKAGE_NAME = "com.mirono.magictv";
	private final static String MAGIC_TV_CLASS_NAME = "com.mirono.magictv.view.PlayerActivity";

	public static void startMagicTV(Context context) {
		
		// 关闭代理
		new Thread() {
			@Override
			public void run() {
				ProxyManager.GetInstance().exitProxy();
			}
		}.start();

		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// This is an explicit component, so if that package is not installed, startActivity throws
		// ActivityNotFoundException.
		ComponentName comp = new ComponentName(MAGIC_TV_PACKAGE_NAME, MAGIC_TV_CLASS_NAME);
		intent.setComponent(comp);
		// Needed because the given context need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);

	}

	public static void downloadMagicTV(Context context) {

		if (isDownLoading) {
			Toast.makeText(LauncherApplication.GetInstance().getApplicationContext(), "应用正在下载中",
					Toast.LENGTH_LONG).show();
		} else {
			// The dialog is not cancelable, so it closes only through one of its two buttons.
			// Cancel does nothing else and leaves the flag false.
			new TVAlertDialog.Builder(context).setCancelable(false)
					.setTitle(R.string.common_download_tv)// 是否下载视听
					.setPositiveButton(com.mirono.epgfor4k.R.string.common_ok_button,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									isDownLoading = true;
									Toast.makeText(LauncherApplication.GetInstance().getApplicationContext(),
											"应用已开始下载,下载完毕会提示安装.", Toast.LENGTH_LONG).show();

									new Thread(new Runnable() {

										@Override
										public void run() {
											// Toasts need a Looper on the calling thread, so this
											// worker prepares one before showing any.
											Looper.prepare();
											int downloadResult = FileUtil.downLoadFile(Config.GetInstance()
													.getDownloadUrl(), LauncherApplication.GetInstance()
													.getFilePath(), "MagicTV.apk");
											// Both 0 and 1 count as success. Any other result
											// shows the failure toast and skips installation.
											if (downloadResult == 1 || downloadResult == 0) {
												Toast.makeText(LauncherApplication.GetInstance()
														.getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
												String fileName = LauncherApplication.GetInstance().getFilePath()
														+ File.separator + "MagicTV.apk";
												DeviceUtil.setFileToPermission(fileName);
												SystemClock.sleep(1500);
												File apkFile = new File(fileName);
												DeviceUtil.installApk(LauncherApplication.GetInstance()
														.getApplicationContext(), apkFile);
											} else {
												Toast.makeText(LauncherApplication.GetInstance()
														.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
											}
											isDownLoading = false;
											// loop() blocks, so every step, including clearing the
											// flag, must come before it.
											Looper.loop();

										}
									}).start();
								}

							}).setNegativeButton(R.string.common_cancel_button, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		}

	}

}
