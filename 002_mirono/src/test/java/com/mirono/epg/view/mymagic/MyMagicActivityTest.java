/*
 * Opens the personal centre the way the logo bar does, from a RankActivity whose button's started
 * Intent is resolved through the package manager. It then drives the favourites, play history,
 * message centre, consumer centre and account panels. Data is seeded through TransScreenManager
 * before the page opens. A panel's content is read through the parent of its left navigation with
 * texts(view, 0). Replies come as dialogs, and message() reads them by picking the newest shown
 * one that has an R.id.msg.
 */
package com.mirono.epg.view.mymagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.epg.StandIns;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.player.MironoPlayerActivity;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epgfor4k.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre: its favourites and play history, and its message centre. */
public class MyMagicActivityTest extends StandIns {

	/**
	 * Runs before each test, so RankActivity and the personal centre are built after
	 * AuthManager.startAuth has been called.
	 */
	@Before
	public void authenticate() {
		AuthManager.GetInstance().startAuth();
	}

	/** The personal centre as the logo bar's button opens it. */
	private static MyMagicActivity open(int button) {
		// The button id picks which panel opens; resolveActivity checks that the recorded Intent
		// reaches MyMagicActivity even when it names no component.
		RankActivity page = Robolectric.buildActivity(RankActivity.class).setup().get();
		page.findViewById(button).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(MyMagicActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(MyMagicActivity.class, intent).setup().get();
	}

	private static List<String> films(MyMagicActivity page) {
		return texts(page.findViewById(R.id.movie_list), ID.MovieView.TITLE_ID);
	}

	/**
	 * Child 1 of the movie list is the grid; child 0 of that is its first row, and child 0 of the
	 * row is its first item.
	 */
	private static View first(MyMagicActivity page) {
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.movie_list)).getChildAt(1)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void favouritesListDeletesAndSaysWhenEmpty() throws Exception {
		// Clearing first and adding only "105" makes the expected list exactly one title.
		TransScreenManager.GetInstance().deleteAllFavorite();
		TransScreenManager.GetInstance().addFavorite("105", "大话西游", "");
		MyMagicActivity page = open(ID.LogoView.FAVORITE_ID);
		StandIns.waitFor(() -> films(page).equals(Arrays.asList("大话西游")));
		((ViewGroup) page.findViewById(R.id.bottom)).getChildAt(0).performClick();
		// After the first button of R.id.bottom, clicking the item leaves the list empty with the
		// favorite-empty hint, so that button is what makes an item click delete the item.
		first(page).performClick();
		StandIns.waitFor(() -> page.getString(R.string.mymagic_mymovie_favorite_empty)
				.equals(((TextView) page.findViewById(R.id.hint)).getText().toString()));
		assertTrue(films(page).isEmpty());
	}

	@Test
	public void historyListsAPlayedFilmAndPlaysIt() throws Exception {
		TransScreenManager.GetInstance().deleteAllResume();
		// A resume of mid "203", episode "1", at 60; the list shows the title with "  第1期" built
		// from that episode.
		TransScreenManager.GetInstance().addResume("203", "1", 60, "爸爸去哪儿", "");
		MyMagicActivity page = open(ID.LogoView.HISTORY_ID);
		StandIns.waitFor(() -> films(page).equals(Arrays.asList("爸爸去哪儿  第1期")));
		first(page).performClick();
		// Clicking a history item goes straight to MironoPlayerActivity.
		assertEquals(MironoPlayerActivity.class.getName(), StandIns.started().getComponent().getClassName());
	}

	@Test
	public void messageCentreListsOpensAndPagesThroughMessages() throws Exception {
		MyMagicActivity page = open(ID.LogoView.FAVORITE_ID);
		ViewGroup navigation = page.findViewById(ID.MyMagicActivity.NAVIGATION_ID);
		// Child 4 of the navigation opens the message centre; centre is the parent of its left
		// view, or null when that parent is not a View.
		navigation.getChildAt(4).performClick();
		View centre = page.findViewById(R.id.messagecenterleftview_id).getParent() instanceof View
				? (View) page.findViewById(R.id.messagecenterleftview_id).getParent() : null;
		StandIns.waitFor(() -> texts(centre, 0).contains("系统维护通知"));
		// Clicking the notification entry shows its first message. "Up" on the first message
		// leaves it in place, the button after "up" moves to the next message, and Back returns to
		// the message list.
		page.findViewById(R.id.messasge_notification_mainview).performClick();
		assertTrue(texts(centre, 0).contains("感谢您使用4K影视，海量高清影片等您观看。"));
		page.findViewById(R.id.messagecenterremail_up).performClick();
		assertTrue(texts(centre, 0).contains("感谢您使用4K影视，海量高清影片等您观看。"));
		View previous = page.findViewById(R.id.messagecenterremail_up);
		ViewGroup buttons = (ViewGroup) previous.getParent();
		buttons.getChildAt(buttons.indexOfChild(previous) + 1).performClick();
		assertTrue(texts(centre, 0).contains("《速度与激情》4K版已上线。"));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(texts(centre, 0).contains("新片上线"));
	}

