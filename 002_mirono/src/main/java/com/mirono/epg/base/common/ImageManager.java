/*
 * A fixed pool of three threads downloads and decodes pictures, and a main-looper handler brings
 * each result back so that listeners and ImageViews are touched on the UI thread. Loaded bitmaps
 * go into a URL-keyed map with no size limit, shared by all callers. Failures are not stored, so
 * the next call for that URL retries.
 */
package com.mirono.epg.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs off the UI thread, keeps them in memory and reports to the listener on
 * the UI thread.
 */
public class ImageManager {
	private static ImageManager instance = new ImageManager();
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final ExecutorService loader = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageListener {
		void onLoadingStarted(String imageUri, View view);

		void onLoadingFailed(String imageUri, View view);

		void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
	}

	public static ImageManager GetInstance() {
		return instance;
	}

	public void getImageFromUrl(String url, ImageListener l) {
		displayImage(url, null, l);
	}

	public void displayImage(final String url, final ImageView target, final ImageListener l) {
		l.onLoadingStarted(url, target);
		synchronized (cache) {
			// A cached hit completes at once on the caller's thread rather than through the
			// handler, so calls that pass a target should come from the UI thread.
			if (cache.containsKey(url)) {
				complete(url, target, l, cache.get(url));
				return;
			}
		}
		// Two calls for the same URL made before the first finishes will both download it.
		loader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// Network errors and undecodable data, for which decodeStream returns null,
					// both end in onLoadingFailed.
					bitmap = null;
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded == null) {
							l.onLoadingFailed(url, target);
						} else {
							synchronized (cache) {
								cache.put(url, loaded);
							}
							complete(url, target, l, loaded);
						}
					}
				});
			}
		});
	}

	private void complete(String url, ImageView target, ImageListener l, Bitmap bitmap) {
		// getImageFromUrl passes no view, so in that case only the listener gets the bitmap.
		if (target != null) {
			target.setImageBitmap(bitmap);
		}
		l.onLoadingComplete(url, target, bitmap);
	}
}
