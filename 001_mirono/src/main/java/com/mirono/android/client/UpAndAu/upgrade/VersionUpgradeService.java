/*
 * Drives an app self-update from the version check to installation, using dialogs and a final
 * broadcast. A checkVersion overload hands the check to AppUpgradeAuxiliaryer with
 * MyUpgradeVersionCheckCallBack, which turns each outcome into a message for this class's handler.
 * The handler shows the update dialog, starts gotoDownLoad on confirmation, tracks progress, then
 * installs through UpgradeManager or asks first. The shared state is as follows: onHasUpgrade must
 * set updateInfo before the dialog, initProgressDialog or END_UPGRADE read it; reportInfo collects
 * a result code for the caller; the static isUpdating is cleared when the flow ends in
 * sendUpdateAfterBroadcast or a started install.
 */
package com.mirono.android.client.UpAndAu.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.mirono.android.client.UpAndAu.R;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.downloader.FileDownloader;
import com.mirono.android.client.UpAndAu.model.AppInfo;
import com.mirono.android.client.UpAndAu.model.ReportInfo;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.util.Logger;

import java.io.File;
import java.io.IOException;

public class VersionUpgradeService {
    /**
     * Handler message codes. Download progress uses the separate code 1.
     */
    private static final int HAS_UPGRADE = 200;
    private static final int END_UPGRADE = 201;
    private static final int ERROR_UPGRADE = 202;
    private static final int NO_UPGRADE = 203;
    private static final int STOP_SERVER = 210;

    private Context context;
    private String saveFilePath;
    private String apkName;
    /**
     * Created anew by each gotoDownLoad; it stays null until the first download.
     */
    private ProgressDialog downloadProgressDialog = null;
    private UpdateInfo updateInfo;
    private ReportInfo reportInfo;
    /**
     * Set by the download error callback so that a later end callback does not post END_UPGRADE.
     */
    private boolean isError = false;
    private String TAG = VersionUpgradeService.class.getSimpleName();
    /**
     * When true, every dialog is given TYPE_SYSTEM_ALERT so it can show from a non-Activity
     * context, which needs the SYSTEM_ALERT_WINDOW permission.
     */
    private boolean isSystemAlert = false;

    /**
     * The defaults are the app's internal files directory and the package name plus ".apk", for
     * example com.example.app.apk. A checkVersion call can replace either of them.
     */
    public VersionUpgradeService(Context context, boolean isSystemAlert) {
        this.context = context;
        this.isSystemAlert = isSystemAlert;
        saveFilePath = context.getFilesDir().getAbsolutePath();
        apkName = context.getPackageName() + ".apk";
    }

    /**
     * 检测版本接口一
     * 
     * @param checkVersionUrl
     *            检测地址
     * @param saveFilePath
     *            保存路径
     * @param apkName
     *            保存的apk名称
     */
    public void checkVersion(String checkVersionUrl, String saveFilePath, String apkName) {
        // A null or empty argument keeps the current value.
        if (saveFilePath != null && saveFilePath.length() > 0)
            this.saveFilePath = saveFilePath;
        if (apkName != null && apkName.length() > 0)
            this.apkName = apkName;

        // The URL-only constructor is used, so AuxiliaryConstants is not written. The check runs
        // asynchronously, and its result arrives later through the callback.
        AppUpgradeAuxiliaryer appUpgradeAuxiliaryer = new AppUpgradeAuxiliaryer(checkVersionUrl,
                new MyUpgradeVersionCheckCallBack());
        appUpgradeAuxiliaryer.checkVersion();

        // Passes the saveFilePath argument as given, not the field. When the argument is null, the
        // chmod thread returns without running.
        setFileToPermission(saveFilePath);
    }

