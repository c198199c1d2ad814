/*
 * Reports the device's Wi-Fi and mobile connectivity through ConnectivityManager, offers a dialog
 * that opens the wireless settings, and downloads a file that is reused for up to one day. Several
 * checks also record the detected type in the static currentState, but only when they return true.
 * So currentState keeps its last positive value rather than tracking disconnection.
 */
package com.mirono.android.client.util.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Network {
	
	/**
	 * Written only by wifiIsConnected, wifiIsConnecting, isNetworkEnable and isWIFIEnable, and
	 * only when they return true. Nothing resets it to NONE.
	 */
	public static int currentState;
	public static final int WIFI = 1;
	public static final int MOBILE = 2;
	public static final int LINE = 3;

	/**
	 * Mobile is checked first and Wi-Fi overwrites it, so when both are up the result is WIFI.
	 * CONNECTING counts as up. LINE is never returned.
	 */
	public static int getNetworkState(Context context) {
		int netType = NONE;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();

		NetworkInfo.State mobileState = null;
		NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 先比较mobile网络
		if (mobileNetworkInfo != null) {
			mobileState = mobileNetworkInfo.getState();
		}
		// A null NetworkInfo leaves the state null, which fails both comparisons, so that network
		// does not count.
		if ((mobileState == NetworkInfo.State.CONNECTED) || (mobileState == NetworkInfo.State.CONNECTING)) {
			netType = MOBILE;
		}
		NetworkInfo.State state = null;
		
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null) {
			state = networkInfo.getState();
		}
		if ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING)) {
			netType = WIFI;
		}
		
		
		return netType;
	}

	/**
	 * Returns the raw Wi-Fi state, including DISCONNECTING, for callers that need more than the
	 * boolean helpers.
	 */
	public static NetworkInfo.State getWIFIConnectStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = networkInfo.getState();
		return state;
	}

	/**
	 * Only CONNECTED returns true. A link that is still CONNECTING returns false here and is
	 * reported by wifiIsConnecting instead.
	 */
	public static boolean wifiIsConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		boolean result = false;
		if (state == NetworkInfo.State.CONNECTED) {
			result = true;
			currentState = WIFI;
		}
		return result;
	}

	public static boolean wifiIsConnecting(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (state == NetworkInfo.State.CONNECTING) {
			result = true;
			currentState = WIFI;
		}
		return result;
	}

	public static boolean wifiIsDisConnecting(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (state == NetworkInfo.State.DISCONNECTING) {
			result = true;
		}
		return result;
	}

	public static boolean wifiIsDisConnected(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (state == NetworkInfo.State.DISCONNECTED) {
			result = true;
		}
		return result;
	}

	public static boolean isNetworkEnable(Context context) {
		int state = getNetworkState(context);
		boolean result = false;
		switch (state) {
		case WIFI:
			result = true;
			currentState = WIFI;
			break;
		case MOBILE:
			result = true;
			currentState = MOBILE;
			break;
		// A NONE result leaves currentState at whatever an earlier positive check stored.
		case NONE:
			result = false;
			break;
		default:
			break;
		}
		return result;
	}
	
	public static boolean isWIFIEnable(Context context) {
		int state = getNetworkState(context);
		boolean result = false;
		switch (state) {
		case WIFI:
			result = true;
			currentState = WIFI;
			break;
		case MOBILE:
		// A mobile-only connection gives false and leaves currentState unchanged.
		case NONE:
			result = false;
			break;
		default:
			break;
		}
		return result;
	}
	

	// 显示网络连接出错对话框：
	public static void showConnectionNADialog(final Activity mActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("网络连接错误！").setMessage("需要配置网络吗?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				mActivity.startActivity(intent);
				// The process is killed right after startActivity, so the app exits while the
				// settings screen opens.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		// Cancel also kills the process, but dismissing with the back key only closes the dialog,
		// because cancelling does not run the negative button's listener.
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returned by getNetworkState when neither mobile nor Wi-Fi is connected or connecting.
	 */
	public final static int NONE = 0; // 网络不可用

	/**
	 * Keeps the one-day cache check, so an existing file less than a day old is reused.
	 */
	public static void downloadFile(File saveDir, String fileName, String url, Context context) throws IOException {
		boolean deleteExists = false;
		downloadFile(saveDir, fileName, url, deleteExists, context);
	}

	public static void downloadFile(File saveDir, String fileName, String url, boolean deleteExists, Context context) throws IOException {
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		File file = new File(saveDir, fileName);
		// With deleteExists true, this check is skipped and the existing file is overwritten,
		// because FileOutputStream truncates it.
		if (file.exists() && !deleteExists) {
			// check the exist file is expire.
			Long now = System.currentTimeMillis();
			Long fileTime = file.lastModified();
			// 24*60*60*1000 = 86,400,000 ms. A file modified 25 hours ago (90,000,000 ms) is
			// deleted and fetched again, and one modified 2 hours ago is kept. A future timestamp
			// gives a negative difference and also forces a new fetch.
			if (now - fileTime > 24 * 60 * 60 * 1000 || now - fileTime < 0) {
				file.delete();
			} else {
				return;
			}
		}
		file.createNewFile();
		FileOutputStream xmlOut = new FileOutputStream(file);
		// The whole response is fetched into memory before it is written; 200 * 1024 is passed to
		// UrlTool unchanged.
		xmlOut.write(UrlTool.doGetAndReturnBytes(url, 200 * 1024, context));
		xmlOut.close();
	}

}