	/** The text of the last message dialog shown. */
	private static String message() {
		// Searches newest first, so an older message dialog still showing does not mask the
		// latest; returns null when none shows.
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(R.id.msg) != null) {
				return ((TextView) shown.get(i).findViewById(R.id.msg)).getText().toString();
			}
		}
		return null;
	}

	/** Moves the focused menu down by steps and chooses the entry. */
	private static void choose(View menu, int steps) {
		// Focus goes to the menu first, so the key events move its highlight; each call starts
		// from wherever the highlight already is.
		menu.requestFocus();
		for (int i = 0; i < steps; i++) {
			StandIns.key(menu, KeyEvent.KEYCODE_DPAD_DOWN);
		}
		StandIns.key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void consumerCentreShowsTheBalanceAndRefusesRechargeAndOrders() throws Exception {
		// The balance shows 0, which is why the later order is refused.
		MyMagicActivity page = open(ID.LogoView.RECHARGE_ID);
		View centre = (View) page.findViewById(ID.MyMagicActivity.CC_LEFT_VIEW_NAVIGATION_ID).getParent();
		StandIns.waitFor(() -> texts(centre, 0).stream().anyMatch(t -> t.endsWith("余额：0元")));
		View menu = page.findViewById(ID.MyMagicActivity.CC_LEFT_VIEW_NAVIGATION_ID);
		// One step down reaches the recharge view, where card number "8888" is refused.
		choose(menu, 1);
		StandIns.waitFor(() -> page.findViewById(ID.MyMagicActivity.CC_RECHARGEVIEW_CARD_CAHRGE_ID) != null);
		((TextView) page.findViewById(R.id.number_et)).setText("8888");
		page.findViewById(ID.MyMagicActivity.CC_RECHARGEVIEW_CARD_CAHRGE_ID).performClick();
		StandIns.waitFor(() -> "充值卡无效".equals(message()));

		// Another step down lists an orderable film; confirming its order dialog fails for lack of
		// balance.
		choose(menu, 1);
		StandIns.waitFor(() -> texts(centre, 0).contains("速度与激情  5元"));
		List<String> rows = texts(centre, 0);
		assertTrue(rows.contains("订购"));
		View order = find(centre, "订购");
		order.performClick();
		StandIns.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		StandIns.waitFor(() -> "余额不足，订购失败".equals(message()));

		// A third step down shows the empty record list.
		choose(menu, 1);
		StandIns.waitFor(() -> texts(centre, 0).contains("暂无订购、充值和消费记录"));
	}

	@Test
	public void accountManagementRegistersChangesTheEmailAndResetsThePassword() throws Exception {
		MyMagicActivity page = open(ID.LogoView.ACCOUNT_ID);
		((ViewGroup) page.findViewById(ID.MyMagicActivity.NAVIGATION_ID)).getChildAt(3).performClick();
		StandIns.waitFor(() -> page.findViewById(ID.MyMagicActivity.UM_REGISTER_VIEW_FINISH_BTN) != null);
		// Both names go through the same form: "admin" is refused as an existing user and "viewer"
		// is accepted, and the lambda may use name because the loop variable is effectively final.
		for (String name : new String[] { "admin", "viewer" }) {
			((TextView) page.findViewById(R.id.name_et)).setText(name);
			((TextView) page.findViewById(R.id.pwd_et)).setText("se&cret1");
			((TextView) page.findViewById(R.id.compwd_et)).setText("se&cret1");
			page.findViewById(ID.MyMagicActivity.UM_REGISTER_VIEW_FINISH_BTN).performClick();
			StandIns.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			StandIns.waitFor(() -> ("admin".equals(name) ? "用户名已存在" : "成功").equals(message()));
		}
		// After registering, the user info shows "viewer".
		View management = (View) page.findViewById(ID.MyMagicActivity.UM_LEFT_VIEW_NAVIGATION_ID).getParent();
		StandIns.waitFor(() -> texts(management, 0).stream().anyMatch(t -> t.startsWith("用户名：viewer")));

		// The email change goes through a dialog whose input and OK button are read from the
		// latest dialog.
		page.findViewById(ID.MyMagicActivity.UM_USERINFO_EMAIL_CHANGE_BTN_ID).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("viewer@example.com");
		ShadowDialog.getLatestDialog().findViewById(ID.UserInfpDialog.UPDATE_OK_BTN_ID).performClick();
		StandIns.waitFor(() -> texts(management, 0).stream().anyMatch(t -> t.contains("邮箱：viewer@example.com")));

		// the highlight starts on the first shown item, the user info: one step down is the password
		choose(page.findViewById(ID.MyMagicActivity.UM_LEFT_VIEW_NAVIGATION_ID), 1);
		((TextView) page.findViewById(R.id.pass_et)).setText("se&cret2");
		((TextView) page.findViewById(R.id.compass_et)).setText("se&cret2");
		((View) page.findViewById(R.id.pass_et).getParent()).findViewById(R.id.ok).performClick();
		StandIns.waitFor(() -> "成功".equals(message()));
		// the page reloads the user's info after the change: the next test starts once it has
		StandIns.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.progressBar) != null));
	}
}
