/*
 * Runs an app self-update flow on Android. A version check through AppUpgradeAuxiliaryer reports
 * to MyUpgradeVersionCheckCallBack, which stores the UpdateInfo and posts a message to the
 * handler. The handler runs on the thread that built this object and turns each message into UI:
 * an update prompt, a progress dialog fed by a background FileDownloader, then an install prompt
 * or a direct install. Errors, no-update results and declined prompts end in the update broadcast.
 * When a ReportInfo exists, it collects result codes that callers read through getReportInfo.
 */
package com.mirono.epg.vurcserver.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.downloader.FileDownloader;
import com.mirono.android.client.UpAndAu.model.AppInfo;
import com.mirono.android.client.UpAndAu.model.ReportInfo;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.AppUpgradeAuxiliaryer;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeManager;
import com.mirono.android.client.UpAndAu.util.Logger;
import com.mirono.epg.vurcserver.R;

import java.io.File;
import java.io.IOException;

public class VersionUpgradeService
{

	private String TAG = VersionUpgradeService.class.getSimpleName();
	private Context context;

	/**
	 * Default to the app's files directory and "<package>.apk"; checkVersion replaces each one
	 * only with a non-null, non-empty value.
	 */
	private String saveFilePath;
	private String apkName;
	/**
	 * Built fresh for each download by initProgressDialog and null before the first one, which is
	 * why the error and end cases test it.
	 */
	private ProgressDialog downloadProgressDialog = null;
	/**
	 * Set by onHasUpgrade just before HAS_UPGRADE is posted; the download and END_UPGRADE paths
	 * read it, so a check must have reported an update first.
	 */
	private UpdateInfo updateInfo;
	/**
	 * Built only by the overloads that take app identity; the short checkVersion leaves it null,
	 * so every write to it is guarded.
	 */
	private ReportInfo reportInfo;
	private AlertDialog ad;

	/**
	 * Handler message codes; download progress uses the literal 1, which none of these equal.
	 */
	private static final int HAS_UPGRADE = 200;
	private static final int END_UPGRADE = 201;
	private static final int ERROR_UPGRADE = 202;
	private static final int NO_UPGRADE = 203;
	private static final int STOP_SERVER = 210;

	/**
	 * When true, every dialog window gets TYPE_SYSTEM_ALERT so it shows above application windows.
	 */
	private boolean isSystemAlert = false;
	/**
	 * Written by downloader callbacks on the download thread; lets onFileDownLoadEnd skip
	 * END_UPGRADE once an error has been reported.
	 */
	private boolean isError = false;

