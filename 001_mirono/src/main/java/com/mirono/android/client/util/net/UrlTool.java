package com.mirono.android.client.util.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UrlTool {

	/**
	 * GETs url through HttpUtil and gives at most maxLength bytes of the reply.
	 * 
	 * @throws IOException
	 *             when the server does not answer 200 or the reply can't be read
	 */
	public static byte[] doGetAndReturnBytes(String url, int maxLength, Context context) throws IOException {
		HttpUtil httpUtil = new HttpUtil(context);
		InputStream in = httpUtil.doGet(url, null, -1, -1, null);
		try {
			if (in == null) {
				throw new IOException("no reply from " + url);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while (out.size() < maxLength && (count = in.read(buffer, 0, Math.min(buffer.length, maxLength - out.size()))) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			httpUtil.closeInputStream(in);
		}
	}
}
