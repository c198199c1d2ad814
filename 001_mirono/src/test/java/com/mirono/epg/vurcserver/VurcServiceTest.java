/*
 * Drives the remote-control service as a phone would. The service is started from the boot
 * broadcast and reached over TCP on SERVER_PORT, where each message is one newline-ended line. UDP
 * sockets bound to the phone ports catch its datagrams. The service's work on the main looper runs
 * only when the looper is idled, so the helpers idle it while polling. Effects are checked through
 * the log, the window manager and the broadcasts the app sent. tearDown destroys the service and
 * restores the version-check time.
 */
package com.mirono.epg.vurcserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The remote-control service as the boot broadcast starts it, driven by a phone over TCP and UDP.
 */
@RunWith(RobolectricTestRunner.class)
public class VurcServiceTest {

	private final MironoData data = MironoData.GetInstance();
	private MironoApp app;
	private ServiceController<VurcService> service;
	private Socket phone;
	private BufferedReader fromTv;

	@Before
	public void setUp() throws Exception {
		app = (MironoApp) RuntimeEnvironment.getApplication();
		// no version check while the service runs here: VersionUpdateTest covers it
		MironoApp.VersionUpdateInfo.beforeInstallTime = Long.MAX_VALUE;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VurcService.class.getName(), started.getComponent().getClassName());
		// The service is only created, not given a start command; connect then retries, since the
		// port may not yet be listening when create returns.
		service = Robolectric.buildService(VurcService.class, started).create();
		phone = connect();
		fromTv = new BufferedReader(new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() throws Exception {
		// service is null when the test has already destroyed it.
		if (service != null) {
			service.destroy();
		}
		phone.close();
		// Restored to 0 so later tests, such as VersionUpdateTest, see the default.
		MironoApp.VersionUpdateInfo.beforeInstallTime = 0;
	}

	private static Socket connect() throws Exception {
		// A refused connection is retried every 50 ms and rethrown on the 102nd failure, after
		// about 5 s.
		for (int i = 0;; i++) {
			try {
				return new Socket("127.0.0.1", VurcConstants.SERVER_PORT);
			} catch (java.net.ConnectException e) {
				if (i > 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds 25 ms apart, about 5 s.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private void send(String line) throws Exception {
		OutputStream out = phone.getOutputStream();
		// The newline ends the message, since the service reads the stream line by line.
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** The next line the phone reads, running the main looper while the TV answers. */
	private String receive() throws Exception {
		// The 50 ms timeout hands control back to the loop so it can idle the main looper between
		// reads; there are 200 tries, about 10 s.
		phone.setSoTimeout(50);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				return fromTv.readLine();
			} catch (java.net.SocketTimeoutException e) {
				// not yet
			}
		}
		throw new AssertionError("no answer from the TV");
	}

	private static boolean logged(String tag, String text) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void deviceInfoRequestIsAnswered() throws Exception {
		// An unparseable line comes first; the service must skip it and still answer the next
		// line.
		send("not a message");
		send(data.generateRequestDeviceInfo_MultiTerminal());
		ResponseMsg reply = data.ParserResponseMsg(receive());
		assertEquals("deviceInfo", reply.value);
		DeviceInfoMsg device = data.ParserDeviceInfo(reply.body);
		assertEquals("TV", device.type);
	}

	@Test
	public void keysAreInjected() throws Exception {
		send(data.generateDirectonKeyInfoUp_MultiTerminal());
		send(data.generateEnterOrBackInfoEnter_MultiTerminal());
		send(data.generateSendKeyCodeInfo_MultiTerminal("5"));
		send(data.generatePageIndexChangedInfoPageDown_MultiTerminal("com.vurc.system"));
		// Page-down is sent last, so once it is logged the earlier keys are checked without
		// waiting.
		waitFor(() -> logged("SendKeyEventThread", "inject key " + KeyEvent.KEYCODE_PAGE_DOWN));
		assertTrue(logged("SendKeyEventThread", "inject key " + KeyEvent.KEYCODE_DPAD_UP));
		assertTrue(logged("SendKeyEventThread", "inject key " + KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(logged("SendKeyEventThread", "inject key " + KeyEvent.KEYCODE_5));
	}

	@Test
	public void pointerMovesTheCursorAndTouches() throws Exception {
		// The cursor is the first view the service added to the window manager.
		ImageView cursor = (ImageView) ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(WindowManager.class))).getViews().get(0);
		int width = app.getResources().getDisplayMetrics().widthPixels;
		// The phone screen is 100 by 400. The cursor goes to x 50 and then moves by 10, so it ends
		// at 60 of 100 on the phone.
		send(data.generateSendPointerCoordInfo_MultiTerminal(50, 100, 100, 400));
		send(data.generateSendPointerDownInfo_MultiTerminal(0, 0, 100, 400));
		send(data.generateSendPointerOffsetInfo_MultiTerminal(10, 0, 100, 400));
		send(data.generateSendPointerUpInfo_MultiTerminal(0, 0, 100, 400));
		// The up event is sent last, so its log entry means the earlier pointer events have been
		// handled.
		waitFor(() -> logged("SendKeyEventThread", "ACTION_UP"));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) cursor.getLayoutParams();
		// The x position scales from phone to TV width: on a 480-pixel-wide display, 480 * 60 /
		// 100 = 288.
		assertEquals(width * 60 / 100, params.x);
		assertEquals(View.VISIBLE, cursor.getVisibility());
		assertTrue(logged("SendKeyEventThread", "ACTION_HOVER_MOVE"));
		assertTrue(logged("SendKeyEventThread", "ACTION_DOWN"));
		assertTrue(logged("SendKeyEventThread", "ACTION_MOVE"));

		send(data.generateSendMultiTouchDownInfo_MultiTerminal(10, 10, 20, 20, 100, 400));
		send(data.generateSendMultiTouchUpInfo_MultiTerminal(10, 10, 20, 20, 100, 400));
		// The pointer-up is sent after the pointer-down, so the down is checked without waiting.
		waitFor(() -> logged("SendKeyEventThread", "ACTION_POINTER_UP"));
		assertTrue(logged("SendKeyEventThread", "ACTION_POINTER_DOWN"));
	}

	@Test
	public void otherTargetsAreRelayed() throws Exception {
		// The target is not com.vurc.system, so the service relays the line instead of handling
		// it.
		String line = data.generateSearchWordInfo_MultiTerminal("film", VurcConstants.VURCBroadcasterAction.EPG_VURC_ACTION);
		send(line);
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "epg.vurc.action".equals(i.getAction())));
		Intent relayed = shadowOf(app).getBroadcastIntents().stream().filter(i -> "epg.vurc.action".equals(i.getAction())).findFirst().get();
		// The relayed broadcast carries the raw line unchanged, plus the address of the phone that
		// sent it.
		assertEquals(line, relayed.getStringExtra("data"));
		assertEquals("127.0.0.1", relayed.getStringExtra("ip"));
	}

	@Test
	public void tvAppRepliesReachThePhone() throws Exception {
		// The test binds the UDP port where the service sends player info, to stand in for the
		// phone.
		try (DatagramSocket udpPhone = new DatagramSocket(VurcConstants.UDP_SERVER_PORT)) {
			udpPhone.setSoTimeout(5000);
			// The device-info exchange runs first and its reply is discarded, so the next receive
			// reads the favorites reply.
			send(data.generateRequestDeviceInfo_MultiTerminal());
			receive();
			// A TV app's reply sent through sendBroadcast reaches the phone over the TCP
			// connection.
			new UIFocusControllerHelper().sendBroadcast("127.0.0.1", data.generateResponseMsgInfoTvFavoriteInfo("list"));
			assertEquals("TV_Favorite", data.ParserResponseMsg(receive()).value);

			// Player info reaches the phone as a UDP datagram rather than a TCP line.
			new UIFocusControllerHelper().sendBroadcastForPlayerInfo("127.0.0.1", "TV_PlayerVolume", "7");
			shadowOf(Looper.getMainLooper()).idle();
			DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
			udpPhone.receive(packet);
			String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			assertEquals("TV_PlayerVolume", data.ParserResponseMsg(message).type);
		}
	}

	@Test
	public void udpSearchIsAnswered() throws Exception {
		// The search reply is sent to the phone's discovery port, so the test binds that port to
		// catch it.
		try (DatagramSocket udpPhone = new DatagramSocket(VurcConstants.UDP_PHONE_FIND_DEVICE_PORT)) {
			udpPhone.setSoTimeout(5000);
			byte[] search = data.generateRequestDeviceInfo_MultiTerminal().getBytes(StandardCharsets.UTF_8);
			udpPhone.send(new DatagramPacket(search, search.length, InetAddress.getLoopbackAddress(), VurcConstants.UDP_SERVER_FIND_DEVICE_PORT));
			DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
			udpPhone.receive(packet);
			ResponseMsg reply = data.ParserResponseMsg(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
			assertEquals("deviceInfo", reply.value);
		}
	}

	@Test
	public void stoppingTellsThePhonesAndFreesThePort() throws Exception {
		send(data.generateRequestDeviceInfo_MultiTerminal());
		receive();
		service.destroy();
		service = null;
		// Before closing, destroy sends each connected phone a response whose body holds the
		// systemExits message.
		ResponseMsg exit = data.ParserResponseMsg(fromTv.readLine());
		assertEquals("systemExits", data.ParserResponseMsg(exit.body).value);
		// Binding SERVER_PORT keeps failing with BindException while the service's socket is still
		// open, so the test retries for about 5 s.
		for (int i = 0;; i++) {
			try (ServerSocket port = new ServerSocket(VurcConstants.SERVER_PORT)) {
				break;
			} catch (java.net.BindException e) {
				assertTrue(i < 100);
				Thread.sleep(50);
			}
		}
	}
}
