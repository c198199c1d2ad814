package com.mirono.android.client.data.model.controller;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoState;

/**
 * The online states of some videos: <VideoStateResult>, its DataResult and one VideoState each.
 */
public class OnlineStateInfo {
	private ArrayList<VideoState> videoStateArray;
	private DataResult dataResult;

	public ArrayList<VideoState> getVideoStateArray() {
		return videoStateArray;
	}

	public void setVideoStateArray(ArrayList<VideoState> videoStateArray) {
		this.videoStateArray = videoStateArray;
	}

	public DataResult getDataResult() {
		return dataResult;
	}

	public void setDataResult(DataResult dataResult) {
		this.dataResult = dataResult;
	}
}
