/*
 * Holds the home screen's union data: picture URLs for the rank, TV and topic tiles, a topic count
 * as text, and three lists of named entries. Rank, Channel and Subject each hold only a name, but
 * as separate nested types their lists cannot be mixed up.
 */
package com.mirono.epg.corelib.model.movies;

import java.util.List;

/**
 * The home screen's union: the rank, TV and topic tiles with their pictures and entries.
 */
public class Union {

	/** One entry of the rank list. */
	public static class Rank {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** One entry of the TV channel list. */
	public static class Channel {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** One entry of the topic list. */
	public static class Subject {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	private String imgRank;
	private String imgTV;
	private String imgTopic;
	/**
	 * topicCount is text and is not tied to the size of subjectList.
	 */
	private String topicCount;
	/**
	 * Each list is stored by reference as set and is null until set.
	 */
	private List<Rank> rankList;
	private List<Channel> channelList;
	private List<Subject> subjectList;

	public String getImgRank() {
		return imgRank;
	}

	public void setImgRank(String imgRank) {
		this.imgRank = imgRank;
	}

	public String getImgTV() {
		return imgTV;
	}

	public void setImgTV(String imgTV) {
		this.imgTV = imgTV;
	}

	public String getImgTopic() {
		return imgTopic;
	}

	public void setImgTopic(String imgTopic) {
		this.imgTopic = imgTopic;
	}

	public String getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(String topicCount) {
		this.topicCount = topicCount;
	}

	public List<Rank> getRankList() {
		return rankList;
	}

	public void setRankList(List<Rank> rankList) {
		this.rankList = rankList;
	}

	public List<Channel> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<Channel> channelList) {
		this.channelList = channelList;
	}

	public List<Subject> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<Subject> subjectList) {
		this.subjectList = subjectList;
	}
}
