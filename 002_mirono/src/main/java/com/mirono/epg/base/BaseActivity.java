/*
 * Gives every screen a main-looper Handler and a shared progress dialog. Worker threads post their
 * results with sendMessage, and the handler runs on the UI thread. It shows the failure toast
 * itself and hands every other code to the subclass's doHandleMessage. getFilmList ties these
 * together: the dialog goes up, the fetch runs on a new thread, and a message comes back.
 */
package com.mirono.epg.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epgfor4k.R;

/**
 * Base of the app's activities. Worker threads hand results to the UI thread with sendMessage,
 * which calls doHandleMessage there; the shared "load failed" message is handled here.
 */
public class BaseActivity extends Activity {
	/** Sent by the screens when the server gives no data. */
	public static final int GET_DATA_FAIL = 268435457;

	private Dialog progressDialog = null;

	/**
	 * Bound to the main looper, so handleMessage always runs on the UI thread, whichever thread
	 * sent the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// This code is consumed here and never reaches doHandleMessage, so subclasses must use
			// other values for their own messages.
			if (msg.what == GET_DATA_FAIL) {
				cancelDialog();
				Toast.makeText(BaseActivity.this, R.string.common_get_data_fail,
						Toast.LENGTH_LONG).show();
			} else {
				doHandleMessage(msg.what, msg.obj);
			}
		}
	};

	protected void doHandleMessage(int what, Object obj) {
	}

	public void sendMessage(int what) {
		sendMessage(what, null);
	}

	public void sendMessage(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	/** Shows the progress dialog; safe to call from any thread. */
	public void showDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = new Dialog(BaseActivity.this, R.style.progressDialog);
					progressDialog.setContentView(R.layout.cs_progress_dialog);
				}
				if (!isFinishing()) {
					progressDialog.show();
				}
			}
		});
	}

	/**
	 * Loads a page of films from the url on a worker thread: the message what with its
	 * FilmAndPageInfo, or GET_DATA_FAIL when the page has no films.
	 */
	protected void getFilmList(final String url, final int pageNo, final int size, final int what) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				FilmAndPageInfo info = MovieManager.GetInstance().getMovies(url, pageNo, size);
				// A null page, a null list and an empty list all count as failure; on success the
				// dialog stays up, so the handler for what must call cancelDialog.
				if (info == null || info.getFilmList() == null || info.getFilmList().isEmpty()) {
					sendMessage(GET_DATA_FAIL);
				} else {
					sendMessage(what, info);
				}
			}
		}.start();
	}

	public void cancelDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		cancelDialog();
		super.onDestroy();
	}
}
