/*
 * Replacement for the vendor's local play/download agent, the program that the EPG's asset
 * youpengagent starts: on agent.port it answers /getpid with its process id, /finish (the end of
 * a play), /play?url='<fid>' with the media file of the catalogue's content of that fid, and the
 * download tasks under /dl/ (continue, pause, delete, status: see Download); on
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
		Map<String, Download> downloads = new java.util.concurrent.ConcurrentHashMap<String, Download>();
		agent.createContext("/dl/", exchange -> {
			String call = exchange.getRequestURI().getPath().substring("/dl/".length());
			Map<String, String> q = Main.query(exchange.getRequestURI().getRawQuery());
			String fid = q.getOrDefault("fid", "");
			Download task = downloads.get(fid);
			String reply = null;
			if ("continue".equals(call)) {
				File media = file(props, catalog, fid);
				if (task == null && media != null && media.isFile()) {
					task = new Download(media, new File(q.get("path")));
					downloads.put(fid, task);
				}
				reply = task == null ? null : task.resume();
			} else if (task != null && "pause".equals(call)) {
				reply = task.pause();
			} else if (task != null && "delete".equals(call)) {
				downloads.remove(fid);
				reply = task.delete();
			} else if (task != null && "status".equals(call)) {
				reply = task.status();
			}
			Main.log("agent: dl " + call + " " + fid + " -> " + (reply == null ? "404" : reply));
			Main.reply(exchange, reply == null ? 404 : 200, "text/plain",
					reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8));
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

	/**
	 * A download task: it copies the catalogue's media file to the path that the EPG gives, a
	 * twentieth of it every 300 ms while it runs; its status is "current total bytes-a-second".
	 */
	static final class Download {
		private final File from;
		private final File to;
		private long current = 0;
		private volatile boolean running = false;

		Download(File from, File to) {
			this.from = from;
			this.to = to;
		}

		synchronized String resume() {
			if (!running && current < from.length()) {
				running = true;
				new Thread(this::copy).start();
			}
			return status();
		}

		private void copy() {
			try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(from, "r");
					java.io.RandomAccessFile out = new java.io.RandomAccessFile(to, "rw")) {
				byte[] step = new byte[(int) Math.max(1, from.length() / 20)];
				while (running && current < from.length()) {
					in.seek(current);
					int n = in.read(step, 0, (int) Math.min(step.length, from.length() - current));
					out.seek(current);
					out.write(step, 0, n);
					synchronized (this) {
						current += n;
					}
					Thread.sleep(300);
				}
			} catch (Exception e) {
				Main.log("agent: dl " + to + " failed: " + e);
			}
			running = false;
		}

		synchronized String pause() {
			running = false;
			return status();
		}

		synchronized String delete() {
			running = false;
			to.delete();
			return "0 " + from.length() + " 0";
		}

		synchronized String status() {
			long speed = running ? Math.max(1, from.length() / 20) * 1000 / 300 : 0;
			return current + " " + from.length() + " " + speed;
		}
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
