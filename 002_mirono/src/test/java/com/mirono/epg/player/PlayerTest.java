/*
 * Drives playback from a bare host activity through PlayManager. PlayManager checks entitlement
 * and asks the host to start the player for a result; the test then builds that player from the
 * requested intent. Helpers read the controller's title and time, press keys, and either advance
 * only the main looper's clock or let real threads and the clock run together. This lets checks on
 * position, episodes, dialogs and the content server's reports wait on the app's own threads. The
 * proxy agent is exited once after the whole class.
 */
package com.mirono.epg.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirono.epg.StandIns;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.play.IPlay;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.model.play.PlayManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

/** Playing a film: the entitlement check, the player screen, its ads and reports. */
public class PlayerTest extends StandIns {
	/**
	 * Plain activity that only serves as the caller, so started intents can be read off its
	 * shadow.
	 */
	private Activity host;

	@Before
	public void setUp() throws Exception {
		StandIns.device();
		AuthManager.GetInstance().startAuth();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Exiting only after the class lets the proxy stay up across this class's tests.
	 */
	@org.junit.AfterClass
	public static void exitAgent() {
		ProxyManager.GetInstance().exitProxy();
	}

	private static Film film(String mid) {
		Film film = new Film();
		film.setMid(mid);
		return film;
	}

	/** Plays the film from the host and opens the player screen that it asks for. */
	private MironoPlayerActivity play(String mid) throws Exception {
		PlayManager.GetInstance().play(host, film(mid));
		// The start comes asynchronously after the entitlement check, so requests are polled into
		// a list until one arrives. The first request must use START_VIDEOPLAYER_REQUEST.
		List<org.robolectric.shadows.ShadowActivity.IntentForResult> started = new ArrayList<>();
		StandIns.waitFor(() -> {
			org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
			if (next != null) {
				started.add(next);
			}
			return !started.isEmpty();
		});
		assertEquals(IPlay.START_VIDEOPLAYER_REQUEST, started.get(0).requestCode);
		MironoPlayerActivity player = Robolectric.buildActivity(MironoPlayerActivity.class, started.get(0).intent).setup().get();
		StandIns.surfaces(player.getWindow().getDecorView());
		return player;
	}

	private static MironoPlayerController controller(Activity player) {
		return player.findViewById(R.id.controllerBar);
	}

	private static String title(Activity player) {
		// The title is the first text found under the controller, e.g. the film name, two spaces
		// and the episode.
		return texts(controller(player), new ArrayList<String>()).get(0);
	}

	private static void run(int seconds) {
		// Moves the main looper's clock ahead at once, without waiting on any other thread.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The controller's time bar (the sound bar is 105). */
	private static View seekBar(View view) {
		// Depth-first search returning the first SeekBar whose id is not 105, or null when there
		// is none under the view.
		if (view instanceof android.widget.SeekBar && view.getId() != 105) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = seekBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Lets the app's threads and clock run for the seconds. */
	private static void pause(int seconds) throws InterruptedException {
		// Each step idles the looper 20 ms and sleeps 20 ms. pause(2) makes 50 steps, which
		// advances the clock 1000 ms and sleeps about 1000 ms.
		for (int i = 0; i < seconds * 25; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	private static void key(Activity activity, int code) {
		// Sends both down and up, then drains the looper, so handlers for either event and
		// whatever they post run before the next check.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void freeFilmPlaysPausesSeeksAndReportsEachEpisode() throws Exception {
		MironoPlayerActivity player = play("203");
		StandIns.waitFor(() -> time(player) > 0);
		assertEquals("爸爸去哪儿  第1期", title(player));
		int before = time(player);
		StandIns.waitFor(() -> time(player) >= before + 2);

		// Centre toggles pause: the time must not move across pause(2) and must advance again
		// after a second press.
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		int paused = time(player);
		pause(2);
		assertEquals(paused, time(player));
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		StandIns.waitFor(() -> time(player) > paused);

		View seekBar = seekBar(controller(player));
		int position = time(player);
		// A single right-key press on the time bar must move the time on by at least 30.
		seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		StandIns.waitFor(() -> time(player) >= position + 30);

		// Advancing the clock 5400 seconds passes the end of episode 1, so playback moves on to
		// episode 2 without any key.
		run(5400);
		StandIns.waitFor(() -> "爸爸去哪儿  第2期".equals(title(player)));
		StandIns.waitFor(() -> time(player) > 0);
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		// The pause on episode 2 must reach the content server as a Pause report with sid 2 and
		// fid f203_2, so reports follow the current episode.
		StandIns.waitFor(30, () -> ContentServer.reports.stream()
				.anyMatch(r -> r.contains("operationType=\"Pause\"") && r.contains("sid=\"2\" fid=\"f203_2\"")));
	}

	@Test
	public void episodeListPageNumberDialogAndBroadcastCommands() throws Exception {
		MironoPlayerActivity player = play("401");
		StandIns.waitFor(() -> time(player) > 0);
		// Menu opens the episode list, which must be shown and include 第3集.
		key(player, KeyEvent.KEYCODE_MENU);
		View list = player.findViewById(R.id.playerListView);
		assertTrue(list.isShown());
		assertTrue(texts(list, new ArrayList<String>()).contains("第3集"));

		// A digit key opens the page-number dialog. 2 goes to episode 2, while 9 is refused with a
		// message naming the total of 3.
		key(player, KeyEvent.KEYCODE_2);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_play).performClick();
		StandIns.waitFor(() -> "北京爱情故事  第2集".equals(title(player)));
		StandIns.waitFor(() -> time(player) > 0);
		key(player, KeyEvent.KEYCODE_9);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_play).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
				.contains("抱歉！该视频的总集数为3,请重新输入"));

		// Broadcast cmd 7 with value 3 must move to episode 3, and cmd 5 then back to episode 2.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.mirono.epg.player").putExtra("cmd", 7).putExtra("value", 3));
		StandIns.waitFor(() -> "北京爱情故事  第3集".equals(title(player)));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.mirono.epg.player").putExtra("cmd", 5));
		StandIns.waitFor(() -> "北京爱情故事  第2集".equals(title(player)));
	}

	@Test
	public void backShowsTheExitAdAndReturnsThePlayedEpisodes() throws Exception {
		MironoPlayerActivity player = play("201");
		StandIns.waitFor(() -> time(player) > 0);
		// Back shows the exit ad with its countdown text. The player then finishes with RESULT_OK
		// and the list of played sids, here just 1.
		key(player, KeyEvent.KEYCODE_BACK);
		StandIns.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
				.stream().anyMatch(t -> t.startsWith("剩余:")));
		StandIns.waitFor(player::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		assertEquals("[1]", String.valueOf(shadowOf(player).getResultIntent().getStringArrayListExtra("PlayedItemList")));
	}

	@Test
	public void paidFilmNotOrderedIsRefused() throws Exception {
		// Film 101 is not ordered, so only the renewal toast appears and the host starts nothing.
		PlayManager.GetInstance().play(host, film("101"));
		StandIns.waitFor(() -> "此影片已超过观看期限,请续费观看".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void playUrlThatFailsTwiceEndsInTheErrorDialog() throws Exception {
		// Film 208's play URL fails on both tries, so within a longer wait the buffering error
		// dialog must appear.
		MironoPlayerActivity player = play("208");
		StandIns.waitFor(30, () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
				.getWindow().getDecorView(), new ArrayList<String>()).contains(player.getString(R.string.buffering_error)));
	}
}
