/*
 * Public-field record of one page of videos related to videoId; paging values stay strings and the
 * list is null until assigned.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoAbstract;

/**
 * A page of the videos related to one video: <RelatedVideos>.
 */
public class RelatedVideos {
	public String version;
	public String videoId;
	public String pageIndex;
	public String pageSize;
	public String count;
	public String pageUrl;
	public DataResult dataResult;
	public ArrayList<VideoAbstract> relatedVideoArray;
}
