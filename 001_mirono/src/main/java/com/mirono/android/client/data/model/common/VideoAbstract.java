/*
 * Public-field record of one video in a list. Almost every value stays text, while mid and sid are
 * ints that default to 0 when never set.
 */
package com.mirono.android.client.data.model.common;

/**
 * One video of a list: the attributes of <VideoAbstract> and the texts of its child tags.
 */
public class VideoAbstract {
	public String videoId;
	public String videoType;
	public String duration;
	public String hd;
	public String language;
	public String area;
	public String year;
	public String detailUrl;
	public String posterUrl;
	public String bigPosterUrl;
	public String episodCount;
	public String currentEpisodCount;
	public String rating;
	public String defaultPlayUrl;
	public String fid;
	/**
	 * An int, unlike videoId; VideoState carries a field of the same name and type.
	 */
	public int mid;
	public int sid;
	public String name;
	public String createTime;
	public String themeType;
	public String feature;
	public String actors;
	public String director;
	public String introduction;
	public String description;
}
