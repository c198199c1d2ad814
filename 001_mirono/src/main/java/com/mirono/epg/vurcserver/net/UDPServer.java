/*
 * Answers device-discovery searches from phones over UDP with the TV's device info. startServer
 * binds the discovery port and runs the receive loop on this thread. stopServer closes the socket,
 * which ends that loop. The static server field, guarded by the class lock, allows only one
 * listener at a time. Each datagram is parsed, unwrapped from its envelope if it has one, and
 * answered only when it is an Rc_RequestDeviceInfo.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Build;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.UIFocusControllerHelper;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

/**
 * Device discovery: listens on UDP_SERVER_FIND_DEVICE_PORT for a phone's search (an
 * Rc_RequestDeviceInfo message, bare or in its envelope) and answers it with the TV's device info
 * at the phone's UDP_PHONE_FIND_DEVICE_PORT, so that the phone learns where to connect.
 */
public class UDPServer extends Thread {
	private static final String TAG = "UDPServer";
	/**
	 * The running instance, or null when nothing listens; it is read and written only inside the
	 * synchronized static methods.
	 */
	private static UDPServer server;
	private final DatagramSocket socket;

	private UDPServer(DatagramSocket socket) {
		this.socket = socket;
	}

	/** Starts listening, unless it listens already. */
	public static synchronized void startServer() {
		// A second start would try to bind the same port again, so it returns while a listener
		// exists.
		if (server != null) {
			return;
		}
		try {
			// If the bind fails, for example because the port is taken, the error is printed and
			// server stays null, so a later call tries again.
			server = new UDPServer(new DatagramSocket(VurcConstants.UDP_SERVER_FIND_DEVICE_PORT));
			server.start();
			Logger.debug(TAG, "listening on " + VurcConstants.UDP_SERVER_FIND_DEVICE_PORT);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized void stopServer() {
		if (server != null) {
			// Closing the socket makes the blocking receive in run throw, and the loop then exits
			// because isClosed is true.
			server.socket.close();
			server = null;
		}
	}

	@Override
	public void run() {
		MironoData mironoData = MironoData.GetInstance();
		// The one buffer is reused for every packet; only the first getLength bytes of each packet
		// are decoded, so leftovers from a longer earlier packet are ignored.
		byte[] buffer = new byte[10240];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				ControllerMsg msg = mironoData.ParserControllerMsg(text);
				// A message with a non-empty body is treated as an envelope, and its body is
				// parsed as the message to act on.
				if (msg.body != null && msg.body.length() > 0) {
					msg = mironoData.ParserControllerMsg(msg.body);
				}
				Logger.debug(TAG, "received from " + packet.getAddress().getHostAddress() + ": " + msg.type);
				if (!"Rc_RequestDeviceInfo".equals(msg.type)) {
					continue;
				}
				byte[] reply = mironoData.generateResponseMsgInfoDeviceInfo(new UIFocusControllerHelper().getLocalIpAddress(),
						Build.ID, Build.MODEL, "BS").getBytes(StandardCharsets.UTF_8);
				// The reply goes to the sender's address but to the fixed phone port, not to the
				// packet's source port.
				socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), VurcConstants.UDP_PHONE_FIND_DEVICE_PORT));
			} catch (IOException e) {
				// After stopServer the receive fails as expected, so errors are printed only while
				// the socket is still open.
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}
}