	/**
	 * Static, so it is shared by all instances; set by the AppInfo overload and cleared only when
	 * installApp passes a file to the installer.
	 */
	public static boolean isUpdating = false;

	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			Logger.debug(TAG, "handler message what" + msg.what);
			switch (msg.what)
			{
			// size is the value given to onFileDownLoadProgress, measured against the max set from
			// loader.getFileSize().
			case 1:
				downloadProgressDialog.setProgress(msg.getData().getInt("size"));
				Logger.debug(TAG, String.valueOf(msg.getData()
						.getInt("size")));

				break;

			// Reached from a failed version check, a downloader error or an exception on the
			// download thread; on a failed check no progress dialog exists yet.
			case ERROR_UPGRADE:
				if (reportInfo != null)
				{
					reportInfo.setResultCode("-2");
				}
				if (downloadProgressDialog != null)
				{
					downloadProgressDialog.dismiss();
				}
				showToast(context.getResources()
						.getString(R.string.update_error));
				Logger.debug(TAG, "begin------------>stop server...");
				sendUpdateAfterBroadcast(false);

				break;
			case END_UPGRADE:

				// The result code becomes "0" here and is overwritten with "1" only when
				// installation starts, so a declined install leaves "0".
				if (downloadProgressDialog != null)
				{
					downloadProgressDialog.setProgress(100);
					downloadProgressDialog.setMessage(context.getResources()
							.getString(R.string.download_over));
					if (reportInfo != null)
					{
						reportInfo.setResultCode("0");
					}
					downloadProgressDialog.dismiss();
				}
				// A required update installs at once; an optional one first asks the user.
				if (updateInfo.upgradeRequired())
				{
					// 强制更新
					if (reportInfo != null)
					{
						reportInfo.setResultCode("1");
					}
					installApp();
				}
				else
				{
					// 提示更新
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setCancelable(false)
							.setTitle(R.string.install_update)
							.setMessage(R.string.install_alert_str)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											// Starts a 120000 ms (two-minute) timer that ends in
											// STOP_SERVER, which the handler only logs.
											ServerStopWaitingThread ssw = new ServerStopWaitingThread();
											ssw.start();
											if (reportInfo != null)
											{
												reportInfo.setResultCode("1");
											}
											installApp();
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.cancel();
											sendUpdateAfterBroadcast(false);
										}
									});
					AlertDialog ad = builder.create();
					if (isSystemAlert)
					{
						ad.getWindow().setType(
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					}
					ad.setCanceledOnTouchOutside(false);
					ad.show();
				}
				break;

			case HAS_UPGRADE:

				Logger.debug(TAG, "HAS_UPGRADE");
				// Shows the update introduction. The cancel button is added only for optional
				// updates, and the builder is not cancelable, so a required update can only be
				// accepted.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false)
						.setTitle(R.string.update_str)
						.setMessage(updateInfo.getIntroduction())
						.setPositiveButton(R.string.ok,
								new android.content.DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										// Downloads into the current saveFilePath and apkName,
										// which is where installApp later looks for the file.
										gotoDownLoad(
												updateInfo.getDownloadUrl(),
												saveFilePath, apkName);
										dialog.cancel();
										dialog.dismiss();
									}
								});
				if (!updateInfo.upgradeRequired())
				{
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int id)
								{
									dialog.cancel();
									dialog.dismiss();
									showToast(context.getResources()
											.getString(R.string.force_upgrade_str));
									// The only place that broadcasts isExit true: the user turned
									// down an optional update.
									sendUpdateAfterBroadcast(true);
								}
							});
				}
				if (ad == null)
				{
					ad = builder.create();
				}
				if (isSystemAlert)
				{
					ad.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				ad.show();
				break;
			case NO_UPGRADE:
				sendUpdateAfterBroadcast(false);
				break;
			case STOP_SERVER:
				Logger.debug(TAG, "begin------------>stop server...");
				break;
			}
		}

	};

	/**
	 * Must run on a thread with a Looper, because the handler field binds to the constructing
	 * thread.
	 */
	public VersionUpgradeService(Context context, boolean isSystemAlert)
	{
		this.context = context;
		this.isSystemAlert = isSystemAlert;
		this.saveFilePath = context.getFilesDir().getAbsolutePath();
		this.apkName = context.getPackageName() + ".apk";
	}

	/**
	 * The result arrives through MyUpgradeVersionCheckCallBack. No ReportInfo is built here and
	 * the save directory is not created, and chmod runs on the saveFilePath argument.
	 */
	public void checkVersion(String updateUrl, String saveFilePath,
			String apkName)
	{
		if (saveFilePath != null && saveFilePath.length() > 0)
		{
			this.saveFilePath = saveFilePath;
		}
		if (apkName != null && apkName.length() > 0)
		{
			this.apkName = apkName;
		}

		AppUpgradeAuxiliaryer aca = new AppUpgradeAuxiliaryer(updateUrl,
				new MyUpgradeVersionCheckCallBack());
		aca.checkVersion();

		setFileToPermission(saveFilePath);
	}

	/**
	 * Creates the save directory and fills ReportInfo before starting the check, so the result
	 * codes set later have a report to land in.
	 */
	public void checkVersion(String appid, String oemid, String PackageName,
			String uid, String hid, String dependPackageName,
			String dependPackegeVersion, String currentVersion,
			String updateUrl, String saveFilePath, String apkName)
	{
		if (saveFilePath != null && saveFilePath.length() > 0)
		{
			this.saveFilePath = saveFilePath;
		}
		if (apkName != null && apkName.length() > 0)
		{
			this.apkName = apkName;
		}
		checkFilePath();
		initReportInfoForLocalapp(appid, oemid, PackageName, uid, hid,
				currentVersion);

		AppUpgradeAuxiliaryer aca = new AppUpgradeAuxiliaryer(updateUrl,
				new MyUpgradeVersionCheckCallBack());
		aca.checkVersion();

		setFileToPermission(saveFilePath);
	}

	/**
	 * Flags an update in progress, then delegates with the fields read from info.
	 */
	public void checkVersion(AppInfo info, String updateUrl,
			String saveFilePath, String apkname)
	{
		isUpdating = true;
		checkVersion(info.getAppId(), info.getOemid(),
				info.getAppPackagename(), info.getUid(), info.getHid(),
				info.getDependPackageName(), info.getDependPackegeVersion(),
				info.getAppVersion(), updateUrl, saveFilePath, apkname);
	}

	/**
	 * Reuses an existing report and overwrites its fields. The package name fills both the package
	 * and app name, and the type is always "updateDownload".
	 */
	private void initReportInfoForLocalapp(String appid, String oemid,
			String PackageName, String uid, String hid, String currentVersion)
	{
		if (reportInfo == null)
		{
			reportInfo = new ReportInfo();
		}
		reportInfo.setAppId(appid);
		reportInfo.setOemid(oemid);
		reportInfo.setPackageName(PackageName);
		reportInfo.setAppName(PackageName);
		reportInfo.setUid(uid);
		reportInfo.setHid(hid);
		reportInfo.setAppVersion(currentVersion);
		reportInfo.setType("updateDownload");

	}

	/**
	 * The mkdirs result is ignored, so an existing directory causes no error.
	 */
	private void checkFilePath()
	{
		File file = new File(saveFilePath);
		file.mkdirs();
	}

	/**
	 * Shows the progress dialog on the calling thread and then downloads on a new thread.
	 * Progress, errors and completion return as handler messages; isError is reset so an error
	 * from an earlier run does not suppress END_UPGRADE.
	 */
	public void gotoDownLoad(final String downLoadUrl,
			final String saveFilePath, final String apkName)
	{
		initProgressDialog();
		isError = false;
		new Thread(new Runnable()
		{

			public void run()
			{
				try
				{
					FileDownloader loader = new FileDownloader(downLoadUrl,
							saveFilePath, apkName, 1,
							new FileDownLoaderListener()
							{

								public void onFileDownLoadBegin()
								{
									Logger.verbose(TAG,
											"upgrade------------>onUpgradeFileStart");
								}

								public void onFileDownLoadProgress(int maxLength)
								{
									Message msg = new Message();
									msg.what = 1;
									msg.getData().putInt("size", maxLength);
									handler.sendMessage(msg);
								}

								public void onFileDownLoadError(String errorMsg)
								{
									Logger.verbose(TAG,
											"upgrade------------>Error====" + errorMsg);
									isError = true;
									Message msg = Message.obtain();
									msg.what = ERROR_UPGRADE;
									msg.obj = errorMsg;
									handler.sendMessage(msg);
								}

								public void onFileDownLoadEnd()
								{
									Logger.verbose(TAG,
											"upgrade------------>onUpgradeFileFinish");
									// Mode 755 makes the downloaded file world-readable. The chmod
									// runs on its own thread and is not awaited before END_UPGRADE
									// is posted.
									setFileToPermission(saveFilePath + "/"
											+ apkName);
									if (!isError)// 未出错
									{
										isError = false;
										handler.sendEmptyMessage(END_UPGRADE);
									}

								}
							});

					// The max is the size reported by the loader, so progress values from
					// onFileDownLoadProgress are measured against it.
					downloadProgressDialog.setMax(loader.getFileSize());
					loader.download();
				}
				catch (Exception e)
				{
					// Any exception while creating or running the loader is reported as a
					// connection error.
					Message msg = Message.obtain();
					msg.what = ERROR_UPGRADE;
					msg.obj = context.getResources().getString(
							R.string.server_conn_error);
					handler.sendMessage(msg);
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Reads updateInfo, so it needs a prior onHasUpgrade; the dialog ends up non-cancelable even
	 * on touch outside.
	 */
	private void initProgressDialog()
	{
		downloadProgressDialog = new ProgressDialog(context);
		downloadProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadProgressDialog.setMessage(context.getResources().getString(
				R.string.download_update));
		downloadProgressDialog.setCancelable(updateInfo.upgradeRequired());
		if (isSystemAlert)
		{
			downloadProgressDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		downloadProgressDialog.setCancelable(false);
		downloadProgressDialog.setCanceledOnTouchOutside(false);
		downloadProgressDialog.show();
	}

	/**
	 * A missing file only shows a toast: isUpdating stays true and no broadcast is sent.
	 */
	private void installApp()
	{
		File app = new File(saveFilePath, apkName);
		if (!app.exists())
		{
			showToast(context.getResources().getString(R.string.file_not_found));
		}
		else
		{
			UpgradeManager.GetInstance().install(context, app);
			isUpdating = false;
		}
	}

	/**
	 * Runs chmod in a child process on a background thread without waiting in the caller. Failures
	 * are only printed, and the child's three streams are closed once it is done.
	 */
	private void setFileToPermission(final String filename)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				Process process = null;
				try
				{
					process = Runtime.getRuntime().exec(
							"chmod 755 " + filename);
					process.waitFor();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (process != null)
					{
						try
						{
							process.getInputStream().close();
							process.getOutputStream().close();
							process.getErrorStream().close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	public void showToast(String info)
	{
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	public ReportInfo getReportInfo()
	{
		return reportInfo;
	}

	/**
	 * Each callback posts a message so the dialogs are built on the handler's thread; onNOUpgrade
	 * also shows a toast itself before posting.
	 */
	private class MyUpgradeVersionCheckCallBack
			implements
				AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack
	{

		public void onError(String error)
		{
			Message msg = Message.obtain();
			msg.what = ERROR_UPGRADE;
			handler.sendMessage(msg);
		}

		public void onHasUpgrade(UpdateInfo info)
		{
			// Stored before posting, so the handler reads this info when it handles HAS_UPGRADE.
			updateInfo = info;
			Message msg = Message.obtain();
			msg.what = HAS_UPGRADE;
			handler.sendMessage(msg);
		}

		public void onNOUpgrade(UpdateInfo info)
		{
			Logger.debug(TAG, info.getDataResult().getResultText()
					+ "返回代码::" + info.getDataResult().getResultCode());
			showToast(info.getDataResult().getResultText());
			Message msg = Message.obtain();
			msg.what = NO_UPGRADE;
			handler.sendMessage(msg);
		}

	}

	private class ServerStopWaitingThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				Logger.debug(TAG, "sleep start............");
				Thread.sleep(120000);
				Logger.debug(TAG, "sleep end............");
				Message msg = Message.obtain();
				msg.what = VersionUpgradeService.STOP_SERVER;
				msg.obj = "STOP_SERVER";
				handler.sendMessage(msg);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sent with isExit false after an error, a no-update result or a declined install, and with
	 * true only when an optional update is declined.
	 */
	public void sendUpdateAfterBroadcast(boolean isExit)
	{
		Intent intent = new Intent(
				"com.mirono.android.client.AppUpdateBroadcastReceiver");
		intent.putExtra("isExit", isExit);
		context.sendBroadcast(intent);
	}

}
