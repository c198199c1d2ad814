/*
 * Playback position of a record, stored as text in three public fields.
 */
package com.mirono.android.client.data.model.common;

/**
 * Where a record stopped: the attributes of <PlayInfo>.
 */
public class PlayInfo {
	public String playProgress;
	public String lastTime;
	public String deviceType;
}
