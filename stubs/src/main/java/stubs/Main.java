/*
 * stubs: starts, on loopback, the replacements and stand-ins for the servers that the two apps
 * reach and that can't be had here, on the ports of stubs.properties (see README.md).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Main {

	public static void main(String[] args) throws IOException {
		Properties props = load(args.length > 0 ? args[0] : null);
		UpgradeServer.start(props);
		try {
			Catalog catalog = new Catalog(file(props, props.getProperty("content.catalog")));
			ContentServer.start(props, catalog);
			AuthAgent.start(props, catalog);
		} catch (Exception e) {
			throw new IOException("the catalogue can't be read", e);
		}
		log("stubs started");
	}

	/**
	 * The settings: the file given, else stubs.properties in the working directory or in stubs/.
	 * Key "dir" holds the folder of the file, which relative paths in it start from.
	 */
	public static Properties load(String path) throws IOException {
		String[] tries = path != null ? new String[] {path}
				: new String[] {"stubs.properties", "stubs/stubs.properties", "../stubs/stubs.properties"};
		for (String p : tries) {
			File f = new File(p);
			if (f.isFile()) {
				Properties props = new Properties();
				try (InputStream in = new FileInputStream(f)) {
					props.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
				}
				props.setProperty("dir", f.getAbsoluteFile().getParent());
				return props;
			}
		}
		throw new IOException("no stubs.properties");
	}

	static File file(Properties props, String path) {
		return new File(props.getProperty("dir"), path);
	}

	static void log(String line) {
		System.out.println("[stubs] " + line);
	}

	/** The decoded parameters of a query string (null gives none). */
	static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** s escaped for XML text and attribute values. */
	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
