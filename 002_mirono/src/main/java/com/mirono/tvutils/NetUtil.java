package com.mirono.tvutils;

import com.mirono.epg.corelib.model.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP for the EPG's servers: the reply of a GET or a POST as UTF-8 text.
 */
public class NetUtil {

	public static boolean connectServer(String url, StringBuffer out) {
		return connectServer(url, out, 1, 10);
	}

	/**
	 * GETs url into out.
	 * 
	 * @param times
	 *            how many times to try
	 * @param timeoutSeconds
	 *            the connect and read timeout of a try
	 * @return true when the server answered 200
	 */
	public static boolean connectServer(String url, StringBuffer out, int times, int timeoutSeconds) {
		for (int i = 0; i < Math.max(times, 1); i++) {
			if (request(url, null, out, timeoutSeconds)) {
				return true;
			}
		}
		return false;
	}

	/** POSTs body to url, the reply into out; true when the server answered 200. */
	public static boolean doPost(String url, String body, StringBuffer out) {
		return request(url, body, out, 10);
	}

	/**
	 * url with what may not stand in a URL (the XML and JSON of some queries, spaces, other
	 * scripts) percent-encoded, as Android's HTTP does; the %XX escapes already there stay.
	 */
	private static String quote(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if (c > ' ' && c < 0x7f && "<>\"{}|\\^`".indexOf(c) < 0) {
				sb.append(c);
			} else {
				sb.append('%').append(String.format("%02X", b & 0xff));
			}
		}
		return sb.toString();
	}

	private static boolean request(String url, String body, StringBuffer out, int timeoutSeconds) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(quote(url)).openConnection();
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				try (OutputStream os = conn.getOutputStream()) {
					os.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d("NetUtil-->" + url + " answered " + conn.getResponseCode());
				return false;
			}
			try (InputStream in = conn.getInputStream()) {
				out.setLength(0);
				out.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			return true;
		} catch (Exception e) {
			LogUtil.d("NetUtil-->" + url + " failed: " + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
