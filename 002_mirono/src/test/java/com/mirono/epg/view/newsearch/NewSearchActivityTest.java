/*
 * Opens the search page from the home's search button, resolves the started Intent and waits until
 * the "电影" condition exists. Tests then press keys on the on-screen keyboard or use the filter
 * tab, and read the result titles under R.id.search_movieView.
 */
package com.mirono.epg.view.newsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.epg.StandIns;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epgfor4k.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search page: opened from the logo bar, keyboard search, condition, filter tab, detail. */
public class NewSearchActivityTest extends StandIns {

	private static List<String> titles(Activity page) {
		return texts(page.findViewById(R.id.search_movieView), ID.MovieView.TITLE_ID);
	}

	/**
	 * Clicks every keyboard button whose text equals each key, in rows 1 and up; row 0 is the
	 * input line and is skipped, so its text is never matched as a key.
	 */
	private static void type(Activity page, String... keys) {
		ViewGroup keyboard = page.findViewById(R.id.keyboardView);
		for (String key : keys) {
			for (int row = 1; row < keyboard.getChildCount(); row++) {
				View button = find(keyboard.getChildAt(row), key);
				if (button != null) {
					button.performClick();
				}
			}
		}
	}

	/**
	 * Authenticates first, so the home and the search page are built after AuthManager.startAuth
	 * has run.
	 */
	private static NewSearchActivity open() throws Exception {
		AuthManager.GetInstance().startAuth();
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		home.findViewById(ID.LogoView.SEARCH_ID).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(NewSearchActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(search, 0).activityInfo.name);
		NewSearchActivity page = Robolectric.buildActivity(NewSearchActivity.class, search).setup().get();
		StandIns.waitFor(() -> find(page.findViewById(R.id.condition), "电影") != null);
		return page;
	}

	@Test
	public void keyboardSearchesByInitialsDeletesClearsAndOpensTheDetail() throws Exception {
		NewSearchActivity page = open();
		// Initials narrow the results: T gives 4, TT gives 2 and TTN gives 1; 删除 drops the last
		// letter back to 2, TTZ matches nothing and shows the search-fail toast, and 清空 empties
		// the input row.
		type(page, "T");
		StandIns.waitFor(() -> titles(page).size() == 4);
		type(page, "T");
		StandIns.waitFor(() -> titles(page).equals(Arrays.asList("泰坦尼克号", "天天向上")));
		type(page, "N");
		StandIns.waitFor(() -> titles(page).equals(Arrays.asList("泰坦尼克号")));
		type(page, "删除");
		StandIns.waitFor(() -> titles(page).size() == 2);
		type(page, "Z");
		StandIns.waitFor(() -> page.getString(R.string.movie_get_search_fail).equals(ShadowToast.getTextOfLatestToast()));
		type(page, "清空");
		assertEquals("", ((TextView) ((ViewGroup) page.findViewById(R.id.keyboardView)).getChildAt(0)).getText().toString());

		// With the "电影" condition chosen, the same initials give 3 and then 1. The click goes to
		// the title's parent item, which opens the detail with mid "109".
		find(page.findViewById(R.id.condition), "电影").performClick();
		type(page, "T");
		StandIns.waitFor(() -> titles(page).size() == 3);
		type(page, "T");
		StandIns.waitFor(() -> titles(page).equals(Arrays.asList("泰坦尼克号")));
		((View) find(page.findViewById(R.id.search_movieView), "泰坦尼克号").getParent()).performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("109", detail.getStringExtra("intentMid"));
	}

	@Test
	public void categoryTabFiltersByATypeLabel() throws Exception {
		NewSearchActivity page = open();
		// The tab's label includes its surrounding spaces, and find() needs that exact text.
		find(page.findViewById(R.id.tabView), "  检索  ").performClick();
		ViewGroup rows = page.findViewById(R.id.findCatView);
		StandIns.waitFor(() -> find(rows.getChildAt(1), "喜剧") != null);
		// Child 1 of findCatView is the row whose entry is picked by two steps right and centre;
		// the wait checks the exact list and order that choice returns.
		View type = rows.getChildAt(1);
		type.requestFocus();
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_CENTER);
		StandIns.waitFor(() -> titles(page).equals(Arrays.asList("大话西游", "唐伯虎点秋香", "人在囧途", "憨豆先生")));
	}
}