    /**
     * 检测版本接口二：自定义信息
     * 
     * @param appId
     *            产品ID
     * @param oemid
     *            oemid
     * @param packageName
     *            应用包名
     * @param uid
     *            用户ID
     * @param hid
     *            机器ID
     * @param dependPackageName
     *            依赖包名
     * @param dependPackegeVersion
     *            依赖包版本号
     * @param version
     *            产品版本号
     * @param checkVersionUrl
     *            检测地址
     * @param saveFilePath
     *            保存路径
     * @param apkName
     *            保存的apk名称
     */
    public void checkVersion(String appId, String oemid, String packageName, String uid, String hid,
            String dependPackageName, String dependPackegeVersion, String version,
            String checkVersionUrl, String saveFilePath, String apkName) {
        if (saveFilePath != null && saveFilePath.length() > 0)
            this.saveFilePath = saveFilePath;
        if (apkName != null && apkName.length() > 0)
            this.apkName = apkName;

        // Creates the directory before the check, so a later download has a place to write; the
        // mkdirs result is ignored.
        checkFilePath();
        initReportInfoForLocalapp(appId, oemid, packageName, uid, hid, version);

        AppUpgradeAuxiliaryer appUpgradeAuxiliaryer = new AppUpgradeAuxiliaryer(checkVersionUrl,
                new MyUpgradeVersionCheckCallBack());
        appUpgradeAuxiliaryer.checkVersion();

        setFileToPermission(saveFilePath);
    }

    /**
     * 检测版本接口三
     * 
     * @param appInfo
     * @param checkVersionUrl
     * @param saveFilePath
     * @param apkname
     */
    public void checkVersion(AppInfo appInfo, String checkVersionUrl, String saveFilePath,
            String apkname) {
        // Only this overload sets isUpdating. sendUpdateAfterBroadcast or a started install clears
        // it.
        isUpdating = true;
        checkVersion(appInfo.getAppId(), appInfo.getOemid(), appInfo.getAppPackagename(),
                appInfo.getUid(), appInfo.getHid(), appInfo.getDependPackageName(),
                appInfo.getDependPackegeVersion(), appInfo.getAppVersion(), checkVersionUrl,
                saveFilePath, apkname);

    }

    /**
     * 初始化ReportInfo
     */
    private void initReportInfoForLocalapp(String appId, String oemid, String packageName,
            String uid, String hid, String version) {
        // One ReportInfo is reused across checks, and each call overwrites its fields. The app
        // name is set to the package name, and the result code is filled in later by the handler.
        if (reportInfo == null)
            reportInfo = new ReportInfo();
        reportInfo.setAppId(appId);
        reportInfo.setOemid(oemid);
        reportInfo.setPackageName(packageName);
        reportInfo.setAppName(packageName);
        reportInfo.setUid(uid);
        reportInfo.setHid(hid);
        reportInfo.setAppVersion(version);
        reportInfo.setType("updateDownload");// 升级
    }

    /**
     * 检测保存路径
     */
    private void checkFilePath() {
        // 检查文件路径。
        File f = new File(saveFilePath);
        f.mkdirs();
    }

    /**
     * Runs on AppUpgradeAuxiliaryer's handler thread and forwards each outcome to this class's
     * handler.
     */
    private class MyUpgradeVersionCheckCallBack implements AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack {

        @Override
        public void onHasUpgrade(UpdateInfo updateInfoArg) {
            // must be set before the handler shows the dialog that reads it
            updateInfo = updateInfoArg;
            Message message = Message.obtain();
            message.what = HAS_UPGRADE;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String errorMsg) {
            // errorMsg is not forwarded. The handler shows a fixed string for ERROR_UPGRADE.
            Message message = Message.obtain();
            message.what = ERROR_UPGRADE;
            handler.sendMessage(message);
        }

        @Override
        public void onNOUpgrade(UpdateInfo updateInfo) {
            // getDataResult is read without a null check. AppUpgradeAuxiliaryer calls onNOUpgrade
            // only after it has confirmed that DataResult is non-null.
            Logger.debug(TAG, "" + updateInfo.getDataResult().getResultText() + "返回代码::"
                    + updateInfo.getDataResult().getResultCode());

            showToast(updateInfo.getDataResult().getResultText());

            Message message = Message.obtain();
            message.what = NO_UPGRADE;
            handler.sendMessage(message);
        }
    }

