/*
 * Public-field record of a video's detail in which contents come only in named groups. Unlike
 * VideoDetail, it has no flat contentArray.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.ContentGroup;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.SecondaryVideoAbstract;
import com.mirono.android.client.data.model.common.VideoAbstract;

/**
 * The detail of a video in the grouped form: <VideoDetail> with its content groups.
 */
public class LefeiDetail {
	public String version;
	public DataResult dataResult;
	public VideoAbstract videoAbstract;
	public SecondaryVideoAbstract secondaryVideoAbstract;
	/**
	 * Null until assigned; each group carries its own list of contents.
	 */
	public ArrayList<ContentGroup> contentGroupArray;
}
