/*
 * Holds one adpos element of the ad response: its attributes as raw strings, plus the media
 * entries nested under it in document order, all filled by ADResponse.
 */
package com.mirono.epg.player.ad.vo;

import java.io.Serializable;
import java.util.List;

/**
 * AD List
 */
public class ADPos implements Serializable {

	private static final long serialVersionUID = -6356013259021407843L;

	public String adcount;

	/*
	 * 广告位，701片头，705场景，704缓冲，703中插，702结束
	 */
	public String pos;

	/*
	 * 指定时间开始播放广告
	 */
	public String starttime;

	/*
	 * 该广告位总时长
	 */
	public String alllength;

	public List<ADMediaInfo> mediaInfos;
	/**
	 * Neither the parser nor the converter sets this field, so it stays false after parsing.
	 */
	public boolean isCorrected;

	@Override
	public String toString() {
		return "AdPos [adcount=" + adcount + ", pos=" + pos + ", starttime="
				+ starttime + ", alllength=" + alllength + ", mediaInfos="
				+ mediaInfos + "]";
	}
}
