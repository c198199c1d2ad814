/*
 * Replacement for the upgrade server that 001's version check asks: it answers
 * /interface/appplatform_UpdateCheck_updateCheck.htm?...&version=V with an UpdateInfo offering the
 * latest version of stubs.properties when V is older, and serves that release's file under
 * /download/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class UpgradeServer {

	public static HttpServer start(Properties props) throws IOException {
		int port = Integer.parseInt(props.getProperty("upgrade.port"));
		File file = Main.file(props, props.getProperty("upgrade.file"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/interface/appplatform_UpdateCheck_updateCheck.htm", exchange -> {
			String version = Main.query(exchange.getRequestURI().getRawQuery()).getOrDefault("version", "");
			String latest = props.getProperty("upgrade.latestVersion");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			if (compareVersions(version, latest) < 0) {
				String base = "http://127.0.0.1:" + port;
				xml.append("<UpdateInfo updateAvailabe=\"1\" currentVersion=\"").append(Main.xml(latest))
						.append("\" updateStyle=\"").append(props.getProperty("upgrade.forced", "0"))
						.append("\" fid=\"").append(Main.xml(file.getName()))
						.append("\" appSize=\"").append(file.length()).append("\">")
						.append("<DataResult resultCode=\"0\"><ResultText>有新版本</ResultText></DataResult>")
						.append("<DownloadUrl>").append(base).append("/download/").append(Main.xml(file.getName())).append("</DownloadUrl>")
						.append("<DetailUrl>").append(base).append("/</DetailUrl>")
						.append("<Introduction>").append(Main.xml(props.getProperty("upgrade.introduction", ""))).append("</Introduction>")
						.append("</UpdateInfo>");
			} else {
				xml.append("<UpdateInfo updateAvailabe=\"0\" currentVersion=\"").append(Main.xml(latest)).append("\">")
						.append("<DataResult resultCode=\"1\"><ResultText>已是最新版本</ResultText></DataResult></UpdateInfo>");
			}
			Main.log("upgrade: version " + version + " asked, latest " + latest);
			Main.reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/download/", exchange -> {
			if (!exchange.getRequestURI().getPath().equals("/download/" + file.getName())) {
				Main.reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			serveFile(exchange, file);
		});
		server.start();
		Main.log("upgrade server on " + port);
		return server;
	}

	private static void serveFile(HttpExchange exchange, File file) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
