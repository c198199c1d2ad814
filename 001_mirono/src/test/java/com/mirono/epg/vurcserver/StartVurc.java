/*
 * Starts the remote-control service the way a TV boot does, under Robolectric, and keeps it up
 * until standard input reaches end of file. The boot broadcast is delivered by idling the main
 * looper. The service intent the receiver started is then captured and built into a running
 * service. A reader thread holds the run open while the main looper keeps being idled. When that
 * thread ends, the service is destroyed.
 */
package com.mirono.epg.vurcserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the remote-control server under Robolectric, the Android host here, as a TV's boot does:
 * the boot broadcast reaches StartServiceReceiver, which starts VurcService. The main looper then
 * runs, with the log on standard output, until standard input closes; the service then stops.
 * Not a test: the README's start command runs its main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartVurc {

	public static void main(String[] args) {
		// The exit code is 0 only when the run method finished without error.
		System.exit(JUnitCore.runClasses(StartVurc.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast, so the receiver runs and records its
		// startService call.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric records started services but does not run them, so the service is built from
		// the captured intent, then created and started.
		ServiceController<VurcService> service = Robolectric.buildService(VurcService.class, started).create().startCommand(0, 1);

		Thread input = new Thread(() -> {
			try {
				// read returns -1 at end of file, which ends the thread and with it the loop
				// below.
				while (System.in.read() >= 0) {
					// the standard input only keeps the server up
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		input.start();
		// Work that the service posts to the main looper runs only when the looper is idled, so it
		// is idled every 20 ms while the server is up.
		while (input.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		service.destroy();
		// A final idle runs any work that destroy posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
