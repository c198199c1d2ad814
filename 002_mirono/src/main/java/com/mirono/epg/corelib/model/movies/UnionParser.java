/*
 * Reads an XML reply into one Union with a pull parser. RankList, ChannelList and SubjectList tags
 * open fresh lists and supply image URLs and a topic count from their attributes. Their Rank,
 * Channel and Subject children are built up in fields and appended when each child's end tag
 * arrives, and each list is attached to the Union when it closes. Call parser() once before
 * getUnion().
 */
package com.mirono.epg.corelib.model.movies;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UnionParser {

	private List<Union.Rank> rankList = null;
	private List<Union.Channel> channelList = null;
	private List<Union.Subject> subjectList = null;
	private Union.Rank rank = null;
	private Union.Channel channel = null;
	private Union.Subject subject = null;
	private Union union;
	private String httpMessage;

	public UnionParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public Union getUnion() {
		return union;
	}

	public void parser() {
		try {
			XmlPullParserFactory inst = XmlPullParserFactory.newInstance();
			inst.setNamespaceAware(true);
			XmlPullParser pp = inst.newPullParser();
			// A null httpMessage makes StringReader throw, and the empty catch absorbs it, leaving
			// union null.
			pp.setInput(new StringReader(httpMessage));
			int eventType;
			eventType = pp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// A fresh parser's first event is START_DOCUMENT, so union exists before any
					// tag is handled.
					union = new Union();
					break;
				case XmlPullParser.START_TAG:
					if ("RankList".equals(pp.getName())) {
						rankList = new ArrayList<Union.Rank>();
						int countNum = pp.getAttributeCount();
						for (int i = 0; i < countNum; i++) {
							if ("SmallImgUrl".equals(pp.getAttributeName(i))) {
								union.setImgRank(pp.getAttributeValue(i));
							}
						}
					} else if ("ChannelList".equals(pp.getName())) {
						channelList = new ArrayList<Union.Channel>();
						int countNum = pp.getAttributeCount();
						for (int i = 0; i < countNum; i++) {
							if ("SmallImgUrl".equals(pp.getAttributeName(i))) {
								union.setImgTV(pp
										.getAttributeValue(i));
							}
						}
					} else if ("SubjectList".equals(pp.getName())) {
						subjectList = new ArrayList<Union.Subject>();
						int countNum = pp.getAttributeCount();
						for (int i = 0; i < countNum; i++) {
							if ("SmallImgUrl".equals(pp.getAttributeName(i))) {
								union.setImgTopic(pp
										.getAttributeValue(i));
							} else if ("Count".equals(pp.getAttributeName(i))) {
								union.setTopicCount(pp.getAttributeValue(i));
							}
						}
					} else if ("Rank".equals(pp.getName())) {
						rank = new Union.Rank();
					} else if ("FilmName".equals(pp.getName())) {
						if (rank != null) {
							// nextText() reads the element text and moves past FilmName's end tag,
							// so that END_TAG never reaches the switch. A FilmName outside a Rank
							// is ignored.
							rank.setName(pp.nextText());
						}
					} else if ("Channel".equals(pp.getName())) {
						channel = new Union.Channel();
						int countNum = pp.getAttributeCount();
						for (int i = 0; i < countNum; i++) {
							if ("ChannelName".equals(pp.getAttributeName(i))) {
								// Unlike Rank and Subject, a channel's name comes from its
								// ChannelName attribute rather than from child text.
								channel.setName(pp.getAttributeValue(i));
							}
						}
					} else if ("Subject".equals(pp.getName())) {
						subject = new Union.Subject();
					} else if ("Title".equals(pp.getName())) {
						if (subject != null) {
							subject.setName(pp.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("Rank".equals(pp.getName())) {
						// Items closed while their list is null, for example a Rank outside any
						// RankList, are not kept.
						if (rankList != null && rank != null) {
							rankList.add(rank);
							rank = null;
						}
					} else if ("Channel".equals(pp.getName())) {
						if (channelList != null && channel != null) {
							channelList.add(channel);
							channel = null;
						}
					} else if ("Subject".equals(pp.getName())) {
						if (subjectList != null && subject != null) {
							subjectList.add(subject);
							subject = null;
						}
					} else if ("RankList".equals(pp.getName())) {
						// Lists are attached only when their closing tag arrives. If an exception
						// stops parsing earlier, union lacks that list but keeps whatever was set
						// before.
						if (rankList != null) {
							union.setRankList(rankList);
						}
					} else if ("ChannelList".equals(pp.getName())) {
						if (channelList != null) {
							union.setChannelList(channelList);
						}
					} else if ("SubjectList".equals(pp.getName())) {
						if (subjectList != null) {
							union.setSubjectList(subjectList);
						}
					}
					break;
				default:
					break;
				}
				eventType = pp.next();
			}

		} catch (Exception e) {
		}
	}
}
