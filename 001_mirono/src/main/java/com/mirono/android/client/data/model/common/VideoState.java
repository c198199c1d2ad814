/*
 * Bean pairing a video's mid with its state code; mid defaults to 0 until it is set.
 */
package com.mirono.android.client.data.model.common;

/**
 * The online state of one video: <VideoState mid stateCode/>.
 */
public class VideoState {

	private int mid;
	private String stateCode;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
}
