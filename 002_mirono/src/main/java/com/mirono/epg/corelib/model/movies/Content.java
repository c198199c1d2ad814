/*
 * Holds one playable item of a film as plain strings. DetailParser fills it from the attributes of
 * a Content element; otherwise it changes only through its setters. Nothing is parsed, checked or
 * defaulted, so any attribute missing from the XML leaves its field null.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.Serializable;

public class Content implements Serializable {
	/**
	 * An explicit serialVersionUID keeps instances that were already serialized readable after
	 * compatible changes to the fields.
	 */
	private static final long serialVersionUID = -3286518750871042120L;
	private String Format_3d;

	private String PlayStartTime;

	private String PlayStopTime;

	private String ContentName;

	private String DownUrl;

	private String FilmContentID;

	private String FilmSize;

	private String LongTime;

	private String PackType;

	/**
	 * DetailParser fills this from the attribute spelled DiaglogType, not DialogType.
	 */
	private String DialogType;

	/**
	 * Kept as text, like Rate, LongTime and FilmSize, so callers that need numbers must parse them
	 * and handle null.
	 */
	private String ContentIndex;

	private String Rate;

	private String Is3dvideo;

	/**
	 * Filled from the Content element's own Fid attribute; a FilmProduct element's Fid goes to the
	 * Product instead.
	 */
	private String Fid;

	public String getFormat_3d() {
		return Format_3d;
	}

	public void setFormat_3d(String format_3d) {
		Format_3d = format_3d;
	}

	public String getPlayStartTime() {
		return PlayStartTime;
	}

	public void setPlayStartTime(String playStartTime) {
		PlayStartTime = playStartTime;
	}

	public String getPlayStopTime() {
		return PlayStopTime;
	}

	public void setPlayStopTime(String playStopTime) {
		PlayStopTime = playStopTime;
	}

	public String getContentName() {
		return ContentName;
	}

	public void setContentName(String contentName) {
		ContentName = contentName;
	}

	public String getDownUrl() {
		return DownUrl;
	}

	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
	}

	public String getFilmContentID() {
		return FilmContentID;
	}

	public void setFilmContentID(String filmContentID) {
		FilmContentID = filmContentID;
	}

	public String getFilmSize() {
		return FilmSize;
	}

	public void setFilmSize(String filmSize) {
		FilmSize = filmSize;
	}

	public String getLongTime() {
		return LongTime;
	}

	public void setLongTime(String longTime) {
		LongTime = longTime;
	}

	public String getPackType() {
		return PackType;
	}

	public void setPackType(String packType) {
		PackType = packType;
	}

	public String getDialogType() {
		return DialogType;
	}

	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}

	public String getContentIndex() {
		return ContentIndex;
	}

	public void setContentIndex(String contentIndex) {
		ContentIndex = contentIndex;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getIs3dvideo() {
		return Is3dvideo;
	}

	public void setIs3dvideo(String is3dvideo) {
		Is3dvideo = is3dvideo;
	}

	public String getFid() {
		return Fid;
	}

	public void setFid(String fid) {
		Fid = fid;
	}
}
