/*
 * Serializable holder of three public string fields, sid, filmmid and playTime, which toString
 * joins into one bracketed line.
 */
package com.mirono.android.client.data.model.transscreen;

import java.io.Serializable;

public class ContentMsg implements Serializable {

	private static final long serialVersionUID = 3146631818633956987L;

	public String sid; // 传入sid

	public String filmmid; // 电影mid,直接播放时可能没有建议传入

	public String playTime; // 播放当前时间,推送视频时必须上传,渲染端根据该时间直播放对应位置的视频,

	@Override
	public String toString() {
		return "DeviceInfo [sid=" + sid + ", filmmid=" + filmmid + ", playTime="
				+ playTime + "]";
	}
}
