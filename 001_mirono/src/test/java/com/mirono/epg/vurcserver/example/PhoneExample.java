/*
 * Drives one TCP connection to the TV server line by line: each request is written as one line,
 * and each reply is read back as one line and parsed as a ResponseMsg. Requests for a TV app are
 * wrapped by generateRcMsgInfo with the app's target name, and the server relays them to that app.
 * The arguments reach the test through the phone.args property, one per line.
 */
package com.mirono.epg.vurcserver.example;

import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.parser.MironoData;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An example of the phone-message library at work, as a phone uses it: it asks the TV server on
 * 127.0.0.1:9819 for its device info and sends it a key; with a server reply file it reads that
 * reply; with a TV app's target name it asks that app for its favourites, logs in and changes the
 * volume, whose answer comes by UDP on 9818. The library's XML needs Android's, so it runs under
 * Robolectric. Not a test: the README's command runs its main.
 * Arguments: [category reply file] [TV app's target name]
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneExample {
	public static void main(String[] args) {
		// the test runs in Robolectric's class loader, so the arguments go by a system property
		System.setProperty("phone.args", String.join("\n", args));
		org.junit.runner.Result result = JUnitCore.runClasses(PhoneExample.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// No arguments give [""], a single empty entry, which is why the category step also checks
		// isEmpty; passing "" and then a target name skips the category but still talks to the
		// app.
		String[] args = System.getProperty("phone.args", "").split("\n");
		MironoData data = MironoData.GetInstance();
		// The UDP socket binds 9818 before any request goes out, so the volume answer cannot
		// arrive before it listens; all four resources close when the method ends.
		try (Socket tv = new Socket("127.0.0.1", 9819);
				DatagramSocket udp = new DatagramSocket(9818);
				PrintWriter out = new PrintWriter(tv.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(tv.getInputStream(), StandardCharsets.UTF_8))) {
			out.println(data.generateRequestDeviceInfo_MultiTerminal());
			// readLine blocks until the server sends a full line, so every reply read here must
			// end with a line break.
			ResponseMsg reply = data.ParserResponseMsg(in.readLine());
			System.out.println("device info: " + data.ParserDeviceInfo(reply.body));
			out.println(data.generateSendKeyCodeInfo_MultiTerminal("5"));
			System.out.println("sent key 5");
			if (args.length > 0 && !args[0].isEmpty()) {
				System.out.println("category: " + data.ParseCategory(new File(args[0])));
			}
			if (args.length > 1) {
				String app = args[1];
				out.println(data.generateRcMsgInfo(data.generateRequestFavoriteInfo(1, 10), app));
				System.out.println("favourites: " + data.ParserResponseMsg(in.readLine()));
				out.println(data.generateRcMsgInfo(data.generateLoginMsgInfo("viewer", "secret1"), app));
				System.out.println("login: " + data.ParserResponseMsg(in.readLine()));
				out.println(data.generateRcMsgInfo(data.generateVolumnControlInfo(8), app));
				// A datagram longer than 4096 bytes is cut to that size; getLength below limits
				// the decode to the bytes actually received.
				DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
				// With no answer within 10 seconds, receive throws, which fails the test and gives
				// exit status 1.
				udp.setSoTimeout(10000);
				udp.receive(packet);
				System.out.println("by UDP: " + data.ParserResponseMsg(new String(packet.getData(), 0, packet.getLength(),
						StandardCharsets.UTF_8)));
			}
		}
	}
}
