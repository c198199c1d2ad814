/*
 * Tests the message facade MironoData in two ways. Messages it generates are parsed back to check
 * each field. XML replies are fetched through its URL and File parsers. One local HTTP server,
 * started once for the class, serves classpath resources under replies/ by request path. Missing
 * files get a 404, which lets the error-path tests expect null.
 */
package com.mirono.android.client.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mirono.android.client.data.model.*;
import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.LoginMsg;
import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.model.controller.OnlineStateInfo;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.model.fullsearch.MovieResource;
import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The phone-message library through its facade: messages that go out and are read back, and
 * the server replies read from a local HTTP server that serves the files of replies/.
 */
@RunWith(RobolectricTestRunner.class)
public class MironoDataTest {

	/**
	 * Shared by every test in the class, from startServer to stopServer.
	 */
	private static HttpServer server;
	private final MironoData data = MironoData.GetInstance();
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 makes the system choose a free port; url reads the chosen port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path maps straight onto the resource tree, so /category.xml is served
			// from /replies/category.xml.
			InputStream in = MironoDataTest.class.getResourceAsStream("/replies" + exchange.getRequestURI().getPath());
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			// A response length of -1 tells HttpServer there is no body. A missing resource
			// therefore gives 404 with nothing sent, and an empty file gives 200 with no body.
			exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static String url(String file) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
	}

	@Test
	public void controllerMessagesRoundTrip() {
		// The multi-terminal generator wraps the inner message in an envelope addressed to
		// com.vurc.system. The test parses the envelope first and then its body.
		ControllerMsg outer = data.ParserControllerMsg(data.generateSendPointerCoordInfo_MultiTerminal(1.5f, 2.5f, 1920, 1080));
		assertEquals("com.vurc.system", outer.targerName);
		ControllerMsg inner = data.ParserControllerMsg(outer.body);
		assertEquals("Rc_SendPointerCoordInfo", inner.type);
		// Parsed fields come back as strings, so 1.5f is expected as "1.5" and 1080 as "1080".
		assertEquals("1.5", inner.coordX);
		assertEquals("1080", inner.screenY);

		// This parser reads both the envelope's target and the inner message's fields in one call.
		ControllerMsg msg = data.ParserControllerMsg_MultiTerminal(data.generateDirectonKeyInfoUp_MultiTerminal());
		assertEquals("com.vurc.system", msg.targerName);
		assertEquals("Rc_Move", msg.type);
		assertEquals("MoveUp", msg.value);

		msg = data.ParserControllerMsg(data.generateRequestCategoryInfo("7", 2, 10, true));
		assertEquals("7", msg.categoryId);
		assertEquals("2", msg.pageIndex);
		assertTrue(msg.requestSubCategory);

		assertEquals("Rc_SendMultiTouchDownInfo", data.ParserControllerMsg(data.generateSendMultiTouchDownInfo(1, 2, 3, 4, 5, 6)).type);
		// A search word containing '<' must come back unchanged in body.
		assertEquals("a<b", data.ParserControllerMsg(data.generateSearchWordInfo("a<b")).body);

		LoginMsg login = data.ParserLoginMsg(data.generateLoginMsgInfo("tom", "secret"));
		data.generateLoginMsgInfo_MultiTerminal("tom", "secret", "com.mirono.example.tv");
		// Neither login generator may write the password into the log.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));
		assertEquals("tom", login.UserName);
		assertEquals("secret", login.Password);

		ContentMsg content = data.ParserContentMsg(data.generateSendContent2TV("11", "2", "60"));
		assertEquals("11", content.filmmid);
		assertEquals("60", content.playTime);

		HashMap<String, String> user = new HashMap<String, String>();
		user.put("userName", "Tom");
		// The login result travels as the body of a response message, so it is parsed in a second
		// step.
		ResponseMsg response = data.ParserResponseMsg(data.generateResponseMsgInfoLoginInfo(data.generateLoginResultInfo("0", "ok", user)));
		assertEquals("LoginResult", response.value);
		LoginResultMsg result = data.ParserLoginResultMsg(response.body);
		assertEquals("0", result.DataResult.resultCode);
		assertEquals("Tom", result.UserInfoArray.get("userName").Value);
	}

	@Test
	public void deviceInfoReply() {
		// The final argument "BS" is passed as UDPServer passes it.
		ResponseMsg response = data.ParserResponseMsg(data.generateResponseMsgInfoDeviceInfo("10.0.0.5", "ID1", "TV one", "BS"));
		assertEquals("TV_Response", response.type);
		assertEquals("deviceInfo", response.value);
		DeviceInfoMsg device = data.ParserDeviceInfo(response.body);
		assertEquals("TV", device.type);
		assertEquals("10.0.0.5", device.ip);
		assertEquals("ID1", device.id);
		assertEquals("TV one", device.name);

		// The system-exits info is wrapped twice, so its value appears only after the outer
		// response's body is parsed again.
		ResponseMsg exits = data.ParserResponseMsg(data.generateResponseMsgInfoSystemExits_MultiTerminal(data.generateSystemExitsInfo()));
		assertEquals("systemExits", data.ParserResponseMsg(exits.body).value);
	}

	@Test
	public void listReplies() {
		// The URL overloads fetch from the local server and take the Robolectric context.
		Category category = data.ParseCategory(url("category.xml"), context);
		assertEquals("0", category.dataResult.resultCode);
		assertEquals("Movies", category.categoryAbstract.categoryName);
		assertEquals(2, category.subCategoryAbstractArray.size());
		assertEquals("Film A", category.subCategoryAbstractArray.get(0).videoAbstractArray.get(0).name);
		assertEquals(2, category.videoAbstractArray.size());
		assertEquals(12, category.videoAbstractArray.get(1).mid);
		assertEquals("http://p/11.jpg", category.videoAbstractArray.get(0).posterUrl);
		// The File overload reads from disk, and a category with no videos yields an empty list
		// rather than null.
		assertEquals(0, data.ParseCategory(new File("src/test/resources/replies/category_empty.xml")).videoAbstractArray.size());

		SearchResult search = data.ParseSearchResult(url("search.xml"), context);
		assertEquals("film", search.searchWord);
		assertEquals(2, search.subCategoryAbstractArray.size());
		assertEquals("Film B", search.videoArray.get(1).name);
		// The same search reply is read by both search parsers; the second one also exposes
		// director.
		LefeiSearchResult lefeiSearch = data.ParseLefeiSearchResult(url("search.xml"), context);
		assertEquals("film", lefeiSearch.searchWord);
		assertEquals("Dir B", lefeiSearch.videoArray.get(1).director);

		RelatedVideos related = data.ParseRelatedVideos(url("related.xml"), context);
		assertEquals("11", related.videoId);
		assertEquals(2, related.relatedVideoArray.size());

		PlayRecords records = data.ParsePlayRecords(url("playrecords.xml"), context);
		assertEquals(2, records.recordsArray.size());
		assertEquals("Part 2", records.recordsArray.get(1).content.name);
		assertEquals("Film B", records.recordsArray.get(1).videoAbstract.name);
		assertEquals("120", records.recordsArray.get(0).playInfo.playProgress);

		PlayResume resume = data.ParsePlayResume(url("playresume.xml"), context);
		assertEquals(2, resume.resumeInfoArray.size());
		assertEquals("f2", resume.resumeInfoArray.get(1).contentFileId);

		assertEquals("[film, news]", data.ParseHotWords(url("hotwords.xml"), context).wordArray.toString());

		Retrieve retrieve = data.ParseRetrieve(url("retrieve.xml"), context);
		assertEquals(2, retrieve.filterArray.size());
		assertEquals("USA", retrieve.filterArray.get(0).itemArray.get(1).text);

		MovieResource movies = data.ParseMovieResource(url("movieresource.xml"), context);
		assertEquals("2", movies.getCount());
		assertEquals("FB", movies.getMovieInfoList().get(1).getPyacronym());

		// The online-state parser is used directly, with no facade method.
		OnlineStateInfo states = new OnlineStateInfoParser().ParseUrl(url("onlinestate.xml"), context);
		assertEquals("offline", states.getVideoStateArray().get(1).getStateCode());

		UrlInfo urls = data.ParseUrlInfo(url("urlinfo.xml"), context);
		assertEquals("http://s/pay", urls.entryUrlMap.get("paylist"));
		assertEquals(2, urls.urllist.size());
	}

	@Test
	public void detailReplies() {
		VideoDetail detail = data.ParseVideoDetail(url("videodetail.xml"), context);
		assertEquals("Film A", detail.videoAbstract.name);
		assertEquals("Studio", detail.secondaryVideoAbstract.company);
		assertEquals(2, detail.contentArray.size());
		assertEquals("Part 2", detail.contentArray.get(1).name);

		LefeiDetail lefei = data.ParseLefeiDetail(url("lefeidetail.xml"), context);
		assertEquals(2, lefei.contentGroupArray.size());
		assertEquals("Season 2", lefei.contentGroupArray.get(1).groupName);
		assertEquals("Part 2", lefei.contentGroupArray.get(0).contentArray.get(1).name);

		AppInfo app = data.ParseAppInfo(url("appinfo.xml"));
		assertEquals("2.2", app.appVersion);
		assertEquals("http://a/r.apk", app.appPath);
		assertEquals("About text", data.ParseAboutMirono(url("about.xml"), context).Introduction);
		assertEquals("Help text", data.ParseHelpMirono(url("help.xml"), context).Introduction);

		LoginInfo login = data.Parse3ScreenLoginInfo(url("login3.xml"), context);
		assertEquals("0", login.getStatus());
		assertEquals("10", login.getUserInfo().getBalance());
		assertEquals("name taken", data.Parse3ScreenRegisgerInfo(url("register.xml"), context).getResultdesc());
		LoginResult result = data.ParserLoginResult(url("loginresult.xml"), context);
		assertEquals("Tom", result.username);
		assertEquals("tom@mail.example", result.email);
	}

	@Test
	public void repliesInTheirOtherForms() throws Exception {
		File dir = Files.createTempDirectory("replies").toFile();
		File category = new File(dir, "category.xml");
		// The category here has videos only inside its subcategory and no top-level
		// VideoAbstractArray.
		Files.writeString(category.toPath(), "<Category><DataResult resultCode=\"0\"/><CategoryAbstract categoryId=\"7\"/><SubCategoryAbstractArray>"
				+ "<CategoryAbstract categoryId=\"71\"><VideoAbstractArray><VideoAbstract videoId=\"11\"><Mid>11</Mid><Sid>1</Sid></VideoAbstract>"
				+ "</VideoAbstractArray></CategoryAbstract></SubCategoryAbstractArray></Category>");
		Category byDom = new CategoryParser().ParseFileByDom(category);
		assertEquals(1, byDom.subCategoryAbstractArray.get(0).videoAbstractArray.size());
		// With no top-level array in the XML, the DOM parser leaves the field null instead of
		// empty.
		assertNull(byDom.videoAbstractArray);

		assertEquals("[film, news]", new HotWordsParser().ParseFileByDom(new File("src/test/resources/replies/hotwords.xml")).wordArray.toString());

		File search = new File(dir, "search.xml");
		// The search word is rewritten into a nested ResultText element. The parser must still
		// find the word without confusing it with the DataResult text "ok".
		Files.writeString(search.toPath(), Files.readString(new File("src/test/resources/replies/search.xml").toPath())
				.replace("<SearchWord>film</SearchWord>", "<SearchWord><ResultText>film</ResultText></SearchWord>"));
		SearchResult result = data.ParseSearchResult(search);
		assertEquals("film", result.searchWord);
		assertEquals("ok", result.dataResult.resultText);
		assertEquals("film", data.ParseLefeiSearchResult(search).searchWord);

		// The plain detail parser, given a reply with content groups, fills contentGroupArray as
		// the grouped parser does.
		VideoDetail grouped = data.ParseVideoDetail(url("lefeidetail.xml"), context);
		assertEquals(2, grouped.contentGroupArray.size());
		assertEquals("Part 3", grouped.contentGroupArray.get(1).contentArray.get(0).name);
	}

	@Test
	public void serverErrorsGiveNull() {
		// A 404 from the local server and a reply of the wrong kind, a search read as a category,
		// both give null.
		assertNull(data.ParseCategory(url("missing.xml"), context));
		assertNull(data.ParseVideoDetail(url("missing.xml"), context));
		assertNull(data.ParseCategory(url("search.xml"), context));
	}
}
