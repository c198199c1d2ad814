/*
 * Downloads one HTTP resource into a file in two requests: the constructor sends a HEAD to learn
 * the size, then download() sends a GET and streams the body to disk. Both requests go through
 * open(), which sets the timeouts and turns any answer other than 200 into an IOException.
 * download() blocks, never throws, and reports to the listener in the order begin, progress, then
 * end or error.
 */
package com.mirono.android.client.UpAndAu.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a folder, telling a listener how far it got.
 */
public class FileDownloader {

	private final String url;
	private final File saveFile;
	private final FileDownLoaderListener listener;
	/**
	 * Stays -1 when the HEAD answer has no length; getContentLength also gives -1 for lengths
	 * above Integer.MAX_VALUE.
	 */
	private int fileSize = -1;

	/**
	 * Asks the server for the file's size.
	 * 
	 * @param threads
	 *            the connections to download with; the file comes over one
	 * @throws IOException
	 *             when the server does not answer 200
	 */
	public FileDownloader(String url, String saveDir, String fileName, int threads,
			FileDownLoaderListener listener) throws IOException {
		this.url = url;
		this.saveFile = new File(saveDir, fileName);
		this.listener = listener;
		// Building a downloader already contacts the server, so the constructor blocks and can
		// throw.
		HttpURLConnection conn = open("HEAD");
		try {
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * getResponseCode() sends the request, so a failing status surfaces here and not later on
	 * read.
	 */
	private HttpURLConnection open(String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(6 * 1000);
		conn.setReadTimeout(30 * 1000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException(url + " answered " + conn.getResponseCode());
		}
		return conn;
	}

	/** The file's size in bytes, -1 when the server did not say. */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Downloads the file, blocking: the listener hears the start, the bytes read so far after
	 * each block, and the end or the error.
	 * 
	 * @return the bytes read
	 */
	public int download() {
		int downloaded = 0;
		listener.onFileDownLoadBegin();
		HttpURLConnection conn = null;
		try {
			saveFile.getParentFile().mkdirs();
			conn = open("GET");
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
				byte[] buffer = new byte[8192];
				int count;
				// read() gives -1 at the end of the stream. If every read fills the buffer, a
				// 20000-byte file reports 8192, 16384, then 20000.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
					downloaded += count;
					listener.onFileDownLoadProgress(downloaded);
				}
			}
			listener.onFileDownLoadEnd();
		} catch (IOException e) {
			e.printStackTrace();
			listener.onFileDownLoadError(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// After an error this is the count reached before the failure, and the partial file stays
		// on disk.
		return downloaded;
	}
}
