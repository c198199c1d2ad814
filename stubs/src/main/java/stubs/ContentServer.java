/*
 * Replacement for the operator's content server that the EPG's managers reach through the URL
 * list: it answers their catalogue calls (categories, film pages, detail, ranks, union, topics,
 * search, labels, filters, related films, messages) from data/catalog.xml, computing paging and
 * filtering from each request, and keeps favourites, subscriptions and play records while it
 * runs. Account, product, order and recharge calls are billing: a plain stand-in that answers
 * unpaid (no product ordered, no balance) and refuses every order, recharge and change.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Catalog.Content;
import stubs.Catalog.Film;
import stubs.Catalog.FilmClass;

public class ContentServer {
	/** The play reports received, in order, for the logs. */
	public static final List<String> reports = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
	private final Catalog catalog;
	private final String base;

	private ContentServer(Catalog catalog, int port) {
		this.catalog = catalog;
		this.base = "http://127.0.0.1:" + port;
	}

	public static HttpServer start(java.util.Properties props, Catalog catalog) throws IOException {
		int port = Integer.parseInt(props.getProperty("content.port"));
		ContentServer content = new ContentServer(catalog, port);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String reply;
			try {
				reply = content.answer(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = null;
			}
			Main.log("content: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + (reply == null ? " -> 404" : ""));
			if (reply == null) {
				Main.reply(exchange, 404, "text/plain", new byte[0]);
			} else {
				Main.reply(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		});
		// the player's interactive ad page, and the report endpoint of its play reports
		server.createContext("/adpage", exchange -> {
			Main.log("content: GET " + exchange.getRequestURI());
			Main.reply(exchange, 200, "text/html; charset=utf-8", ("<html><body style=\"background:#26364f;color:#fff\">"
					+ "<h2>互动广告</h2><p>" + Main.xml(String.valueOf(Main.query(exchange.getRequestURI().getRawQuery())))
					+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/report", exchange -> {
			String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Main.log("content: report " + exchange.getRequestURI().getRawQuery() + " " + report);
			reports.add(report);
			Main.reply(exchange, 200, "text/xml; charset=utf-8",
					"<DataResult resultCode=\"0\"><ResultText>ok</ResultText></DataResult>".getBytes(StandardCharsets.UTF_8));
		});
		// the other TV app's package (a stand-in file) that the EPG downloads
		server.createContext("/download/", exchange -> {
			java.io.File file = Main.file(props, "data/" + new java.io.File(exchange.getRequestURI().getPath()).getName());
			Main.log("content: GET " + exchange.getRequestURI() + (file.isFile() ? "" : " -> 404"));
			if (file.isFile()) {
				Main.reply(exchange, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(file.toPath()));
			} else {
				Main.reply(exchange, 404, "text/plain", new byte[0]);
			}
		});
		server.createContext("/img/", exchange -> {
			Main.log("content: GET " + exchange.getRequestURI());
			Main.reply(exchange, 200, "image/png", picture(exchange.getRequestURI().getPath()));
		});
		server.start();
		Main.log("content server on " + port);
		return server;
	}

	/** A plain placeholder picture for the picture URLs handed out: one colour, told by the name. */
	static byte[] picture(String name) throws IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 336,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.6f));
		g.fillRect(0, 0, 240, 336);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The URL list that the auth agent hands out: each server call of the EPG, here. */
	static String[][] urls(String content) {
		return new String[][] {{"paylist", "/paylist?v=1"}, {"mirono_recommenended", "/recommend?v=1"},
				{"tv_cs_union", "/union?v=1"}, {"tv_cs_topic", "/topic?v=1"}, {"tv_cs_rank_film", "/rank?list=film"},
				{"tv_cs_rank_teleplay", "/rank?list=teleplay"}, {"tv_cs_message", "/message?v=1"},
				{"tv_cs_related", "/related?v=1"}, {"tv_cs_searchall", "/searchall?v=1"}, {"alert", "/alert?v=1"},
				{"tv_cs_account", "/account?v=1"}, {"tv_cs_product", "/product?v=1"},
				{"tv_cs_transscreen", "/transscreen/service.html?v=1"}, {"tv_cs_search_channel", "/searchchannel?v=1"},
				{"LoginAuth", "/loginauth/?v=1"}, {"UpgradeCheck", "/upgrade?v=1"}, {"mirono_topview", "/topview?v=1"},
				{"agreement", "/agreement?type=order"}, {"user_register_agreement", "/agreement?type=register"},
				{"uni_pay", "/unipay?v=1"}, {"skyworth_register", "/skyworth?v=1"}, {"skyworth_update_tel", "/skyworth?v=1"}};
	}

	private String answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = Main.query(exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		switch (path) {
		case "/paylist":
			return paylist(q);
		case "/class":
			return filmClass(catalog.classes.get(q.get("id")), q);
		case "/recommend":
			return films(sorted(f -> f.recommend), Integer.MAX_VALUE);
		case "/topview":
			return films(sorted(f -> true), 10);
		case "/rank":
			return films(sorted("teleplay".equals(q.get("list")) ? f -> "tv".equals(f.topClass().template)
					: f -> "movie".equals(f.topClass().template)), number(q.get("pagesize"), 10));
		case "/union":
			return union();
		case "/topic":
			return topics(q);
		case "/topicfilms":
			for (Catalog.Topic t : catalog.topics) {
				if (t.id.equals(q.get("id"))) {
					return filmPage(t.name, t.films, q.get("page"), q.get("pagesize"));
				}
			}
			return null;
		case "/related":
			Film of = catalog.films.get(q.get("mid"));
			return of == null ? null : movieInfo(sorted(f -> f != of && f.topClass() == of.topClass()), "1", q.get("limit"));
		case "/searchall":
			return searchAll(q);
		case "/searchchannel":
			return searchChannel(q);
		case "/message":
			return messages(number(q.get("lastid"), 0));
		case "/account":
			return account(q);
		case "/product":
			return new Xml().open("response").text("reqno", q.get("sequenceno")).text("status", "1")
					.text("resultdesc", "暂不支持支付").close("response").toString();
		case "/transscreen/service.html":
			return transScreen(q, body);
		case "/transscreen/getFavoriteStatus.html":
			Xml status = new Xml().open("FavoriteStatus");
			for (String mid : q.getOrDefault("mid", "").split(",")) {
				status.empty("Favorite", "mid", mid, "isFavorite", catalog.favorites.contains(mid) ? "1" : "0");
			}
			return status.close("FavoriteStatus").toString();
		case "/agreement":
			return "register".equals(q.get("type")) ? "用户注册协议<br />请遵守服务条款。" : "订购协议<br />订购后即可观看。";
		default:
			if (path.startsWith("/loginauth/people/user/")) {
				return userManage(path.substring("/loginauth/people/user/".length()), q);
			}
			return null;
		}
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** The films that pass, the most viewed first. */
	private List<Film> sorted(Predicate<Film> filter) {
		List<Film> list = inOrder(filter);
		list.sort(BY_VIEWS);
		return list;
	}

	private static final Comparator<Film> BY_VIEWS = Comparator.comparingInt((Film f) -> f.views).reversed();

	/** The items of page index (from 1) of size items each. */
	private static <T> List<T> page(List<T> all, int index, int size) {
		return all.subList(Math.min((index - 1) * size, all.size()), Math.min(index * size, all.size()));
	}

	private List<Film> inOrder(Predicate<Film> filter) {
		List<Film> list = new ArrayList<Film>();
		for (Film f : catalog.films.values()) {
			if (filter.test(f)) {
				list.add(f);
			}
		}
		return list;
	}

	private String image(Film f) {
		return base + "/img/" + f.mid + ".png";
	}

	private void film(Xml x, Film f) {
		FilmClass top = f.topClass();
		x.open("Film", "FilmID", f.mid, "Mid", f.mid, "Mtype", top.mtype, "Area", f.area, "Year", f.year, "FilmType", f.type(),
				"Template", top.template, "ImgUrl", image(f), "ImgUrlB", image(f), "ImgUrlZ", image(f), "Hd", "1", "Grade", "8",
				"SourceUrl", base + "/paylist?v=1&ctype=4&filmmid=" + f.mid, "ContentCount", String.valueOf(f.contents.size()),
				"ContentTrueCount", String.valueOf(f.contents.size()), "LongTime", f.contents.get(0).longtime)
				.text("FilmName", f.name).text("Actor", f.actor).text("Director", f.director).text("WatchFocus", f.focus)
				.text("Introduction", f.introduction).text("Description", f.introduction).close("Film");
	}

	/** A list of films, as FilmParser reads it. */
	private String films(List<Film> list, int limit) {
		Xml x = new Xml().open("FilmList");
		for (Film f : list.subList(0, Math.min(limit, list.size()))) {
			film(x, f);
		}
		return x.close("FilmList").toString();
	}

	/** One page of films, as FilmAndPageInfoParser reads it; pages count from 1. */
	private String filmPage(String name, List<Film> list, String page, String pageSize) {
		int size = Math.max(number(pageSize, 10), 1);
		int index = Math.max(number(page, 1), 1);
		int pages = Math.max((list.size() + size - 1) / size, 1);
		Xml x = new Xml().open("FilmClass", "FilmClassName", name, "PageCount", String.valueOf(pages), "PageIndex",
				String.valueOf(index), "SmallImgUrl", base + "/img/class.png");
		for (Film f : page(list, index, size)) {
			film(x, f);
		}
		return x.close("FilmClass").toString();
	}

	private void filmClassEntry(Xml x, FilmClass c) {
		FilmClass top = c.top();
		x.empty("FilmClass", "FilmClassID", c.id, "FilmClassName", c.name,
				"FilmCount", String.valueOf(inOrder(f -> f.in(c)).size()), "FilmClassUrl", base + "/class?id=" + c.id,
				"ChannelId", top.id, "ChannelCode", top.template, "KeyValue", top.id, "Mtype", c.mtype, "Template", c.template,
				"SmallImgUrl", base + "/img/class.png", "BigImgUrl", base + "/img/class.png");
	}

	private String classList(List<FilmClass> list) {
		Xml x = new Xml().open("FilmClassList");
		for (FilmClass c : list) {
			filmClassEntry(x, c);
		}
		return x.close("FilmClassList").toString();
	}

	/** A category's address: its sub-categories, or with a page its films. */
	private String filmClass(FilmClass c, Map<String, String> q) {
		if (c == null) {
			return null;
		}
		if (q.containsKey("page")) {
			return filmPage(c.name, inOrder(f -> f.in(c)), q.get("page"), q.get("pagesize"));
		}
		return classList(c.children);
	}

	private String paylist(Map<String, String> q) {
		String ctype = q.getOrDefault("ctype", "");
		if ("2".equals(ctype)) {
			return classList(catalog.topClasses);
		}
		if ("4".equals(ctype)) {
			Film f = catalog.films.get(q.get("filmmid"));
			return f == null ? null : detail(f);
		}
		if ("5".equals(ctype)) {
			String word = q.getOrDefault("keywords", "").toLowerCase();
			String pinyin = q.get("keypinyin");
			List<Film> found = inOrder(f -> ("1".equals(pinyin) ? f.acronym : "0".equals(pinyin) ? f.pinyin : f.name)
					.toLowerCase().contains(word));
			return filmPage(q.get("keywords"), found, q.get("page"), q.get("pagesize"));
		}
		return null;
	}

	private String detail(Film f) {
		Xml x = new Xml().open("FilmDetail").open("FilmSet");
		film(x, f);
		x.open("ContentSet", "ContentCount", String.valueOf(f.contents.size()), "ContentTrueCount", String.valueOf(f.contents.size()));
		for (Content c : f.contents) {
			x.empty("Content", "ContentName", c.name, "ContentIndex", c.index, "FilmContentID", f.mid + "_" + c.index,
					"Fid", fid(f, c), "LongTime", c.longtime, "DownUrl", base + "/media/" + c.file);
		}
		x.close("ContentSet").close("FilmSet").open("ProductSet");
		product(x, f);
		return x.close("ProductSet").close("FilmDetail").toString();
	}

	static String fid(Film f, Content c) {
		return "f" + f.mid + "_" + c.index;
	}

	/** The film's one product: free at fee 0, else bought for the film; not ordered unless a test orders it. */
	private void product(Xml x, Film f) {
		String ordered = Catalog.ordered.contains(f.mid) ? "1" : "0";
		x.empty("FilmProduct", "PortalId", "1", "Pid", "p" + f.mid, "Name", f.name, "ParentId", "0", "UsefulLife", "48",
				"SpId", "1", "Mtype", f.topClass().mtype, "Note", "单片点播", "Ptype", "1", "Fee", f.fee, "Mid", f.mid,
				"Fid", fid(f, f.contents.get(0)), "Sid", f.contents.get(0).index, "OemType", "1", "IsShare", "0",
				"StartTime", "2014-01-01 00:00:00", "StopTime", "2020-12-31 23:59:59", "CostFee", f.fee,
				"isorder", ordered, "userorder", ordered, "cancelorder", "0");
	}

	private String union() {
		List<Film> ranked = sorted(f -> true);
		Xml x = new Xml().open("Union").open("RankList", "SmallImgUrl", base + "/img/rank.png");
		for (Film f : ranked.subList(0, 3)) {
			x.open("Rank").text("FilmName", f.name).close("Rank");
		}
		x.close("RankList").open("ChannelList", "SmallImgUrl", base + "/img/tv.png");
		for (String channel : catalog.channels) {
			x.empty("Channel", "ChannelName", channel);
		}
		x.close("ChannelList").open("SubjectList", "SmallImgUrl", base + "/img/topic.png", "Count",
				String.valueOf(catalog.topics.size()));
		for (Catalog.Topic t : catalog.topics) {
			x.open("Subject").text("Title", t.name).close("Subject");
		}
		return x.close("SubjectList").close("Union").toString();
	}

	private String topics(Map<String, String> q) {
		int size = Math.max(number(q.get("pagesize"), 10), 1);
		int index = Math.max(number(q.get("page"), 1), 1);
		List<Catalog.Topic> all = catalog.topics;
		Xml x = new Xml().open("FilmClassList", "PageCount", String.valueOf(Math.max((all.size() + size - 1) / size, 1)),
				"PageIndex", String.valueOf(index), "SmallImgUrl", base + "/img/topic.png");
		for (Catalog.Topic t : page(all, index, size)) {
			x.empty("FilmClass", "FilmClassID", t.id, "FilmClassName", t.name, "FilmCount", String.valueOf(t.films.size()),
					"FilmClassUrl", base + "/topicfilms?id=" + t.id, "SmallImgUrl", base + "/img/topic.png");
		}
		return x.close("FilmClassList").toString();
	}

	/** A page of the full search's results, as MovieInfoParser reads it. */
	private String movieInfo(List<Film> list, String page, String limit) {
		int size = Math.max(number(limit, 10), 1);
		int index = Math.max(number(page, 1), 1);
		Xml x = new Xml().open("resource", "count", String.valueOf(list.size()), "page", String.valueOf(index), "pagesize",
				String.valueOf(size));
		for (Film f : page(list, index, size)) {
			x.open("movieinfo").text("mid", f.mid).text("mtype", f.topClass().mtype).text("cnname", f.name)
					.text("country", f.area).text("stype", f.type()).text("years", f.year).text("director", f.director)
					.text("actor", f.actor).text("watchfocus", f.focus).text("storyintro", f.introduction)
					.text("bigposterurl", image(f)).text("smallposterurl", image(f)).text("language", "国语")
					.text("duration", f.contents.get(0).longtime).close("movieinfo");
		}
		return x.close("resource").toString();
	}

	/** The search by pinyin acronym (pyacronym), pinyin (pyname) or name, in one channel (mtype) or all. */
	private String searchAll(Map<String, String> q) {
		String word = q.getOrDefault("keyword", "").toLowerCase();
		String field = q.getOrDefault("field", "cnname");
		FilmClass channel = catalog.classes.get(q.get("mtype"));
		List<Film> found = inOrder(f -> (channel == null || f.in(channel))
				&& ("pyacronym".equals(field) ? f.acronym.toLowerCase().startsWith(word)
						: "pyname".equals(field) ? f.pinyin.startsWith(word) : f.name.toLowerCase().contains(word)));
		return movieInfo(found, q.get("pg"), q.get("limit"));
	}

	private static Xml label(Xml x, List<String> names) {
		x.open("Label");
		for (String name : names) {
			x.text("LabelName", name);
		}
		return x.close("Label");
	}

	private static boolean any(String filter) {
		return filter == null || filter.isEmpty() || "全部".equals(filter);
	}

	/** Labels (ctype 100 the types of a channel, 102 the areas then the years) and the channel filter (ctype 2). */
	private String searchChannel(Map<String, String> q) {
		String ctype = q.getOrDefault("ctype", "");
		if ("100".equals(ctype)) {
			List<String> types = catalog.types.get(q.get("cate"));
			return types == null ? null : label(new Xml().open("LabelList"), types).close("LabelList").toString();
		}
		if ("102".equals(ctype)) {
			return label(label(new Xml().open("LabelList"), catalog.areas), catalog.years).close("LabelList").toString();
		}
		if ("2".equals(ctype)) {
			FilmClass channel = catalog.classes.get(q.get("column"));
			if (channel == null) {
				return null;
			}
			String zone = q.get("zone"), time = q.get("time"), style = q.get("style");
			List<Film> found = inOrder(f -> f.in(channel) && (any(zone) || zone.equals(f.area))
					&& (any(time) || time.equals(f.year)) && (any(style) || style.equals(f.type())));
			if ("hot".equals(q.get("sort"))) {
				found.sort(BY_VIEWS);
			}
			return filmPage(channel.name, found, q.get("page"), q.get("pagesize"));
		}
		return null;
	}

	/** The messages after lastid: all of them for 0. */
	private String messages(int lastId) {
		List<Catalog.Message> list = new ArrayList<Catalog.Message>();
		for (Catalog.Message m : catalog.messages) {
			if (Integer.parseInt(m.id) > lastId) {
				list.add(m);
			}
		}
		Xml x = new Xml().open("resource", "count", String.valueOf(list.size()), "version", "1", "MessageCount",
				String.valueOf(list.size()), "PageCount", "1");
		for (Catalog.Message m : list) {
			x.open("list", "area", "0", "time", m.date).text("tpye", m.type).text("id", m.id).text("subject", m.subject)
					.text("content", m.content).text("from", m.from).text("startdate", m.date).text("enddate", m.end)
					.close("list");
		}
		return x.close("resource").toString();
	}

	private static final Pattern JSON_KEY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\\{");

	/** The billing stand-in: nothing ordered, no balance, every order, recharge and change refused. */
	private String account(Map<String, String> q) {
		String action = q.getOrDefault("action", "");
		String seq = q.get("sequenceno");
		if ("product".equals(action)) {
			Film f = catalog.films.get(q.get("mid"));
			Xml x = new Xml().open("ProductSet");
			if (f != null) {
				product(x, f);
			}
			return x.close("ProductSet").toString();
		}
		if ("userproduct".equals(action)) {
			// every product of the catalogue, each with whether the user has ordered it
			Xml x = new Xml().open("ProductSet");
			for (Film f : catalog.films.values()) {
				if (!"0".equals(f.fee)) {
					product(x, f);
				}
			}
			return x.close("ProductSet").toString();
		}
		if ("queryterminal".equals(action)) {
			return new Xml().open("response").text("reqno", seq).text("status", "0").text("resultdesc", "成功").open("user")
					.text("uid", AuthAgent.UID).text("account", "tv" + AuthAgent.UID).text("email", "").text("mobile", "")
					.close("user").close("response").toString();
		}
		if ("movieprice".equals(action)) {
			Xml x = new Xml().open("FilmPriceList");
			Matcher m = JSON_KEY.matcher(q.getOrDefault("movielist", ""));
			while (m.find()) {
				Film f = catalog.films.get(m.group(1));
				if (f != null) {
					x.empty("FilmPrice", "Mid", f.mid, "Mtype", f.topClass().mtype, "Price", f.fee);
				}
			}
			return x.close("FilmPriceList").toString();
		}
		switch (q.getOrDefault("actiontype", "")) {
		case "1":
			// the orders (nodetype 1) or the recharges (nodetype 2): none
			return new Xml().open("response").text("respsequenceno", seq).text("status", "0").text("resultdesc", "成功")
					.text("uid", AuthAgent.UID).text("hid", AuthAgent.HID).text("spid", "1").text("balance", "0")
					.close("response").toString();
		case "2":
			return new Xml().open("response").text("respsequenceno", seq).text("status", "1").text("resultdesc", "充值卡无效")
					.text("uid", q.get("uid")).text("cardno", q.get("cardno")).text("money", "0").text("balance", "0")
					.close("response").toString();
		case "3":
			return new Xml().open("response").text("respsequenceno", seq).text("status", "1")
					.text("resultdesc", "暂不支持修改").close("response").toString();
		case "4":
		case "5":
			return new Xml().open("response").text("resprequenceno", seq).text("status", "1")
					.text("resultdesc", "余额不足，订购失败").close("response").toString();
		case "6":
			return new Xml().open("response").text("respsequenceno", seq).text("status", "0").text("resultdesc", "成功")
					.close("response").toString();
		default:
			return null;
		}
	}

	/** Account names that are taken from the start. */
	private static final java.util.Set<String> TAKEN = java.util.Set.of("admin", "tv" + AuthAgent.UID);
	/** The accounts made while running: name to {email, mobile, password}; and the device's own. */
	private final Map<String, String[]> accounts = new java.util.concurrent.ConcurrentHashMap<String, String[]>();
	private volatile String bound = null;

	/**
	 * The account calls of the sign-in service (a plain stand-in): register binds the device to a
	 * new account unless its name is taken or it lacks a name or password; the changes follow the
	 * same rules, an email needs an "@", a mobile 11 digits and a password 6 characters.
	 */
	private String userManage(String call, Map<String, String> q) {
		String[] mine = bound == null ? null : accounts.get(bound);
		String refused = null;
		switch (call) {
		case "getUserByUid.htm":
			return new Xml().open("response").text("reqno", "1").text("status", mine == null ? "1" : "0")
					.text("resultdesc", mine == null ? "未绑定账户" : "成功").open("user").text("uid", q.get("uid"))
					.text("account", bound == null ? "" : bound).text("email", mine == null ? "" : mine[0])
					.text("mobile", mine == null ? "" : mine[1]).close("user").close("response").toString();
		case "isBindAccount.htm":
			refused = bound == null ? "未绑定账户" : null;
			break;
		case "getAuthCode.htm":
			refused = q.getOrDefault("mobile", "").matches("\\d{11}") ? null : "手机号码不正确";
			break;
		case "bindInfo.htm":
			refused = bound != null ? "已绑定账户" : rules(q.get("account"), q.get("email"), q.get("mobile"), q.get("password"));
			if (refused == null) {
				accounts.put(q.get("account"), new String[] {q.get("email"), q.get("mobile"), q.get("password")});
				bound = q.get("account");
			}
			break;
		default:
			if (mine == null) {
				refused = "未绑定账户";
				break;
			}
			String account = "updateAccount.htm".equals(call) || "updateUserInfo.htm".equals(call) ? q.get("account") : null;
			String email = "updateEmail.htm".equals(call) || "updateUserInfo.htm".equals(call) ? q.get("email") : mine[0];
			String mobile = call.startsWith("updateMobile") || "updateUserInfo.htm".equals(call) ? q.get("mobile") : mine[1];
			String password = "updateUidPassword.htm".equals(call) ? q.get("password") : mine[2];
			refused = account != null && !account.equals(bound) ? rules(account, email, mobile, password)
					: rules(null, email, mobile, password);
			if (refused == null) {
				accounts.remove(bound);
				bound = account != null ? account : bound;
				accounts.put(bound, new String[] {email, mobile, password});
			}
		}
		return new Xml().open("response").text("reqno", "1").text("status", refused == null ? "0" : "1")
				.text("resultdesc", refused == null ? "成功" : refused).close("response").toString();
	}

	/** Why the account's data are refused, or null; a null name is not checked. */
	private String rules(String account, String email, String mobile, String password) {
		if (account != null && (account.isEmpty() || TAKEN.contains(account) || accounts.containsKey(account))) {
			return account.isEmpty() ? "请输入用户名" : "用户名已存在";
		}
		if (email != null && !email.isEmpty() && !email.contains("@")) {
			return "邮箱格式不正确";
		}
		if (mobile != null && !mobile.isEmpty() && !mobile.matches("\\d{11}")) {
			return "手机号码不正确";
		}
		return password == null || password.length() < 6 ? "密码至少6位" : null;
	}

	private static String dataResult(boolean done) {
		return new Xml().open("DataResult", "resultCode", done ? "0" : "1").text("ResultText", done ? "成功" : "失败")
				.close("DataResult").toString();
	}

	private void videoAbstract(Xml x, Film f) {
		x.open("VideoAbstract", "videoId", f.mid, "videoType", f.topClass().mtype, "duration", f.contents.get(0).longtime,
				"episodCount", String.valueOf(f.contents.size()), "currentEpisodCount", String.valueOf(f.contents.size()),
				"language", "国语", "area", f.area, "year", f.year, "detailUrl", base + "/paylist?v=1&ctype=4&filmmid=" + f.mid,
				"posterUrl", image(f), "bigPosterUrl", image(f))
				.text("Name", f.name).text("Actors", f.actor).text("Description", f.introduction).text("Director", f.director)
				.text("Feature", f.focus).text("Introduction", f.introduction);
	}

	/** A page of favourites or subscriptions, as VideoAbstractAndPageInfoParser reads it. */
	private String videoPage(List<String> mids, Map<String, String> q) {
		int size = Math.max(number(q.get("pagesize"), 10), 1);
		int index = Math.max(number(q.get("page"), 1), 1);
		Xml x = new Xml().open("Category", "pageIndex", String.valueOf(index), "pageSize", String.valueOf(size))
				.empty("CategoryAbstract", "count", String.valueOf(mids.size()));
		for (String mid : page(mids, index, size)) {
			videoAbstract(x, catalog.films.get(mid));
			x.close("VideoAbstract");
		}
		return x.close("Category").toString();
	}

	private static String decode(String value) {
		return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** Favourites, subscriptions, play records and resume points, kept while the server runs. */
	private String transScreen(Map<String, String> q, String body) {
		String op = q.getOrDefault("operation", "");
		String mid = q.get("mid");
		boolean known = mid == null || catalog.films.containsKey(mid);
		switch (op) {
		case "AddFavorite":
			Main.log("content: favourite " + mid + " " + decode(q.get("title")));
			return dataResult(known && catalog.favorites.add(mid));
		case "DelFavorite":
			return dataResult(catalog.favorites.removeAll(List.of(body.split(","))));
		case "ClearFavorite":
			catalog.favorites.clear();
			return dataResult(true);
		case "FavoriteList":
			return videoPage(new ArrayList<String>(catalog.favorites), q);
		case "IsFavorited":
			return dataResult(catalog.favorites.contains(mid));
		case "AddSubscribe":
			return dataResult(known && catalog.subscriptions.add(mid));
		case "DelSubscribe":
			return dataResult(catalog.subscriptions.removeAll(List.of(body.split(","))));
		case "ClearSubscribe":
			catalog.subscriptions.clear();
			return dataResult(true);
		case "SubscribeList":
			return videoPage(new ArrayList<String>(catalog.subscriptions), q);
		case "IsSubscribed":
			return dataResult(catalog.subscriptions.contains(mid));
		case "SubAndFavList":
			List<String> both = new ArrayList<String>(catalog.subscriptions);
			for (String m : catalog.favorites) {
				if (!both.contains(m)) {
					both.add(m);
				}
			}
			return videoPage(both, q);
		case "CreatePlayRecord":
			if (!known) {
				return dataResult(false);
			}
			synchronized (catalog.playRecords) {
				// the latest record comes first
				catalog.playRecords.remove(mid + " " + q.get("sid"));
				catalog.playRecords.put(mid + " " + q.get("sid"), number(q.get("playtime"), 0));
			}
			return dataResult(true);
		case "RemovePlayRecord":
			String[] parts = body.split(";");
			String[] mids = parts[0].split(","), sids = parts.length > 1 ? parts[1].split(",") : new String[0];
			boolean removed = false;
			for (int i = 0; i < mids.length && i < sids.length; i++) {
				removed |= catalog.playRecords.remove(mids[i] + " " + sids[i]) != null;
			}
			return dataResult(removed);
		case "ClearPlayRecord":
			catalog.playRecords.clear();
			return dataResult(true);
		case "GetPlayRecordsList":
			return playRecords(q);
		case "PlayResumeInfo":
		case "SidPlayResumeInfo":
			// where each content of mid (or content sid) stopped
			Xml x = new Xml().open("ResumePlay").open("DataResult", "resultCode", "0").text("ResultText", "成功")
					.close("DataResult");
			synchronized (catalog.playRecords) {
				for (Map.Entry<String, Integer> r : catalog.playRecords.entrySet()) {
					String[] key = r.getKey().split(" ");
					if (key[0].equals(mid) && (q.get("sid") == null || key[1].equals(q.get("sid")))) {
						x.empty("ResumeInfo", "contentFileId", "f" + mid + "_" + key[1], "contentIndex", key[1],
								"playProgress", String.valueOf(r.getValue()), "deviceType", "TV");
					}
				}
			}
			return x.close("ResumePlay").toString();
		default:
			return null;
		}
	}

	private String playRecords(Map<String, String> q) {
		List<Map.Entry<String, Integer>> records;
		synchronized (catalog.playRecords) {
			records = new ArrayList<Map.Entry<String, Integer>>(catalog.playRecords.entrySet());
		}
		java.util.Collections.reverse(records);
		int size = Math.max(number(q.get("pagesize"), 10), 1);
		int index = Math.max(number(q.get("page"), 1), 1);
		Xml x = new Xml().open("PlayRecords", "pageIndex", String.valueOf(index), "pageSize", String.valueOf(size), "count",
				String.valueOf(records.size()));
		for (Map.Entry<String, Integer> record : page(records, index, size)) {
			String[] key = record.getKey().split(" ");
			Film f = catalog.films.get(key[0]);
			String contentName = key[1];
			for (Content c : f.contents) {
				if (c.index.equals(key[1])) {
					contentName = c.name;
				}
			}
			x.open("Record");
			videoAbstract(x, f);
			x.open("Content", "contentFileId", "f" + f.mid + "_" + key[1], "contentIndex", key[1]).text("Name", contentName)
					.close("Content").empty("PlayInfo", "playProgress", String.valueOf(record.getValue()))
					.close("VideoAbstract").close("Record");
		}
		return x.close("PlayRecords").toString();
	}
}
