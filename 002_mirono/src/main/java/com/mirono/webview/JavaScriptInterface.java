/*
 * Exposes methods to a page's JavaScript through @JavascriptInterface. Pages can use them to
 * launch activities, read and write shared preferences, keep an in-memory key/value map, show
 * toasts, log, fetch URLs over HTTP GET or POST, and finish the host activity. Every call works on
 * the Context given to the constructor. The map is shared between putMaps and getMaps.
 */
package com.mirono.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mirono.util.apk.ApkUtil;
import com.mirono.util.device.ActivityUtil;
import com.mirono.util.prop.SharedPreferencesUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class JavaScriptInterface {

	public Context mContext;
	/**
	 * Created by the first putMaps call; until then getMaps returns null for every key.
	 */
	private Map<String, String> maps;
	/**
	 * Level codes the page passes to log(): 0 logs at debug, 1 at info and 2 at error, while any
	 * other value falls back to info.
	 */
	private static final int INFO = 1;
	private static final int DEBUG = 0;
	private static final int ERROR = 2;
	private static final String TAG = "MironoWebView";

	public JavaScriptInterface(Context c) {
		mContext = c;
	}

	@JavascriptInterface
	public void startActivityByPack(String packagename, String classname) {
		com.mirono.util.device.ActivityUtil.startActivityByPack(mContext,
				packagename, classname, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@JavascriptInterface
	public String getBuildTime() {
		return ApkUtil.getBuildTime(mContext);
	}

	@JavascriptInterface
	public void putMaps(String key, String value) {
		if(maps==null){
			maps=new HashMap<String, String>();
		}
		maps.put(key, value);
	}
	
	@JavascriptInterface
	public String spGetString(String spname, String tag) {
		return SharedPreferencesUtil.getString(mContext, spname, tag);
	}

	@JavascriptInterface
	public void spPutMaps(String spname, String key, String value) {
		SharedPreferencesUtil.putString(mContext, spname, key, value);
	}

	@JavascriptInterface
	public String getMaps(String key) {
		return maps != null ? maps.get(key) : null;
	}

	@JavascriptInterface
	public String getWebViewUrl() {
		// Hands the page the static URL field held by MironoWebView.
		return MironoWebView.URL;
	}

	@JavascriptInterface
	public void showToast(String message) {
		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@JavascriptInterface
	public String getContent(String url, String data, String method) {
		String result = "";
		// Only the exact strings "get"/"GET" or "post"/"POST" match, so "Get" skips both branches
		// and returns the empty string; a null method throws NullPointerException.
		if (method.equals("get") || method.equals("GET")) {
			HttpURLConnection conn = null;
			try {
				URL urlPath = new URL(url);
				conn = (HttpURLConnection) urlPath.openConnection();
				conn.setReadTimeout(5000);
				conn.setRequestMethod("GET");
				conn.connect();
				// Non-200 statuses and caught exceptions both leave result as "", so the page
				// cannot tell a failure from an empty body.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					result = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else if (method.equals("post") || method.equals("POST")) {
			try {
				URL urlPath = new URL(url);
				HttpURLConnection conn;
				conn = (HttpURLConnection) urlPath.openConnection();
				conn.setRequestMethod("POST"); // 设置请求方法为post
				conn.setConnectTimeout(5000); // 设置超时为5秒
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded"); // 设置请求头
				String postData = data; // 拼装数据
				// The length comes from the same getBytes() call that is written at the next
				// write, so the header matches the body bytes.
				conn.setRequestProperty("Content-Length",
						String.valueOf(postData.getBytes().length));
				conn.setDoOutput(true); // 设置该连接是可以输出的
				OutputStream os = conn.getOutputStream(); // 获得一个输出流,向服务器写数据,默认情况下,系统不允许向服务器输出内容
				os.write(postData.getBytes()); // 向服务器写数据
				// Reading the response code completes the request and blocks until the server
				// answers.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					result = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@JavascriptInterface
	public void log(String msg, int type) {
		switch (type) {
		case INFO:
			Log.i(TAG, msg);
			break;
		case DEBUG:
			Log.d(TAG, msg);
			break;
		case ERROR:
			Log.e(TAG, msg);
			break;
		default:
			Log.i(TAG, msg);
			break;
		}

	}

	/**
	 * Casts the context to Activity, so this throws ClassCastException if the bridge was built
	 * with any other Context.
	 */
	@JavascriptInterface
	public void exit() {
		((Activity) mContext).finish();
	}

	@JavascriptInterface
	public void showVersionByPack(String pack, String cls) {
		ActivityUtil.startActivityByPack(mContext, pack, cls,
				Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public void showVersionByAction(Context context, String s) {
		ActivityUtil.startActivityByAction(context, s);
	}

}
