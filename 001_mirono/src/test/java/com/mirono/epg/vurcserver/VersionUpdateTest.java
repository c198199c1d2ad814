/*
 * Tests the app's self-upgrade flow against the stub upgrade server. The stub server is started on
 * the port of the app's upgrade host, so the app's requests reach it. The network work runs on
 * background threads and the UI on the main looper. Tests therefore poll with waitFor and read
 * dialogs, toasts, broadcasts and started activities from Robolectric's shadows. Each test starts
 * its own server, and tearDown stops it.
 */
package com.mirono.epg.vurcserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mirono.android.client.UpAndAu.constants.AuxiliaryConstants;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.AppUpgradeAuxiliaryer;
import com.mirono.android.client.UpAndAu.upgrade.VersionUpgradeService;
import com.mirono.android.client.UpAndAu.util.UrlListUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Main;
import stubs.UpgradeServer;

/**
 * The self-upgrade from MironoApp.versionUpdate, against the upgrade server replacement of stubs
 * on the port of the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	/**
	 * Action of the broadcast sent when an update flow ends; its isExit extra is checked by
	 * updateBroadcast.
	 */
	private static final String UPDATE_ACTION = "com.mirono.android.client.AppUpdateBroadcastReceiver";
	private MironoApp app;
	private Properties props;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		app = (MironoApp) RuntimeEnvironment.getApplication();
		// The properties come from stubs.Main.load. Only upgrade.port is changed, to the port in
		// AuxiliaryConstants.Host, so the stub listens where the app sends its requests.
		props = Main.load(null);
		props.setProperty("upgrade.port", String.valueOf(new URL(AuxiliaryConstants.Host).getPort()));
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Runs the main looper until done holds; the flow's network work runs on its own threads. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds 50 ms apart, about 15 s, before the final assert fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	private boolean installPromptShown() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The install prompt is recognised by its title alone, since the update prompt and
		// progress dialog come earlier.
		return latest != null && app.getString(R.string.install_update).equals(shadowOf(latest).getTitle().toString());
	}

	private boolean updateBroadcast(boolean isExit) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The default is the opposite of isExit, so an intent without the extra never matches. For
		// isExit false, the default is true and a missing extra reads true, which is not false.
		return sent.stream().anyMatch(i -> UPDATE_ACTION.equals(i.getAction()) && i.getBooleanExtra("isExit", !isExit) == isExit);
	}

	@Test
	public void olderVersionDownloadsAndInstalls() throws Exception {
		server = UpgradeServer.start(props);
		app.versionUpdate(app, true);
		// The first dialog is the update prompt, titled update_str, with the server's introduction
		// as its message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.update_str), shadowOf(prompt).getTitle().toString());
		assertEquals(props.getProperty("upgrade.introduction"), shadowOf(prompt).getMessage().toString());
		// Accepting the prompt starts the download; the idle runs the click's main-thread work.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// the download's progress dialog comes first
		waitFor(this::installPromptShown);
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		File apk = new File(app.getFilesDir(), "MironoVurcServer.apk");
		File served = new File(props.getProperty("dir"), props.getProperty("upgrade.file"));
		// The saved APK must match the file the stub serves, byte for byte.
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(apk.toPath()));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer is an ACTION_VIEW intent for the APK's MIME type that points at the saved
		// file.
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
	}

	@Test
	public void aCheckAndADownloadCanBeRepeated() throws Exception {
		server = UpgradeServer.start(props);
		// The check URL is built directly, with the arguments as they stand, so the checker can be
		// exercised without the app flow.
		String url = UrlListUtil.getVersionCheckUrl("435", "com.mirono.RemoteControlServer", "", "1.0", "43");
		List<String> versions = new ArrayList<String>();
		AppUpgradeAuxiliaryer checker = new AppUpgradeAuxiliaryer(url, new AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack() {
			public void onError(String errorMsg) {
				versions.add(errorMsg);
			}

			public void onHasUpgrade(UpdateInfo updateInfo) {
				versions.add(updateInfo.getCurrentVersion());
			}

			public void onNOUpgrade(UpdateInfo updateInfo) {
				versions.add(updateInfo.getCurrentVersion());
			}
		});
		checker.checkVersion();
		// One checker is reused, and each checkVersion must produce exactly one callback before
		// the next starts.
		waitFor(() -> versions.size() == 1);
		checker.checkVersion();
		waitFor(() -> versions.size() == 2);
		// Both checks report the same version, so the first check leaves nothing behind that
		// changes the second.
		assertEquals(versions.get(0), versions.get(1));

		// a download that fails to be saved, then the prompt's download
		VersionUpgradeService service = new VersionUpgradeService(app, true);
		service.checkVersion(url, null, "MironoVurcServer.apk");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Saving into /dev/null as a directory fails, and that failure shows as the
		// server_stop_str toast.
		service.gotoDownLoad(AuxiliaryConstants.Host + "/download/" + new File(props.getProperty("upgrade.file")).getName(), "/dev/null", "x.apk");
		waitFor(() -> app.getString(R.string.server_stop_str).equals(ShadowToast.getTextOfLatestToast()));
		// The prompt from the earlier check still works after the failed download and leads on to
		// installing.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(this::installPromptShown);
	}

	@Test
	public void latestVersionPromptsNothing() throws Exception {
		server = UpgradeServer.start(props);
		// Marking the installed version as the server's latest makes the check find no upgrade.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
				props.getProperty("upgrade.latestVersion");
		app.versionUpdate(app, true);
		waitFor(() -> updateBroadcast(false));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// No dialog appears, only the no-upgrade toast.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		// the flow has ended: a later check asks again
		app.versionUpdate(app, true);
		// A second end-of-flow broadcast, two in total, shows the second check ran to the end.
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().filter(i -> UPDATE_ACTION.equals(i.getAction())).count() == 2);
	}

	@Test
	public void serverDownShowsTheError() throws Exception {
		// No stub server is started here, so the check cannot reach the upgrade host.
		app.versionUpdate(app, true);
		waitFor(() -> updateBroadcast(false));
		assertEquals(app.getString(R.string.server_stop_str), ShadowToast.getTextOfLatestToast());
		// The failed check ends with isExit false only; no broadcast carries isExit true.
		assertFalse(updateBroadcast(true));
	}
}
