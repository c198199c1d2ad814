/*
 * Public-field record of a video's detail. Contents may come as one flat list, as named groups, or
 * both, so callers check each list for null.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.Content;
import com.mirono.android.client.data.model.common.ContentGroup;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.SecondaryVideoAbstract;
import com.mirono.android.client.data.model.common.VideoAbstract;

/**
 * The detail of a video: <VideoDetail> with its abstracts and its contents, flat or grouped.
 */
public class VideoDetail {
	public String version;
	public DataResult dataResult;
	/**
	 * The same VideoAbstract type that list pages use, so the detail carries the same attributes.
	 */
	public VideoAbstract videoAbstract;
	public SecondaryVideoAbstract secondaryVideoAbstract;
	public ArrayList<Content> contentArray;
	public ArrayList<ContentGroup> contentGroupArray;
}
