/*
 * Exercises the 4K download manager screen over a temporary directory set as external storage,
 * with the proxy agent started before and exited after each test. Each test writes download.status
 * as tab-separated task lines, opens the screen, and then runs the DownLoadService the screen
 * asked for by hand. Row buttons are then clicked, and the test waits for their labels, the
 * progress text and the status file to change, or for local play and the expected dialogs.
 */
package com.mirono.epg.f4k_download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.epg.StandIns;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.f4k_download.utils.F4kDownResourceUtils;
import com.mirono.epg.player.MironoPlayerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The 4K download manager: its tasks through the agent, local play and its checks. */
public class F4KDownManagerActivityTest extends StandIns {
	/**
	 * Fresh temporary directory per test, used as the external storage root; the status file and
	 * media go under its 4k folder.
	 */
	private File storage;

	@Before
	public void setUp() throws Exception {
		StandIns.device();
		AuthManager.GetInstance().startAuth();
		ProxyManager.GetInstance().startProxy();
		// The proxy has to be running before any page loads, so setUp waits until it reports so.
		StandIns.waitFor(() -> ProxyManager.GetInstance().isProxyRunning());
		storage = Files.createTempDirectory("sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// getDLStatus is called only after the storage path points at this test's directory.
		F4kDownResourceUtils.getDLStatus();
	}

	@After
	public void exitAgent() {
		// Exiting the agent after every test lets the next setUp start it again.
		ProxyManager.GetInstance().exitProxy();
	}

	/** The storage with a status store of the lines given. */
	private F4KDownManagerActivity open(String... tasks) throws Exception {
		File dir = new File(storage, "4k");
		dir.mkdirs();
		// Lines are joined with newlines but no trailing one. The screen later writes the file
		// back with a newline after the line, as the FINISH check shows.
		Files.write(new File(dir, "download.status").toPath(), String.join("\n", tasks).getBytes(StandardCharsets.UTF_8));
		F4KDownManagerActivity page = Robolectric.buildActivity(F4KDownManagerActivity.class).setup().get();
		// Robolectric only records a started service, so it is built here and given a start
		// command; after that the tasks can move.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
		return page;
	}

	private static TextView button(F4KDownManagerActivity page, int row, int id) {
		ViewGroup panel = page.findViewById(R.id.content_panel);
		return (TextView) panel.getChildAt(row).findViewById(id);
	}

	/**
	 * Reads the third child of the first row, which holds the percent and speed text.
	 */
	private static String progress(F4KDownManagerActivity page) {
		ViewGroup item = (ViewGroup) ((ViewGroup) page.findViewById(R.id.content_panel)).getChildAt(0);
		return ((TextView) item.getChildAt(2)).getText().toString();
	}

	@Test
	public void tasksDownloadPauseContinueAndDelete() throws Exception {
		// A PAUSE task at 0 of 32 shows 继续. One click switches the label to 暂停 and moves progress
		// off 0%; two more clicks pause and resume, after which the task runs to the end and shows
		// 播放.
		F4KDownManagerActivity page = open("f102_1\tf102_1\t102\t警察故事\tPAUSE\t0\t32");
		TextView play = button(page, 0, R.id.play_bt);
		assertEquals("继续", play.getText().toString());
		play.performClick();
		StandIns.waitFor(() -> "暂停".equals(button(page, 0, R.id.play_bt).getText().toString()));
		StandIns.waitFor(() -> !progress(page).startsWith("0%"));
		button(page, 0, R.id.play_bt).performClick();
		StandIns.waitFor(() -> "继续".equals(button(page, 0, R.id.play_bt).getText().toString()));
		button(page, 0, R.id.play_bt).performClick();
		// A longer wait is allowed here for the rest of the download to arrive after resuming.
		StandIns.waitFor(20, () -> "播放".equals(button(page, 0, R.id.play_bt).getText().toString()));
		assertEquals("100%  0KB/s", progress(page));
		// The finished line keeps its other fields, with state FINISH and 32 of 32, and ends with
		// a newline.
		assertEquals("f102_1\tf102_1\t102\t警察故事\tFINISH\t32\t32\n", new String(Files.readAllBytes(new File(storage, "4k/download.status").toPath()), StandardCharsets.UTF_8));

		button(page, 0, R.id.remove_bt).performClick();
		// Removal asks for confirmation. Only after the positive button does the row disappear and
		// the status file become empty.
		ShadowDialog.getLatestDialog().findViewById(com.mirono.epgfor4k.R.id.positiveButton).performClick();
		StandIns.waitFor(() -> ((ViewGroup) page.findViewById(R.id.content_panel)).getChildCount() == 0);
		assertEquals("", new String(Files.readAllBytes(new File(storage, "4k/download.status").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void finishedFreeFilmPlaysLocallyAndAPaidOneAsksForRenewal() throws Exception {
		File dir = new File(storage, "4k");
		dir.mkdirs();
		// Only the free film's media file is written, 32 bytes as its line records.
		Files.write(new File(dir, "f102_1.mp4").toPath(), new byte[32]);
		F4KDownManagerActivity page = open("f102_1\tf102_1\t102\t警察故事\tFINISH\t32\t32",
				"f101_1\tf101_1\t101\t速度与激情\tFINISH\t32\t32");
		button(page, 0, R.id.play_bt).performClick();
		Intent local = StandIns.started();
		assertEquals(MironoPlayerActivity.class.getName(), local.getComponent().getClassName());
		MironoPlayerActivity player = Robolectric.buildActivity(MironoPlayerActivity.class, local).setup().get();
		StandIns.surfaces(player.getWindow().getDecorView());
		// the film plays: its time advances
		StandIns.waitFor(() -> StandIns.time(player) > 0);
		// The second row's film needs renewal, so its play button raises a dialog with the renewal
		// message.
		button(page, 1, R.id.play_bt).performClick();
		StandIns.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			View msg = dialog == null ? null : dialog.findViewById(R.id.msg);
			return msg != null && "此影片已超过观看期限,请续费观看".equals(((TextView) msg).getText().toString());
		});
	}

	@Test
	public void withoutStorageThePageSaysSo() throws Exception {
		// Without open(), no 4k folder or status file exists under the storage root. The page must
		// show its storage dialog and list no rows.
		F4KDownManagerActivity page = Robolectric.buildActivity(F4KDownManagerActivity.class).setup().get();
		StandIns.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			View msg = dialog == null ? null : dialog.findViewById(R.id.msg);
			return msg != null && "您的存储不存在,请检查您的储存".equals(((TextView) msg).getText().toString());
		});
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.content_panel)).getChildCount());
	}
}