    public void gotoDownLoad(final String downLoadUrl, final String saveFilePath,
            final String apkName) {
        // The dialog is created on the calling thread, which must have a Looper. It reads
        // updateInfo, so an upgrade must already have been reported.
        initProgressDialog();
        // Reset so that an error from an earlier download does not suppress END_UPGRADE for this
        // one.
        isError = false;

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    FileDownloader loader = new FileDownloader(downLoadUrl, saveFilePath, apkName,
                            1, new FileDownLoaderListener() {

                                @Override
                                public void onFileDownLoadBegin() {
                                    Logger.verbose(TAG, "upgrade------------>onUpgradeFileStart");
                                }

                                @Override
                                public void onFileDownLoadProgress(int size) {
                                    // Progress goes to the handler as code 1 with the value under
                                    // "size". The handler passes it to setProgress against the
                                    // maximum set below.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.getData().putInt("size", size);
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFileDownLoadEnd() {
                                    Logger.verbose(TAG, "upgrade------------>onUpgradeFileFinish");
                                    // The chmod runs on its own thread and is not awaited, so
                                    // END_UPGRADE may be handled before it finishes.
                                    setFileToPermission(saveFilePath + "/" + apkName);
                                    if (!isError) {
                                        isError = false;
                                        handler.sendEmptyMessage(END_UPGRADE);
                                    }

                                }

                                @Override
                                public void onFileDownLoadError(String errorMsg) {
                                    Logger.verbose(TAG, "upgrade------------>Error====" + errorMsg);
                                    // Set before the message is posted, so an end callback that
                                    // follows an error sends no END_UPGRADE.
                                    isError = true;

                                    Message message = Message.obtain();
                                    message.what = ERROR_UPGRADE;
                                    message.obj = errorMsg;

                                    handler.sendMessage(message);
                                }
                            });
                    // The dialog's maximum is taken from loader.getFileSize before the transfer
                    // starts.
                    downloadProgressDialog.setMax(loader.getFileSize());
                    loader.download();

                } catch (Exception e) {
                    // Any exception from the constructor or from download lands here. The string
                    // put in obj is not read by the handler, which shows its own text.
                    Message message = Message.obtain();
                    message.what = ERROR_UPGRADE;
                    message.obj = context.getResources().getString(R.string.server_conn_error);
                    handler.sendMessage(message);
                    e.printStackTrace();

                }

            }
        }).start();

    }

    /**
     * A Handler built without a Looper argument binds to the thread that constructs this service,
     * so all dialogs and toasts below run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            Logger.debug(TAG, "handler message what" + message.what);
            switch (message.what) {
                case HAS_UPGRADE: {
                    Logger.debug(TAG, "HAS_UPGRADE");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false).setTitle(R.string.update_str)
                            .setMessage(updateInfo.getIntroduction())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The download uses the URL from the reported UpdateInfo and
                                    // the current path fields.
                                    gotoDownLoad(updateInfo.getDownloadUrl(), saveFilePath, apkName);
                                    dialog.cancel();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // A required upgrade that is refused broadcasts isExit true.
                                    // An optional one records result code "-1" and broadcasts
                                    // isExit false.
                                    if (updateInfo.upgradeRequired()) {
                                        dialog.cancel();
                                        dialog.dismiss();
                                        showToast(context.getResources().getString(R.string.force_upgrade_str));
                                        sendUpdateAfterBroadcast(true);
                                    } else {
                                        if (reportInfo != null) {
                                            reportInfo.setResultCode("-1");
                                        }
                                        dialog.cancel();
                                        showToast(context.getResources().getString(
                                                R.string.user_cancelled_str));
                                        sendUpdateAfterBroadcast(false);
                                    }
                                }
                            });
                    // The dialog is built only once per instance. A later HAS_UPGRADE shows the
                    // same dialog again, and its listeners read the current fields when clicked.
                    if (ad == null)
                        ad = builder.create();
                    if (isSystemAlert) {
                        ad.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                    }

                    ad.show();
                }
                    break;
                case END_UPGRADE:
                    if (downloadProgressDialog != null) {
                        // Result code "0" marks a finished download. It becomes "1" once an
                        // install is started below.
                        downloadProgressDialog.setProgress(100);
                        downloadProgressDialog.setMessage(context.getResources().getString(R.string.download_over));
                        if (reportInfo != null) {
                            reportInfo.setResultCode("0");
                        }
                        downloadProgressDialog.dismiss();
                    }

                    // A required upgrade installs at once. An optional one asks the user first.
                    if (updateInfo.upgradeRequired()) {
                        if (reportInfo != null) {
                            reportInfo.setResultCode("1");
                        }
                        installApp();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false)
                                .setTitle(R.string.install_update)
                                .setMessage(R.string.install_alert_str)
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                                // Posts STOP_SERVER after 120 seconds, and the
                                                // handler only logs that message.
                                                ServerStopWaitingThread serverStopWaitingThread = new ServerStopWaitingThread();
                                                serverStopWaitingThread.start();

                                                if (reportInfo != null) {
                                                    reportInfo.setResultCode("1");
                                                }
                                                installApp();
                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // A declined optional install ends the flow and
                                                // leaves result code "0".
                                                dialog.cancel();
                                                sendUpdateAfterBroadcast(false);
                                            }
                                        });
                        // This local ad shadows the field, so a new install dialog is built every
                        // time.
                        android.app.AlertDialog ad = builder.create();
                        if (isSystemAlert) {
                            ad.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                        }
                        ad.setCanceledOnTouchOutside(false);
                        ad.show();

                    }
                    break;
                case ERROR_UPGRADE:
                    if (reportInfo != null) {
                        // Result code "-2" marks a failed check or download. Any progress dialog
                        // is closed and the flow ends with isExit false.
                        reportInfo.setResultCode("-2");
                    }
                        
                    if (downloadProgressDialog != null) {
                        downloadProgressDialog.dismiss();
                    }
                    showToast(context.getResources().getString(R.string.server_stop_str));
                    Logger.debug(TAG, "begin------------>stop server...");
                    sendUpdateAfterBroadcast(false);
                    break;
                case NO_UPGRADE:
                    // Ends the flow without touching reportInfo.
                    sendUpdateAfterBroadcast(false);
                    break;
                case 1:
                    downloadProgressDialog.setProgress(message.getData().getInt("size"));
                    Logger.debug(TAG, String.valueOf(message.getData().getInt("size")));
                    break;
                case STOP_SERVER:
                    Logger.debug(TAG, "begin------------>stop server...");
                    break;
            }
        }

    };

    private AlertDialog ad;

    /**
     * 初始化进度框
     */
    private void initProgressDialog() {
        downloadProgressDialog = new ProgressDialog(context);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMessage(context.getResources().getString(R.string.download_update));
        // setCancelable(false) below replaces this value, so the dialog is never cancelable.
        downloadProgressDialog.setCancelable(updateInfo.upgradeRequired());
        if (isSystemAlert) {
            downloadProgressDialog.getWindow().setType(
                    (WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.setCanceledOnTouchOutside(false);
        downloadProgressDialog.show();
    }

    private void installApp() {
        // The file looked for is saveFilePath/apkName, which is where gotoDownLoad was given to
        // write.
        File dir = new File(saveFilePath, apkName);
        if (!dir.exists()) {
            showToast(context.getResources().getString(R.string.file_not_found));
        } else {
            UpgradeManager.GetInstance().install(context, dir);
            // isUpdating is cleared only when the file exists. A missing file shows a toast and
            // leaves the flag unchanged.
            isUpdating = false;
        }
    }

    // 是否程序正在升级
    public static boolean isUpdating = false;

    /**
     * Runs chmod 755 on a background thread and waits for it there, not in the caller. Failures
     * are only printed, and the process streams are closed afterwards.
     */
    private void setFileToPermission(final String fileName) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (fileName == null) {
                    return;
                }
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(new String[] {
                            "chmod", "755", fileName
                    });
                    process.waitFor();

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (process != null) {
                        try {
                            process.getInputStream().close();
                            process.getOutputStream().close();
                            process.getErrorStream().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        }).start();

    }

    public void showToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null until one of the two checkVersion overloads that take app details has run. Codes set by
     * the handler are "-1" for a refused optional upgrade, "-2" for an error, "0" for a finished
     * download and "1" for a started install.
     */
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * 发送 版本更新后发送的广播：升级流程到此结束，之后可再次检测
     */
    public void sendUpdateAfterBroadcast(boolean isExit) {
        // Clearing isUpdating here lets a new check start. Receivers get isExit true only when a
        // required upgrade was refused.
        isUpdating = false;
        Intent intent = new Intent("com.mirono.android.client.AppUpdateBroadcastReceiver");
        intent.putExtra("isExit", isExit);
        context.sendBroadcast(intent);
    }

    private class ServerStopWaitingThread extends Thread {
        public void run() {
            try {

                Logger.debug(TAG, "sleep start............");
                // 两分钟后结束server
                Thread.sleep(120 * 1000);
                Logger.debug(TAG, "sleep end............");
                Message message = Message.obtain();
                message.what = STOP_SERVER;
                message.obj = "STOP_SERVER";
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
