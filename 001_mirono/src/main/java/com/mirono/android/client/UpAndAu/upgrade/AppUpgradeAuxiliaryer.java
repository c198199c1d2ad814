/*
 * Checks a server for a newer app version and reports the outcome through
 * UpgradeVersionCheckCallBack. A constructor fixes the check URL, and most of them also store the
 * identifying values in static AuxiliaryConstants fields. checkVersion then starts a Timer whose
 * task launches CheckVersionThread, which fetches and parses the reply with MironoData and posts
 * it to versionHandler. The handler calls the callback on its Looper thread. Failed attempts are
 * retried on later ticks up to checkUrlMaxCount times, and the static isChecking flag, shared by
 * all instances, tells the timer whether a request is still running.
 */
package com.mirono.android.client.UpAndAu.upgrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.UpAndAu.constants.AuxiliaryConstants;
import com.mirono.android.client.UpAndAu.downloader.Utility;
import com.mirono.android.client.UpAndAu.model.DataResult;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.model.parser.MironoData;
import com.mirono.android.client.UpAndAu.util.Logger;
import com.mirono.android.client.UpAndAu.util.StringUtil;
import com.mirono.android.client.UpAndAu.util.UrlListUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AppUpgradeAuxiliaryer {

	/**
	 * Message.what codes that CheckVersionThread sends to versionHandler.
	 */
	private final static int FAILED = 0;
	private final static int SUCCESS = 1;
	
	/**
	 * Request URL passed to parseUpdateInfo on every attempt. It is fixed at construction and
	 * reused by each retry.
	 */
	private String checkVersionUrl;

	private UpgradeVersionCheckCallBack upgradeVersionCheckCallBack;
	
	/**
	 * Static, so it is shared by every instance: while any instance has a request in flight,
	 * checkVersion on another does nothing.
	 */
	private static boolean isChecking = false;

	/**
	 * Leaves checkVersionUrl null and writes nothing to AuxiliaryConstants. No member of this
	 * class assigns the URL later.
	 */
	public AppUpgradeAuxiliaryer(UpgradeVersionCheckCallBack upgradeVersionCheckCallBack){
		this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;
	}

	/**
	 * Uses the given URL as it is and, unlike the constructors below, leaves AuxiliaryConstants
	 * untouched.
	 */
	public AppUpgradeAuxiliaryer(String checkVersionUrl, UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {
		this.checkVersionUrl = checkVersionUrl;
		this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;
	}

	/**
	 * appId : 应用ID bundleid  appVersion :程序版本号 getHID
	 */
	public AppUpgradeAuxiliaryer(String oemid, String appId, String packageName, String appVersion,
			String hid, UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {

		// An appId rejected by StringUtil.isNotNull is sent as "-1".
		if(!StringUtil.isNotNull(appId)){
			appId = "-1";
		}
		Utility.log("YP -->> local apk version :"+appVersion);
		// get Check Version url
		this.checkVersionUrl = UrlListUtil.getVersionCheckUrl(oemid, packageName,
				hid, appVersion, appId);
		Utility.log("YP -->> checkVersionUrl :"+this.checkVersionUrl);
		this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;

		// These are static. The most recently constructed instance overwrites the values for all
		// instances.
		AuxiliaryConstants.oemId = oemid;
		AuxiliaryConstants.appId = appId;
		AuxiliaryConstants.packagename = packageName;
		AuxiliaryConstants.hid = hid;

	}
	
	/**
	 * 开放给客户调用该方法去更新 
	 * @param Host
	 *            Host Info
	 * @param appId
	 *            AppId Info
	 * @param packageName
	 *            app packageName
	 * @param appVersion
	 *            app version
	 * @param hid
	 *            hid info
	 * @param upgradeVersionCheckCallBack
	 *            call back
	 */
	public AppUpgradeAuxiliaryer(String Host ,String oemid, String appId, String packageName,
			String appVersion, String hid,
			UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {

		// A blank Host keeps whatever AuxiliaryConstants.Host already holds.
		if (StringUtil.isNotNull(Host)) {
			AuxiliaryConstants.Host = Host; // 在客户传递service Host信息后，覆盖获取Host的方式
		}

		// Apart from the Host step above, this matches the five-value constructor.
		if(!StringUtil.isNotNull(appId)){
			appId = "-1";
		}
		Utility.log("YP -->> local apk version :"+appVersion);
		checkVersionUrl = UrlListUtil.getVersionCheckUrl(oemid, packageName,
				hid, appVersion, appId);
		Utility.log("YP -->> checkVersionUrl :"+this.checkVersionUrl);
		this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;

		AuxiliaryConstants.oemId = oemid;
		AuxiliaryConstants.appId = appId;
		AuxiliaryConstants.packagename = packageName;
		AuxiliaryConstants.hid = hid;

	}

	/**
	 * 额外携带sn和本地IP
	 */
	public AppUpgradeAuxiliaryer(String oemid, String appId,
			String packageName, String appVersion, String hid, String sn,
			String IP, UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {

		// Works like the five-value constructor, plus sn and IP, which go to the seven-argument
		// getVersionCheckUrl and to AuxiliaryConstants. No version is logged here.
		if (!StringUtil.isNotNull(appId)) {
			appId = "-1";
		}
		
		// get Check Version url
		this.checkVersionUrl = UrlListUtil.getVersionCheckUrl(oemid, packageName,
				hid, appVersion, appId, sn, IP);

		this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;

		AuxiliaryConstants.oemId = oemid;
		AuxiliaryConstants.appId = appId;
		AuxiliaryConstants.packagename = packageName;
		AuxiliaryConstants.hid = hid;
		AuxiliaryConstants.sn = sn;
		AuxiliaryConstants.localIp = IP;

	}

	/**
	 * start checking version.
	 */
	public AppUpgradeAuxiliaryer checkVersion() {

		if(!isChecking){
			// set here, on the caller's thread, so a second call before the first tick checks nothing
			isChecking = true;
			startCheckVersion();
		}
		// Returns this so the call can be chained directly after the constructor.
		return this;

	}
	
	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that creates this
	 * instance. That thread needs a Looper, for example the main thread.
	 */
	Handler versionHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Runs on the Looper thread, so every callback method is invoked there.
			switch (msg.what) {
			case FAILED:
				// isChecking is not touched here, because the worker thread cleared it before
				// sending FAILED. responseError stays silent until the retry budget is used, so
				// the next tick can retry.
				responseError("服务器异常");
				break;
			case SUCCESS:
				// 处理数据，更新UI
				UpdateInfo	 appUpgradeInfo = (UpdateInfo) msg.obj;
				// A null reply, or a reply without a DataResult, counts as a failure. Clearing
				// isChecking lets a later tick start a retry.
				if (appUpgradeInfo == null || appUpgradeInfo.getDataResult() == null) {
					responseError("服务器异常");
					isChecking =false;
					break;
				}
				DataResult dataResult = appUpgradeInfo
						.getDataResult();
				// Always true, because the check above already broke out on a null DataResult.
				if (dataResult != null) {
					String code = dataResult
							.getResultCode();
					// Only result code "0" means an upgrade exists. Any other code, including
					// null, is treated as no upgrade.
					if ("0".equals(code)) {
						//需要升级
						Utility.log("YP -->> server apk version :"+appUpgradeInfo.getCurrentVersion());
						upgradeVersionCheckCallBack
								.onHasUpgrade(appUpgradeInfo);
						// A parsed result of either kind ends the retry loop. The timer is stopped
						// before the flag is cleared, so no further tick starts another request.
						cancelTimerTask();
						isChecking =false;
					} else {
						
						Utility.log("YP -->> server apk version :"+appUpgradeInfo.getCurrentVersion());
						// 不需要升级
						upgradeVersionCheckCallBack
								.onNOUpgrade(appUpgradeInfo);
						cancelTimerTask();
						isChecking =false;
						
					}
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Each instance makes one network attempt, and its result or failure reaches versionHandler as
	 * a Message.
	 */
	private class CheckVersionThread extends Thread{
		
		public CheckVersionThread(){
			// Set on the calling timer thread before start(), so the retry block on the same tick
			// already sees a request in flight and does not start a second one.
			isChecking =true;
		}
		
		@Override
		public void run() {
			UpdateInfo updateInfo = null;
			Logger.debug("AppUpgradeAuxiliaryer", "DataAsyncTask");
			// obtainMessage targets versionHandler, so sendMessage hands the result to that
			// handler's Looper thread.
			Message msg = versionHandler.obtainMessage();
			try {
				// The blocking fetch and parse run on this thread, off the Looper thread.
				updateInfo = MironoData.getInstance()
						.parseUpdateInfo(checkVersionUrl);
				msg.obj = updateInfo;
				msg.what = SUCCESS ;
				versionHandler.sendMessage(msg);
			}catch (Exception e) {
				// Cleared before posting FAILED so that the timer's next tick can count and start
				// a retry, even before the handler has run.
				isChecking =false;
				e.printStackTrace();
				msg.obj = updateInfo ;
				msg.what = FAILED ;
				versionHandler.sendMessage(msg);
			}
		}
	}

	private class DataAsyncTask extends AsyncTask<Bundle, Integer, Bundle> {

		@Override
		protected Bundle doInBackground(Bundle... params) {
			
			isChecking =true;

			Logger.debug("AppUpgradeAuxiliaryer", "DataAsyncTask");
			Bundle bundle = new Bundle();
			UpdateInfo updateInfo = null;
			try {
				updateInfo = MironoData.getInstance()
						.parseUpdateInfo(checkVersionUrl);
				bundle.putSerializable("updateInfo", updateInfo);
			} catch (Exception e) {
				isChecking =false;
				e.printStackTrace();
				bundle.putSerializable("updateInfo", null);
			}
			return bundle;

		}

		@Override
		protected void onPostExecute(Bundle result) {
			isChecking =false;
			try {
				Object object = result.get("updateInfo");
				if (object != null) {
					UpdateInfo appUpgradeInfo = (UpdateInfo) object;
					DataResult dataResult = appUpgradeInfo
							.getDataResult();
					if (dataResult != null) {
						String code = dataResult
								.getResultCode();
						if ("0".equals(code)) {
							//需要升级
							upgradeVersionCheckCallBack
									.onHasUpgrade(appUpgradeInfo);
							cancelTimerTask();
						} else {
							// 不需要升级
							upgradeVersionCheckCallBack
									.onNOUpgrade(appUpgradeInfo);
							cancelTimerTask();
						}
					}
				} else {
					responseError("服务器异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				isChecking =false;
				responseError(e.toString());
			}
		}

		@Override
		protected void onCancelled() {
			isChecking =false;
			super.onCancelled();
		}

	}

	/**
	 * Failures are reported only once the retry budget is used up. Earlier failures stay silent so
	 * the timer can retry.
	 */
	private void responseError(String errorMsg) {
		// Example with checkUrlMaxCount 2: a failure while currentCheckCount is 0 or 1 is dropped,
		// and once two retries have been counted the next failure stops the timer and calls
		// onError.
		if (currentCheckCount >= checkUrlMaxCount) {
			cancelTimerTask();
			upgradeVersionCheckCallBack.onError(errorMsg);
		}
	}

	/**
	 * Per-instance timer state, written by startCheckVersion and read on the timer thread.
	 * isFirstTime marks the first tick, and currentCheckCount counts only retries.
	 */
	TimerTask task;
	Timer timer;

	boolean isFirstTime = true;
	int currentCheckCount = 0;
	int checkUrlMaxCount = 2; // 尝试请求几次
	/**
	 * Period between timer ticks in milliseconds, so 5 * 1000 gives 5000 ms.
	 */
	int delayTime = 5 * 1000; // 请求间隔
	int delayTime2 = 5 * 1000; // 重链请求时间间距 * 尝试次数

	public void startCheckVersion() {
		// each check has its own timer and count, so a finished checker can check again
		isFirstTime = true;
		currentCheckCount = 0;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {

				// The first tick starts a request without counting it. Later ticks retry only once
				// the previous attempt has cleared isChecking. With the max of 2, that is at most
				// 3 requests, about 5000 ms apart.
				if (isFirstTime) {
					isFirstTime = false;
					CheckVersionThread checkVersionThread = new CheckVersionThread();
					checkVersionThread.start();
				}

				// Here this is the TimerTask, not the AppUpgradeAuxiliaryer.
				synchronized (this) {

					if (currentCheckCount < checkUrlMaxCount) {
						if(!isChecking){
							currentCheckCount++;
							// Example: on the second retry this gives 5000 * 2 = 10000 ms. Only a
							// later startCheckVersion call would use it.
							delayTime = delayTime2 * currentCheckCount;
							CheckVersionThread checkVersionThread = new CheckVersionThread();
							checkVersionThread.start();
							
							Utility.log("reCheck..........................");
						}
					} else {
						// Reached on the first tick after the last retry has started. A request
						// still running delivers its result to the handler afterwards, which may
						// then call onError.
						cancelTimerTask();
					}
				}
			}
		};

		// The first run comes after 1 ms, then every delayTime ms. The period is read here once,
		// so changing delayTime later does not affect this schedule.
		timer.schedule(task, 1, delayTime);
	}

	/**
	 * Timer.cancel is permanent, so each startCheckVersion makes a new timer. Call this only after
	 * startCheckVersion has assigned task.
	 */
	private void cancelTimerTask() {
		timer.cancel();
		task.cancel();
		System.out.println("restart count:" + currentCheckCount);
	}

	/**
	 * Implemented by the caller and invoked on versionHandler's thread. After a parsed reply
	 * exactly one of onHasUpgrade or onNOUpgrade runs, and onError runs only when a failure
	 * arrives after the retry budget is spent.
	 */
	public interface UpgradeVersionCheckCallBack {

		public void onError(String errorMsg);

		public void onHasUpgrade(UpdateInfo updateInfo);

		public void onNOUpgrade(UpdateInfo updateInfo);
	}

}
