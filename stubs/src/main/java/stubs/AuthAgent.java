/*
 * Stand-in for the vendor's local auth agent (a sign-in service that can't be had here). On
 * /query?reqinfo=... it answers: <auth/> with the device's user, let in; <urllist/> with the URL
 * list that points every server of the EPG at the content server replacement; <freetime> with
 * the free-time check of a film, not ordered unless a test has ordered it (Catalog.ordered); and
 * the playauth request with the reply that the player parses, holding the play URL (the
 * content's fid, which the agent replacement plays) and the film's ads: the whole film when it
 * is free or ordered, else a preview.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Catalog.Content;
import stubs.Catalog.Film;

public class AuthAgent {
	static final String UID = "10001";
	static final String HID = "TV0001";
	/** A film that is neither free nor ordered plays for this many seconds. */
	static final String PREVIEW_SECONDS = "360";

	public static HttpServer start(Properties props, Catalog catalog) throws IOException {
		int port = Integer.parseInt(props.getProperty("auth.port"));
		String content = "http://127.0.0.1:" + props.getProperty("content.port");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/query", exchange -> {
			String reqinfo = Main.query(exchange.getRequestURI().getRawQuery()).getOrDefault("reqinfo", "");
			String reply = answer(reqinfo, catalog, content, "http://127.0.0.1:" + port);
			Main.log("auth: " + reqinfo + (reply == null ? " -> 404" : ""));
			if (reply == null) {
				Main.reply(exchange, 404, "text/plain", new byte[0]);
			} else {
				Main.reply(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		Main.log("auth agent on " + port);
		return server;
	}

	private static String field(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1) : null;
	}

	static String answer(String reqinfo, Catalog catalog, String content, String self) {
		if (reqinfo.startsWith("<auth")) {
			return new Xml().open("response").text("status", "0").open("user").text("uid", UID).text("hid", HID)
					.text("oemid", "435").text("sid", "1").text("portal", content + "/portal").close("user")
					.close("response").toString();
		}
		if (reqinfo.startsWith("<urllist")) {
			Xml x = new Xml().open("Resource", "Version", "1");
			for (String[] url : ContentServer.urls(content)) {
				x.open("UrlList", "Key", url[0]).content(content + url[1]).close("UrlList");
			}
			return x.open("UrlList", "Key", "playauth").content(self + "/query?v=1").close("UrlList").close("Resource")
					.toString();
		}
		if (reqinfo.startsWith("<freetime")) {
			Film f = catalog.films.get(field(reqinfo, "<mid>(.*?)</mid>"));
			if (f == null) {
				return new Xml().open("response").text("status", "1").close("response").toString();
			}
			return new Xml().open("response").text("status", "0").text("viewed", "1").text("endtime", "")
					.text("order", Catalog.ordered.contains(f.mid) ? "0" : "1").text("pid", "p" + f.mid)
					.close("response").toString();
		}
		if (reqinfo.contains("\"playauth\"")) {
			Film f = catalog.films.get(field(reqinfo, "\"mid\":\"(.*?)\""));
			String sid = field(reqinfo, "\"sid\":\"(.*?)\"");
			Content played = null;
			for (Content c : f == null ? java.util.List.<Content>of() : f.contents) {
				if (c.index.equals(sid)) {
					played = c;
				}
			}
			if (played == null) {
				return new Xml().open("response").text("status", "1").text("resultdesc", "影片不存在").close("response").toString();
			}
			boolean whole = "0".equals(f.fee) || Catalog.ordered.contains(f.mid);
			Xml x = new Xml().open("response").text("reqno", "1").text("status", "0")
					.text("resultdesc", "成功").text("play_url", ContentServer.fid(f, played))
					.text("delaytime", "0").text("delaydeduct", "0").text("pid", "p" + f.mid).text("etime", "")
					.text("priview", whole ? "0" : "1").text("priviewtime", whole ? "0" : PREVIEW_SECONDS).open("adinfo");
			for (Catalog.Ad ad : f.ads) {
				// a picture is served by the content server; a video ad's media is in the film's stream
				x.open("adpos", "adcount", "1", "pos", ad.pos, "starttime", ad.starttime, "alllength", ad.alllength)
						.open("mediainfo", "amid", "a" + f.mid + ad.pos, "type", ad.type, "format", ad.format,
								"length", ad.alllength, "content", ad.content)
						.content("2".equals(ad.type) ? content + "/img/ad" + ad.pos + ".png" : ContentServer.fid(f, played))
						.close("mediainfo").close("adpos");
			}
			return x.close("adinfo").close("response").toString();
		}
		return null;
	}
}
