/*
 * Checks how the app starts. launch() resolves the launcher Intent through the package manager,
 * asserts that it lands on RecommendActivity and builds it. One test compares the home's widgets
 * with MovieManager's recommended films and Union, one sends BOOT_COMPLETED and waits on
 * ProxyManager, and one stops the content server and looks for the failure toast. The content
 * server is started again in a finally block, so later tests find it running even when the
 * assertions fail.
 */
package com.mirono.epg.view.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.mirono.epg.StandIns;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.movies.Union;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epgfor4k.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the boot's authentication and agent, and the home from the launcher. */
public class RecommendActivityTest extends StandIns {

	/**
	 * Queries ACTION_MAIN with CATEGORY_LAUNCHER, limited to the app's own package; get(0) throws
	 * when the manifest declares no launcher, which fails the test there.
	 */
	private static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(RecommendActivity.class.getName(), launcher.activityInfo.name);
		return Robolectric.buildActivity(RecommendActivity.class, main).setup().get();
	}

	@Test
	public void homeShowsTheCatalogueAndOpensRankAndDetail() throws Exception {
		AuthManager.GetInstance().startAuth();
		Activity home = launch();
		RecommendWatchFocusView watchFocus = home.findViewById(R.id.recommend_view);
		BaseMovieItemView big = (BaseMovieItemView) watchFocus.getChildAt(0);
		// The big item is filled asynchronously and stays null until then.
		StandIns.waitFor(() -> big.getData() != null);
		List<Film> films = MovieManager.GetInstance().getRecommendMovies();
		assertEquals(films.get(0).getMid(), big.getData().getMid());
		// Focusing the third small item (index 2) is enough to swap the big item to films.get(2);
		// no click is needed.
		View small = ((ViewGroup) watchFocus.getChildAt(1)).getChildAt(2);
		small.requestFocus();
		assertEquals(films.get(2).getMid(), big.getData().getMid());

		Union union = MovieManager.GetInstance().getUnion();
		RecommendItemBaseView rank = home.findViewById(ID.RecommendActivity.TOP_RANK_ID);
		assertEquals(union.getRankList().get(0).getName(), rank.text2.getText().toString());
		RecommendItemBaseView tv = home.findViewById(R.id.recommend_tv);
		assertEquals(union.getChannelList().get(0).getName(), tv.text2.getText().toString());
		RecommendTopicView topic = home.findViewById(R.id.recommend_topic);
		assertEquals(union.getTopicCount() + "个", topic.text2.getText().toString());

		View navigation = home.findViewById(R.id.recommend_navigation_m);
		List<String> categories = new ArrayList<String>();
		// The navigation bar fills later. The list is cleared on every poll because texts() adds
		// into it, and the wait ends once "电视剧" shows; the first five are then checked in order.
		StandIns.waitFor(() -> {
			categories.clear();
			texts(navigation, categories);
			return categories.contains("电视剧");
		});
		assertEquals(Arrays.asList("优朋TV", "电影", "综艺", "生活", "电视剧"), categories.subList(0, 5));

		// Clicking the small item opens the detail of the film it shows, and clicking the rank
		// item opens RankActivity.
		small.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(films.get(2).getMid(), detail.getStringExtra("intentMid"));
		rank.performClick();
		assertEquals(RankActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bootAuthenticatesAndStartsTheAgentThroughItsLauncher() throws Exception {
		// Stopping the agent first makes isProxyRunning false, so the later wait proves that the
		// boot broadcast itself started it; the agent is stopped again at the end and the test
		// waits until it is down.
		ProxyManager.GetInstance().exitProxy();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		StandIns.waitFor(() -> ProxyManager.GetInstance().isProxyRunning());
		assertNotNull(AuthManager.GetInstance().getUser());
		ProxyManager.GetInstance().exitProxy();
		StandIns.waitFor(() -> !ProxyManager.GetInstance().isProxyRunning());
	}

	@Test
	public void homeSaysLoadFailedWhenTheContentServerIsDown() throws Exception {
		// The content server goes down before authentication and launch, so the home's load fails:
		// the common_get_data_fail toast appears and the logo stays on screen.
		StandIns.content.stop(0);
		try {
			AuthManager.GetInstance().startAuth();
			Activity home = launch();
			StandIns.waitFor(() -> home.getString(R.string.common_get_data_fail).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(home.findViewById(R.id.recommend_logo).isShown());
		} finally {
			StandIns.startContent();
		}
	}
}
