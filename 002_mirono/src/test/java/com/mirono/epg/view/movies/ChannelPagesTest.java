/*
 * Drives the channel activities end to end under Robolectric, each test building a page from an
 * Intent that carries the navigation category found by name. It then waits with StandIns.waitFor
 * until the film grid, which loads asynchronously, shows the expected count, and sends D-pad keys
 * or clicks. The result is checked through the next started Intent, the texts on screen or the
 * shared TransScreenManager singleton. A started activity is never launched by Robolectric itself,
 * so each follow-on page is built by hand from the recorded Intent.
 */
package com.mirono.epg.view.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.epg.StandIns;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.live.LiveActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epg.view.movies.zy.ZYActivity;
import com.mirono.epg.view.movies.zy.ZYFilmListActivity;
import com.mirono.epgfor4k.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The channel, film list, live, rank and detail pages against stubs' catalogue. */
public class ChannelPagesTest extends StandIns {

	/**
	 * Runs before every test, so each page below is built only after AuthManager.startAuth has
	 * been called on the shared singleton.
	 */
	@Before
	public void authenticate() {
		AuthManager.GetInstance().startAuth();
	}

	/**
	 * Scans NavigationManager's main categories for an exact name match and addresses page inside
	 * package com.mirono.epgfor4k, with the FilmClass as the "navigation" extra. A missing name
	 * fails the test with an AssertionError that carries that name.
	 */
	private static Intent channel(Class<? extends Activity> page, String name) {
		for (FilmClass c : NavigationManager.GetInstance().getMainCategoryList()) {
			if (name.equals(c.getFilmClassName())) {
				return new Intent().setClassName("com.mirono.epgfor4k", page.getName()).putExtra("navigation", c);
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Collects the title texts under R.id.movie_list; the size of this list is what the tests poll
	 * to tell which page of the grid has loaded.
	 */
	private static List<String> films(Activity page) {
		return texts(page.findViewById(R.id.movie_list), ID.MovieView.TITLE_ID);
	}

	@Test
	public void varietyChannelPagesJumpsAndOpensAProgramme() throws Exception {
		// The tests expect this channel to hold five programmes at four a page: the first page
		// shows 4 and reads "1/2页", and pressing right on the last item of the first row turns to
		// page two, which shows the remaining 1.
		ZYActivity zy = Robolectric.buildActivity(ZYActivity.class, channel(ZYActivity.class, "综艺")).setup().get();
		StandIns.waitFor(() -> films(zy).size() == 4);
		assertEquals("1/2页", texts(zy.findViewById(R.id.movie_page), ID.MoviePageNavigator.CURRENT_PAGE_ID).get(0));
		// Child 1 of the list is the grid, child 0 of the grid is its first row, and child 3 is
		// that row's fourth and last item.
		ViewGroup grid = (ViewGroup) ((ViewGroup) zy.findViewById(R.id.movie_list)).getChildAt(1);
		View last = ((ViewGroup) grid.getChildAt(0)).getChildAt(3);
		last.requestFocus();
		StandIns.key(last, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.waitFor(() -> films(zy).size() == 1);

		// A digit key opens the page-jump dialog with that digit already in its input; Enter there
		// jumps to page 1, so the grid goes back to four films.
		zy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
		Dialog jump = ShadowDialog.getLatestDialog();
		View input = jump.findViewById(ID.MoviePageNavigator.PAGE_INPUT_ID);
		assertEquals("1", ((TextView) input).getText().toString());
		StandIns.key(input, KeyEvent.KEYCODE_ENTER);
		StandIns.waitFor(() -> films(zy).size() == 4);

		// Right then centre on the programme navigator starts ZYFilmListActivity, passing the
		// channel's name as "parentTitle".
		View programs = zy.findViewById(R.id.movie_program_navigator);
		programs.requestFocus();
		StandIns.key(programs, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(programs, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent list = shadowOf(zy).getNextStartedActivity();
		assertEquals(ZYFilmListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("综艺", list.getStringExtra("parentTitle"));

		// Built from the recorded Intent; the rows take focus once loaded, so waiting on hasFocus
		// marks the list as ready.
		ZYFilmListActivity programme = Robolectric.buildActivity(ZYFilmListActivity.class, list).setup().get();
		View rows = programme.findViewById(R.id.zy_list);
		StandIns.waitFor(() -> rows.hasFocus());
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			// Child 0 of each row holds its title.
			titles.add(((TextView) ((ViewGroup) ((ViewGroup) rows).getChildAt(i)).getChildAt(0)).getText().toString());
		}
		assertEquals(Arrays.asList("天天向上", "鲁豫有约", "艺术人生"), titles);
		// Down to the second row, right onto its action and centre to press it; the wait then
		// requires mid "205" to become a favourite in TransScreenManager.
		StandIns.key(rows, KeyEvent.KEYCODE_DPAD_DOWN);
		StandIns.key(rows, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(rows, KeyEvent.KEYCODE_DPAD_CENTER);
		StandIns.waitFor(() -> TransScreenManager.GetInstance().isFavorite("205"));
	}

	@Test
	public void filterSearchesInTheChannelAndSaysWhenNothingMatches() throws Exception {
		ZYActivity zy = Robolectric.buildActivity(ZYActivity.class, channel(ZYActivity.class, "综艺")).setup().get();
		StandIns.waitFor(() -> films(zy).size() == 4);
		// The filter dialog counts as ready only once its content view's first child is a
		// LogoView.FindCatView, since getLatestDialog may still be an older dialog.
		zy.findViewById(ID.LogoView.FIND_ID).performClick();
		StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null
				&& ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof LogoView.FindCatView);
		Dialog filter = ShadowDialog.getLatestDialog();
		ViewGroup panel = (ViewGroup) ((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0);
		// Child 2 of the panel is a choice row: two steps right and centre pick an entry, and the
		// click on child 1 of child 4 runs the search, which leaves three programmes and sets the
		// category label.
		View type = panel.getChildAt(2);
		type.requestFocus();
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(type, KeyEvent.KEYCODE_DPAD_CENTER);
		((ViewGroup) panel.getChildAt(4)).getChildAt(1).performClick();
		StandIns.waitFor(() -> films(zy).size() == 3);
		assertEquals("访谈", ((TextView) zy.findViewById(ID.LogoView.CATEGORY_ID)).getText().toString());

		// Reopening shows the same dialog object, so panel still points at its live rows.
		zy.findViewById(ID.LogoView.FIND_ID).performClick();
		StandIns.waitFor(() -> ShadowDialog.getLatestDialog() == filter && filter.isShowing());
		// Adding a choice in row 1 leaves nothing that matches, so a new dialog with R.id.title
		// shows movie_get_search_fail.
		View area = panel.getChildAt(1);
		area.requestFocus();
		StandIns.key(area, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(area, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(area, KeyEvent.KEYCODE_DPAD_CENTER);
		((ViewGroup) panel.getChildAt(4)).getChildAt(1).performClick();
		StandIns.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
		assertEquals(zy.getString(R.string.movie_get_search_fail),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void lifeChannelOpensTheLivePageOfAProgramme() throws Exception {
		ZYActivity life = Robolectric.buildActivity(ZYActivity.class, channel(ZYActivity.class, "生活")).setup().get();
		View programs = life.findViewById(R.id.movie_program_navigator);
		// This channel shows two programmes; right then centre starts LiveActivity for a result,
		// with "index" 1 for the chosen position.
		StandIns.waitFor(() -> films(life).size() == 2);
		StandIns.key(programs, KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.key(programs, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent live = shadowOf(life).getNextStartedActivityForResult().intent;
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(1, live.getIntExtra("index", 0));
		LiveActivity page = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
		// The live page is ready once its program list holds exactly the one expected title.
		StandIns.waitFor(() -> texts(page.findViewById(R.id.program_list), ID.MovieView.TITLE_ID).equals(Arrays.asList("远方的家")));
	}

	@Test
	public void filmChannelRankAndDetail() throws Exception {
		MovieActivity movies = Robolectric.buildActivity(MovieActivity.class, channel(MovieActivity.class, "电影")).setup().get();
		StandIns.waitFor(() -> films(movies).size() == 4);
		// Clicking the first item of the first grid row starts MovieDetailActivity.
		ViewGroup grid = (ViewGroup) ((ViewGroup) movies.findViewById(R.id.movie_list)).getChildAt(1);
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		Intent detail = shadowOf(movies).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());

		// Built with no Intent at all; the rank list holds 13 entries, and focus starts on the
		// first, whose click passes mid "105" as "intentMid".
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		StandIns.waitFor(() -> texts(rank.findViewById(R.id.rankView), R.id.rank_list_item).size() == 13);
		View first = rank.findViewById(R.id.rankView).findFocus();
		assertEquals("1. 大话西游", ((TextView) first).getText().toString());
		first.performClick();
		assertEquals("105", shadowOf(rank).getNextStartedActivity().getStringExtra("intentMid"));

		MovieDetailActivity page = Robolectric.buildActivity(MovieDetailActivity.class,
				new Intent().putExtra("intentMid", "105")).setup().get();
		// The detail loads asynchronously, so the wait on a non-empty detail_num comes before the
		// content and count are checked.
		StandIns.waitFor(() -> ((TextView) page.findViewById(R.id.detail_num)).getText().length() > 0);
		assertTrue(((TextView) page.findViewById(R.id.detail_content)).getText().toString().startsWith("大话西游"));
		assertEquals("1集", ((TextView) page.findViewById(R.id.detail_num)).getText().toString());
	}
}
