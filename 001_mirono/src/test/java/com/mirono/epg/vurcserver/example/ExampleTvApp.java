/*
 * Runs a TV-side activity under Robolectric and answers the phones' requests with fixed replies.
 * The test method binds a real VurcService instance into the shadow application and then builds
 * the activity. The activity's onCreate starts the server and registers a receiver for TARGET
 * broadcasts. Each broadcast carries the phone's wrapped message in the "data" extra and the
 * sender's address in "ip". The receiver unwraps the body, and answer sends it on to login,
 * getFavoriteList or a volume broadcast, while the test keeps draining the main looper until
 * standard input ends.
 */
package com.mirono.epg.vurcserver.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.model.controller.LoginMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.epg.vurcserver.MironoVurcBaseActivity;
import com.mirono.epg.vurcserver.VurcService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * An example TV app built on MironoVurcBaseActivity, under Robolectric as StartVurc runs: it
 * starts the server with startServer(), takes the phones' messages that 001 relays to its action
 * TARGET, and answers them with the base class's calls. It runs until standard input closes. Not
 * a test: the README's command runs its main.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTvApp {
	static final String TARGET = "com.mirono.example.tv";

	public static void main(String[] args) {
		// Runs the @Test method below under the runner named by @RunWith, prints each failure's
		// trace, and exits with status 0 only when it passed.
		org.junit.runner.Result result = JUnitCore.runClasses(ExampleTvApp.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	public static class ExampleTvActivity extends MironoVurcBaseActivity {
		private final MironoData data = MironoData.GetInstance();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			startServer();
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The extra holds an outer ControllerMsg whose body is itself the phone's
					// request, so it is parsed here for the body and parsed again inside answer.
					answer(data.ParserControllerMsg(intent.getStringExtra("data")).body, intent.getStringExtra("ip"));
				}
			}, new IntentFilter(TARGET), Context.RECEIVER_EXPORTED);
		}

		private void answer(String message, String ip) {
			// Login requests are found by substring before any ControllerMsg parse, because they
			// go through ParserLoginMsg instead; a type other than the two below gets no answer.
			if (message.contains("<LoginInfo")) {
				LoginMsg login = data.ParserLoginMsg(message);
				login(ip, login.UserName, login.Password);
				return;
			}
			ControllerMsg request = data.ParserControllerMsg(message);
			if ("Rc_RequestFavorite".equals(request.type)) {
				// The uid is passed empty; the override below ignores every argument but ip and
				// always sends the same one-video list.
				getFavoriteList("", ip, request.pageIndex, request.pageSize);
			} else if ("Rc_VolumeControl".equals(request.type)) {
				sendBroadcastForPlayerInfo(ip, "TV_PlayerVolume", request.value);
			}
		}

		@Override
		public void getFavoriteList(String uid, String ip, String pageIndex, String pageSize) {
			sendFavoriteBroadcast(ip, "<VideoList count=\"1\"><Video videoId=\"105\" name=\"大话西游\"/></VideoList>");
		}

		@Override
		public void goIntoChannel(String parentChannel, String childChanel) {
		}

		@Override
		public boolean canDealClientRequest() {
			return true;
		}
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// the device's part: binding to VurcService, as startServer() does, reaches the service
		VurcService service = Robolectric.buildService(VurcService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VurcService.class),
				service.onBind(new Intent(app, VurcService.class)));
		// setup() runs onCreate, so the binding above must already be in place when startServer()
		// is called.
		Robolectric.buildActivity(ExampleTvActivity.class).setup();
		Thread input = new Thread(() -> {
			try {
				// read returns -1 only when standard input closes, which ends this thread and,
				// with it, the loop below.
				while (System.in.read() >= 0) {
					// the standard input only keeps the app up
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		});
		input.start();
		while (input.isAlive()) {
			// Runs the main looper's queued work, such as delivering the relayed broadcasts, on
			// this test thread; the 20 ms sleep keeps the loop from spinning, so answers can lag
			// by up to that much.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
