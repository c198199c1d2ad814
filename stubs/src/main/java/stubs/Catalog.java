/*
 * The catalogue of data/catalog.xml that the content server replacement and the auth agent
 * stand-in answer from, with what they keep while they run: favourites, subscriptions, play
 * records and the films a test has marked as ordered.
 */
package stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Catalog {

	static class FilmClass {
		String id, name, template, mtype;
		FilmClass parent;
		final List<FilmClass> children = new ArrayList<FilmClass>();

		/** The top category this one belongs to: the channel of the channel page. */
		FilmClass top() {
			return parent == null ? this : parent.top();
		}
	}

	static class Content {
		String index, name, file, longtime;
	}

	/** An ad of a film's playauth reply: its position code (701-707) and its media. */
	static class Ad {
		String pos, starttime, alllength, type, format, content;
	}

	static class Film {
		final List<Ad> ads = new ArrayList<Ad>();
		String mid, name, pinyin, acronym, area, year, fee, actor, director, focus, introduction;
		int views;
		boolean recommend;
		final List<FilmClass> classes = new ArrayList<FilmClass>();
		final List<Content> contents = new ArrayList<Content>();

		FilmClass topClass() {
			return classes.get(0).top();
		}

		/** The film's type: the name of its first class. */
		String type() {
			return classes.get(0).name;
		}

		boolean in(FilmClass filmClass) {
			for (FilmClass c : classes) {
				for (FilmClass x = c; x != null; x = x.parent) {
					if (x == filmClass) {
						return true;
					}
				}
			}
			return false;
		}
	}

	static class Topic {
		String id, name;
		final List<Film> films = new ArrayList<Film>();
	}

	static class Message {
		String id, type, from, date, end, subject, content;
	}

	final List<FilmClass> topClasses = new ArrayList<FilmClass>();
	final Map<String, FilmClass> classes = new LinkedHashMap<String, FilmClass>();
	final Map<String, Film> films = new LinkedHashMap<String, Film>();
	final List<Topic> topics = new ArrayList<Topic>();
	final List<String> channels = new ArrayList<String>();
	final List<Message> messages = new ArrayList<Message>();
	List<String> areas, years;
	final Map<String, List<String>> types = new LinkedHashMap<String, List<String>>();

	/** Mids of the favourites, subscriptions and play records ("mid sid" to the play time), kept while running. */
	final Set<String> favorites = Collections.synchronizedSet(new java.util.LinkedHashSet<String>());
	final Set<String> subscriptions = Collections.synchronizedSet(new java.util.LinkedHashSet<String>());
	final Map<String, Integer> playRecords = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	/** The films whose product is ordered: none, unless a test orders one. */
	public static final Set<String> ordered = ConcurrentHashMap.newKeySet();

	public Catalog(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		for (Element e : children(root, "class")) {
			topClasses.add(readClass(e, null));
		}
		for (Element e : children(root, "film")) {
			Film f = new Film();
			f.mid = e.getAttribute("mid");
			f.name = e.getAttribute("name");
			f.pinyin = e.getAttribute("pinyin");
			f.acronym = e.getAttribute("acronym");
			f.area = e.getAttribute("area");
			f.year = e.getAttribute("year");
			f.fee = e.getAttribute("fee");
			f.actor = e.getAttribute("actor");
			f.director = e.getAttribute("director");
			f.focus = e.getAttribute("focus");
			f.views = Integer.parseInt(e.getAttribute("views"));
			f.recommend = "1".equals(e.getAttribute("recommend"));
			for (String id : e.getAttribute("classes").split(",")) {
				f.classes.add(classes.get(id));
			}
			for (Element i : children(e, "introduction")) {
				f.introduction = i.getTextContent();
			}
			for (Element c : children(e, "content")) {
				Content content = new Content();
				content.index = c.getAttribute("index");
				content.name = c.getAttribute("name");
				content.file = c.getAttribute("file");
				content.longtime = c.getAttribute("longtime");
				f.contents.add(content);
			}
			for (Element a : children(e, "ad")) {
				Ad ad = new Ad();
				ad.pos = a.getAttribute("pos");
				ad.starttime = a.getAttribute("starttime");
				ad.alllength = a.getAttribute("alllength");
				ad.type = a.getAttribute("type");
				ad.format = a.getAttribute("format");
				ad.content = a.getAttribute("content");
				f.ads.add(ad);
			}
			films.put(f.mid, f);
		}
		for (Element e : children(root, "topic")) {
			Topic t = new Topic();
			t.id = e.getAttribute("id");
			t.name = e.getAttribute("name");
			for (String mid : e.getAttribute("films").split(",")) {
				t.films.add(films.get(mid));
			}
			topics.add(t);
		}
		for (Element e : children(root, "channel")) {
			channels.add(e.getAttribute("name"));
		}
		for (Element e : children(root, "message")) {
			Message m = new Message();
			m.id = e.getAttribute("id");
			m.type = e.getAttribute("type");
			m.from = e.getAttribute("from");
			m.date = e.getAttribute("date");
			m.end = e.getAttribute("end");
			m.subject = e.getAttribute("subject");
			m.content = e.getTextContent();
			messages.add(m);
		}
		Element labels = children(root, "labels").get(0);
		areas = Arrays.asList(children(labels, "area").get(0).getTextContent().split(","));
		years = Arrays.asList(children(labels, "year").get(0).getTextContent().split(","));
		for (Element e : children(labels, "type")) {
			types.put(e.getAttribute("cate"), Arrays.asList(e.getTextContent().split(",")));
		}
	}

	private FilmClass readClass(Element e, FilmClass parent) {
		FilmClass c = new FilmClass();
		c.id = e.getAttribute("id");
		c.name = e.getAttribute("name");
		c.template = e.getAttribute("template");
		c.mtype = e.getAttribute("mtype");
		c.parent = parent;
		classes.put(c.id, c);
		for (Element child : children(e, "class")) {
			c.children.add(readClass(child, c));
		}
		return c;
	}

	private static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && tag.equals(n.getNodeName())) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
