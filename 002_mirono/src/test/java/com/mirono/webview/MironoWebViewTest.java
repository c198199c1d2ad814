/*
 * Builds MironoWebView in a bare Activity and calls its WebViewClient's shouldOverrideUrlLoading
 * directly. The shadow's last loaded URL shows that a missing file and an unreachable port give
 * the bundled error page, while the page on port 8090 loads. The "Android" JavaScript bridge is
 * then called directly for stored values and GET and POST fetches. Reflection checks that exactly
 * the public methods without a Context parameter carry @JavascriptInterface.
 */
package com.mirono.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mirono.epg.StandIns;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web view: pages it can reach load, others show the error page, and pages reach the bridge. */
public class MironoWebViewTest extends StandIns {

	@Test
	public void loadsReachablePagesShowsTheErrorPageAndBridgesJavaScript() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MironoWebView web = new MironoWebView(activity);
		String page = "http://127.0.0.1:8090/adpage?amid=1";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///none.html");
		// Loading is checked by polling, since the error page may be loaded only after the attempt
		// fails.
		StandIns.waitFor(() -> "file:///android_asset/themes/error.html".equals(shadowOf(web).getLastLoadedUrl()));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
		StandIns.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/none");
		StandIns.waitFor(() -> "file:///android_asset/themes/error.html".equals(shadowOf(web).getLastLoadedUrl()));

		JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android");
		bridge.spPutMaps("epg", "volume", "7");
		assertEquals("7", bridge.spGetString("epg", "volume"));
		assertTrue(bridge.getContent(page, null, "get").contains("<h2>互动广告</h2>"));
		assertTrue(bridge.getContent("http://127.0.0.1:8090/report", "page=1", "post").contains("<ResultText>ok</ResultText>"));
		// For each declared method, being public with no Context parameter must equal having the
		// annotation; the method's name is the failure message.
		for (Method method : JavaScriptInterface.class.getDeclaredMethods()) {
			boolean fromPages = java.lang.reflect.Modifier.isPublic(method.getModifiers())
					&& !java.util.Arrays.asList(method.getParameterTypes()).contains(android.content.Context.class);
			assertEquals(method.getName(), fromPages, method.isAnnotationPresent(JavascriptInterface.class));
		}
		// The error page asset must exist and be non-empty.
		assertTrue(activity.getAssets().open("themes/error.html").available() > 0);
	}
}
