package com.mirono.epg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;

import stubs.AuthAgent;
import stubs.Catalog;
import stubs.ContentServer;
import stubs.Main;
import stubs.PlayAgent;

/**
 * The base of the screens' tests, on a TV's screen: stubs' auth agent and content server run for
 * each test class; the helpers wait for the app's threads and send keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = BlockingSleepClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class StandIns {
	public static HttpServer content;
	public static HttpServer auth;
	private static Properties props;
	private static Catalog catalog;

	@BeforeClass
	public static void start() throws Exception {
		props = Main.load(null);
		catalog = new Catalog(new File(props.getProperty("dir"), props.getProperty("content.catalog")));
		startContent();
		auth = AuthAgent.start(props, catalog);
	}

	public static void startContent() throws Exception {
		content = ContentServer.start(props, catalog);
	}

	@AfterClass
	public static void stop() {
		content.stop(0);
		auth.stop(0);
	}

	/** Runs the main looper, with its clock, until the condition holds (at most ten seconds). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(10, condition);
	}

	public static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		boolean held = condition.getAsBoolean();
		for (int i = 0; i < seconds * 25 && !held; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			held = condition.getAsBoolean();
		}
		assertTrue(held);
	}

	/** The next activity that the app starts, once it starts one. */
	public static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The texts of the shown TextViews under view with the id (0: any id). */
	public static List<String> texts(View view, int id) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && (id == 0 || view.getId() == id) && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return out;
	}

	/** The texts under a view, shown or not. */
	public static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The played second that the controller shows ("00:01:05 / 01:30:00" gives 65). */
	public static int time(Activity player) {
		for (String text : texts(player.findViewById(com.mirono.epgfor4k.R.id.controllerBar), new ArrayList<String>())) {
			if (text.matches("\\d\\d:\\d\\d:\\d\\d / .*")) {
				String[] hms = text.split(" / ")[0].split(":");
				return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
			}
		}
		return 0;
	}

	/** The shown TextView under view with the text, or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A remote-control key, down and up, to the view. */
	public static void key(View view, int code) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The device's part: the MediaPlayer shadow knows the media that the agent replacement plays,
	 * by their play URLs, with the catalogue's lengths; media that it can't serve fail to play.
	 */
	public static void device() throws Exception {
		Properties props = Main.load(null);
		Catalog catalog = new Catalog(new File(props.getProperty("dir"), props.getProperty("content.catalog")));
		for (java.util.Map.Entry<String, Integer> media : PlayAgent.media(props, catalog).entrySet()) {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Math.abs(media.getValue()) * 1000, 200);
			if (media.getValue() < 0) {
				info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			}
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:5658/play?url='" + media.getKey() + "'"), info);
		}
		// a downloaded film plays from its file, 4k/<fid>.mp4 on the storage
		java.util.Map<String, Integer> lengths = PlayAgent.media(props, catalog);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (java.util.Map.Entry<String, Integer> media : lengths.entrySet()) {
				File file = new File(Environment.getExternalStorageDirectory(), "4k/" + media.getKey() + ".mp4");
				if (file.isFile() && source.equals(DataSource.toDataSource(file.getPath()))) {
					return new ShadowMediaPlayer.MediaInfo(Math.abs(media.getValue()) * 1000, 200);
				}
			}
			return null;
		});
	}

	/** The device's part: the surfaces of a new screen are created. */
	public static void surfaces(View view) {
		if (view instanceof SurfaceView) {
			FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new java.util.ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				surfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
