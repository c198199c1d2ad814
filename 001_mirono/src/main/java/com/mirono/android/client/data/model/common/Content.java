/*
 * Public-field record of one playable content; size, duration, index and bit rate all stay
 * unparsed text.
 */
package com.mirono.android.client.data.model.common;

/**
 * One playable content of a video: the attributes of <Content> and its <Name>.
 */
public class Content {
	public String playUrlUrl;
	public String contentFileId;
	public String contentSize;
	public String duration;
	public String contentIndex;
	public String bitRate;
	public String format;
	public String name;
}
