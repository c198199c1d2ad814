/*
 * An AsyncTask. doInBackground takes the picture URL as its first parameter, writes to target plus
 * ".part", and renames that onto target only after a full, uncancelled read. onPostExecute calls
 * the listener whatever the result.
 */
package com.mirono.epg.player.ad.vo;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an ad picture to its cache file, through a temporary file so that a partial picture
 * is never shown, then tells the listener on the UI thread.
 */
public class FatchDataTask extends AsyncTask<String, Void, Boolean> {
	private final File target;
	private final FatchDataTaskListener listener;

	public interface FatchDataTaskListener {
		void onPostExecute();
	}

	public FatchDataTask(Context context, File target, FatchDataTaskListener listener) {
		this.target = target;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File part = new File(target.getPath() + ".part");
		// If the parent directory still cannot be made, opening the output throws and the task
		// returns false.
		target.getParentFile().mkdirs();
		try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			// A read of 0 or -1 ends the loop, and so does a cancellation between chunks.
			for (int n; (n = in.read(buffer)) > 0 && !isCancelled();) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			part.delete();
			return false;
		}
		// A cancelled task reports false without trying the rename.
		return !isCancelled() && part.renameTo(target);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		if (listener != null) {
			listener.onPostExecute();
		}
	}
}
