/*
 * Replacement for the vendor's local play/download agent, the program that the EPG's asset
 * youpengagent starts: on agent.port it answers /getpid with its process id, /finish (the end of
 * a play) and /play?url='<fid>' with the media file of the catalogue's content of that fid; on
 * agent.adPort it answers /correctadtime (the mid-roll ads' start times, here unchanged); a
 * request to agent.exitPort's /exit stops it.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PlayAgent {

	public static void main(String[] args) throws Exception {
		Properties props = Main.load(args.length > 0 ? args[0] : null);
		Catalog catalog = new Catalog(Main.file(props, props.getProperty("content.catalog")));
		HttpServer agent = server(Integer.parseInt(props.getProperty("agent.port")));
		agent.createContext("/getpid", exchange -> text(exchange, String.valueOf(ProcessHandle.current().pid())));
		agent.createContext("/finish", exchange -> text(exchange, "ok"));
		agent.createContext("/play", exchange -> {
			String fid = Main.query(exchange.getRequestURI().getRawQuery()).getOrDefault("url", "").replace("'", "");
			File media = file(props, catalog, fid);
			Main.log("agent: play " + fid + (media != null && media.isFile() ? "" : " -> 404"));
			if (media != null && media.isFile()) {
				Main.reply(exchange, 200, "video/mp4", Files.readAllBytes(media.toPath()));
			} else {
				Main.reply(exchange, 404, "text/plain", new byte[0]);
			}
		});
		HttpServer ads = server(Integer.parseInt(props.getProperty("agent.adPort")));
		ads.createContext("/correctadtime", exchange -> text(exchange,
				"{\"status\":\"200\",\"message\":\"ok\",\"result\":0,\"data\":[]}"));
		HttpServer exit = server(Integer.parseInt(props.getProperty("agent.exitPort")));
		exit.createContext("/exit", exchange -> {
			text(exchange, "ok");
			Main.log("agent: exit");
			agent.stop(0);
			System.exit(0);
		});
		agent.start();
		ads.start();
		exit.start();
		Main.log("agent started, pid " + ProcessHandle.current().pid());
	}

	private static File file(Properties props, Catalog catalog, String fid) {
		for (Catalog.Film f : catalog.films.values()) {
			for (Catalog.Content c : f.contents) {
				if (ContentServer.fid(f, c).equals(fid)) {
					return Main.file(props, "data/" + c.file);
				}
			}
		}
		return null;
	}

	/**
	 * Each content's fid, as its play URL names it, and the length of its media in seconds, negated
	 * when the agent has no file to play for it.
	 */
	public static Map<String, Integer> media(Properties props, Catalog catalog) {
		Map<String, Integer> media = new LinkedHashMap<String, Integer>();
		for (Catalog.Film f : catalog.films.values()) {
			for (Catalog.Content c : f.contents) {
				boolean served = Main.file(props, "data/" + c.file).isFile();
				media.put(ContentServer.fid(f, c), (served ? 1 : -1) * Integer.parseInt(c.longtime));
			}
		}
		return media;
	}

	private static HttpServer server(int port) throws IOException {
		return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	}

	private static void text(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
		Main.log("agent: " + exchange.getRequestURI());
		Main.reply(exchange, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}
}
