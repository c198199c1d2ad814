package com.mirono.tvutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

	/**
	 * Downloads url into dir/fileName.
	 * 
	 * @return 0 when the file is downloaded, -1 when it is not
	 */
	public static int downLoadFile(String url, String dir, String fileName) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			new File(dir).mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
				in.transferTo(out);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
