/*
 * Describes one entry of a play list and is Serializable, so MironoPlayer can put the whole list
 * into the "PlayList" Intent extra for the player activity. The class has only fields with plain
 * getters and setters and does no checks, so every String field may be null and every int is 0
 * until it is set.
 */
package com.mirono.epg.player;

import java.io.Serializable;

public class PlayItem implements Serializable {
	/**
	 * Fixed version id: serialized lists stay readable after compatible field changes, and
	 * changing the value makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * isCollect and is3d are kept as strings, so callers compare text rather than booleans, and
	 * the values are not checked here.
	 */
	private String isCollect;
	private String preview;
	private String downUrl;
	/**
	 * Time fields are plain ints; this class enforces no unit or range on them.
	 */
	private int continuePlayTime;
	private int painTouTime;
	private String is3d;
	private String sid;
	private String fid;
	private String mid;
	private int endTime;
	private String playUrl;
	private String filmName;
	private String contentName;
	/**
	 * Per-item ad XML, separate from the adxml argument that MironoPlayer.startPlay stores as an
	 * extra for the whole Intent.
	 */
	private String adXml;
	private String poster_small;//缩略图
	private String poster_big;//大图
	
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public String getPreview() {
		return preview;
	}
	public void setPreview(String preview) {
		this.preview = preview;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public int getContinuePlayTime() {
		return continuePlayTime;
	}
	public void setContinuePlayTime(int continuePlayTime) {
		this.continuePlayTime = continuePlayTime;
	}
	public int getPainTouTime() {
		return painTouTime;
	}
	public void setPainTouTime(int painTouTime) {
		this.painTouTime = painTouTime;
	}
	public String getIs3d() {
		return is3d;
	}
	public void setIs3d(String is3d) {
		this.is3d = is3d;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getFilmName() {
		return filmName;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getAdXml() {
		return adXml;
	}
	public void setAdXml(String adXml) {
		this.adXml = adXml;
	}
	public String getPoster_small() {
		return poster_small;
	}
	public void setPoster_small(String poster_small) {
		this.poster_small = poster_small;
	}
	public String getPoster_big() {
		return poster_big;
	}
	public void setPoster_big(String poster_big) {
		this.poster_big = poster_big;
	}
	
	
}
