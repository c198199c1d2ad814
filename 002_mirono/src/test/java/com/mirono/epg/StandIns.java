package com.mirono.epg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.AuthAgent;
import stubs.Catalog;
import stubs.ContentServer;
import stubs.Main;

/**
 * The base of the screens' tests, on a TV's screen: stubs' auth agent and content server run for
 * each test class; the helpers wait for the app's threads and send keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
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
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A remote-control key, down and up, to the view. */
	public static void key(View view, int code) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
