/*
 * Drives the app's entry points for other senders end to end under Robolectric. A broadcast
 * carrying a phone push must open the cooperation screen and, through it, the player at the pushed
 * episode. The AIDL binder is queried for values the managers derive after authentication. The
 * home navigation must either toast that the other app is missing or launch it, and then download
 * its package. The partner entry must hand off to the home screen and finish.
 */
package com.mirono.epg.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mirono.epg.LauncherApplication;
import com.mirono.epg.StandIns;
import com.mirono.epg.cooperation.aidl.MironoAIDL;
import com.mirono.epg.cooperation.aidl.MironoAIDLservice;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.player.MironoPlayerActivity;
import com.mirono.epg.player.PlayItem;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.epgfor4k.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A film pushed from a phone, the AIDL service, the other TV app and the partner entry. */
public class CooperationTest extends StandIns {
	/**
	 * Application shadow used for broadcasts, preferences and checks of started activities; it is
	 * reassigned before every test.
	 */
	private Application app;

	@Before
	public void authenticate() {
		// Authentication runs first so the receiver, the service and the screens find a user and
		// URL list on the shared AuthManager singleton.
		AuthManager.GetInstance().startAuth();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Escapes the XML special characters so a whole document can travel as text inside an outer
	 * Body element. The ampersand goes first; otherwise the ampersands of the other entities would
	 * be escaped again. For example <a x="1"/> becomes &lt;a x=&quot;1&quot;/&gt;.
	 */
	private static String escape(String xml) {
		return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A phone's push of the film at the episode, as 001's generateSendContent2TV_MultiTerminal writes it. */
	private static String push(String mid, String sid) {
		String head = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>";
		// The push is nested three deep: a Content document, escaped into a sendContent2TV
		// Message, escaped again into an outer Message whose targetName equals the broadcast
		// action. The receiver therefore has to unescape and parse twice to reach sid and filmmid.
		String content = head + "<Content sid=\"" + sid + "\" filmmid=\"" + mid + "\" playTime=\"0\" />";
		String message = head + "<Message type=\"sendContent2TV\" ip=\"192.168.1.20\"><Body>" + escape(content) + "</Body></Message>";
		return head + "<Message targetName=\"epg.vurc.action\"><Body>" + escape(message) + "</Body></Message>";
	}

	@Test
	public void pushedFilmPlaysAtItsEpisodeAndMalformedDataDoesNothing() throws Exception {

		// Truncated XML must start nothing, so the receiver has to absorb the parse failure
		// instead of crashing or opening a screen.
		app.sendBroadcast(new Intent("epg.vurc.action").putExtra("data", "<Message><Body>no").putExtra("ip", "192.168.1.20"));
		// Broadcast delivery runs on the main looper, so it is drained before checking what was
		// started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent("epg.vurc.action").putExtra("data", push("201", "2")).putExtra("ip", "192.168.1.20"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(CooperationStartActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("201", start.getStringExtra("mid"));
		// Building the cooperation activity with the captured intent runs its own start-up, and
		// that start-up is what asks for the player.
		Robolectric.buildActivity(CooperationStartActivity.class, start).setup();
		Intent played = StandIns.started();
		assertEquals(MironoPlayerActivity.class.getName(), played.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<PlayItem> items = (List<PlayItem>) played.getSerializableExtra("PlayList");
		// The player gets the whole episode list plus an Index. The item at that Index must be the
		// pushed sid, e.g. sid 2 of film 201, not simply the first episode.
		assertEquals("2", items.get(played.getIntExtra("Index", -1)).getSid());
	}

	@Test
	public void aidlServiceAnswersFromTheManagers() throws Exception {
		// The service reads msgId from the localInfo preferences; with it set to 1 the expected
		// message count is 2.
		app.getSharedPreferences("localInfo", Context.MODE_PRIVATE).edit().putString("msgId", "1").commit();
		MironoAIDLservice service = Robolectric.buildService(MironoAIDLservice.class).create().get();
		// For a binder from the same process, asInterface returns the local implementation, so
		// these calls reach the service without marshalling.
		MironoAIDL aidl = MironoAIDL.Stub.asInterface(service.onBind(new Intent()));
		assertEquals("10001", aidl.getMironoUser().getUid());
		// Only the suffix is compared because the host and port come from the app's settings.
		assertTrue(aidl.getPortalUrl().endsWith("/portal?uid=10001&oemid=435&hid=TV0001&v=1.0"));
		assertEquals("0", aidl.getProviderID());
		assertEquals("2", aidl.getMessageCount());
	}

	@Test
	public void tvEntryLaunchesTheOtherAppOrSaysItIsNotInstalledAndItsPackageDownloads() throws Exception {
		// With checkActivities on, starting an activity the package manager cannot resolve throws,
		// which is what leads to the not-installed toast.
		shadowOf(app).checkActivities(true);
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		View navigation = home.findViewById(R.id.recommend_navigation_m);
		// The navigation is filled asynchronously, so the test waits until it is focusable and has
		// a second child.
		StandIns.waitFor(() -> navigation.isFocusable() && ((android.view.ViewGroup) navigation).getChildCount() > 1);
		// Focus is requested repeatedly until it holds and the second child is shown, since the
		// centre key acts on the focused entry.
		StandIns.waitFor(() -> {
			navigation.requestFocus();
			return navigation.hasFocus() && ((android.view.ViewGroup) navigation).getChildAt(1).isShown();
		});
		navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals("未安装优朋台", ShadowToast.getTextOfLatestToast());

		ComponentName tv = new ComponentName("com.mirono.magictv", "com.mirono.magictv.view.PlayerActivity");
		// Registering the activity with a MAIN/LAUNCHER filter makes the other app resolvable, so
		// the same key press now starts it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(tv);
		android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(tv, launcher);
		navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(tv, shadowOf(home).getNextStartedActivity().getComponent());

		// Checks are turned off again so the install intent can be recorded even though nothing is
		// registered to handle it.
		shadowOf(app).checkActivities(false);
		MagicTVManager.downloadMagicTV(home);
		// Confirming the dialog starts the download. The next intent from StandIns.started must
		// view the package-archive type, and the saved file must not be empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		File apk = new File(LauncherApplication.GetInstance().getFilePath(), "MagicTV.apk");
		Intent install = StandIns.started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void partnerEntryOpensTheHome() {
		// setup runs the create-start-resume chain. During that chain the entry starts the home
		// screen with is4K set to 1 and finishes itself.
		Activity entry = Robolectric.buildActivity(CooperForTclActivity.class).setup().get();
		Intent home = shadowOf(entry).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("is4K", 0));
		assertTrue(entry.isFinishing());
	}
}
