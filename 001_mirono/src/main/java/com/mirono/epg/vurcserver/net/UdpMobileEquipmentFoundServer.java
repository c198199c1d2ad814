/*
 * Searches for phones by broadcasting a device-info request over UDP, and logs every datagram that
 * comes back. A lazily created singleton owns one unbound socket. startServer opens that socket
 * and starts the receive loop on this thread. findDevices sends the request from the same socket,
 * so answers arrive where the loop listens. startServer has to run before findDevices.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Handler;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * The TV's search for phones: broadcasts a device-info request to the phones'
 * UDP_PHONE_FIND_DEVICE_PORT and logs each phone that answers.
 */
public class UdpMobileEquipmentFoundServer extends Thread {
	private static final String TAG = "UdpMobileEquipmentFoundServer";
	/**
	 * Created on first getInstance and never cleared, so every caller shares one socket and one
	 * thread.
	 */
	private static UdpMobileEquipmentFoundServer instance;
	private DatagramSocket socket;

	public static synchronized UdpMobileEquipmentFoundServer getInstance() {
		if (instance == null) {
			instance = new UdpMobileEquipmentFoundServer();
		}
		return instance;
	}

	/** Opens the socket that the search goes out on and the answers come back to, once. */
	public synchronized void startServer(Handler handler) {
		// A non-null socket means the thread has already started; a second Thread.start would
		// throw IllegalThreadStateException.
		if (socket != null) {
			return;
		}
		try {
			// The system picks a free local port, and phones reply to that port because it is the
			// packet's source.
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Broadcasts the search. */
	public void findDevices() {
		// socket is set only by startServer, so this call needs a successful start first.
		byte[] search = MironoData.GetInstance().generateRequestDeviceInfo().getBytes(StandardCharsets.UTF_8);
		try {
			// The limited broadcast address reaches every host on the local network segment.
			socket.send(new DatagramPacket(search, search.length, InetAddress.getByName("255.255.255.255"),
					VurcConstants.UDP_PHONE_FIND_DEVICE_PORT));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		byte[] buffer = new byte[10240];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				Logger.debug(TAG, "found device " + packet.getAddress().getHostAddress() + ": "
						+ new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
