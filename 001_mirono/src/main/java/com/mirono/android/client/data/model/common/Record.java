/*
 * Groups the three parts of one play record; any part left unset is null.
 */
package com.mirono.android.client.data.model.common;

/**
 * One play record: the video, the content played and where it stopped.
 */
public class Record {
	public VideoAbstract videoAbstract;
	public Content content;
	public PlayInfo playInfo;
}
