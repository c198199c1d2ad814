package com.mirono.epg.f4k_download.base;

import android.widget.Toast;

public class TVToast {

	/**
	 * Keeps a Toast on screen for a chosen time by re-showing it from a new background thread
	 * every 1750 ms.
	 */
	public static void show(final Toast toast, final long durationInMilliseconds) {
		// Duration 0 is Toast.LENGTH_SHORT, so each show covers one short interval.
		toast.setDuration(0);
		Thread t = new Thread() {
			long timeElapsed = 0L;

			@Override
			public void run() {
				try {
					// re-show the short toast until the requested duration has passed
					while (timeElapsed <= durationInMilliseconds) {
						long start = System.currentTimeMillis();
						toast.show();
						sleep(1750);
						timeElapsed += System.currentTimeMillis() - start;
					}
				} catch (InterruptedException e) {
				}
			}
		};
		t.start();
	}
}
