/*
 * Extends Film with a content id, a sid and where playback stopped, all strings, so a play record
 * can go wherever a Film is expected.
 */
package com.mirono.epg.corelib.model.transscreen;

import com.mirono.epg.corelib.model.movies.Film;

/**
 * A film of the play records, with the content played and where it stopped.
 */
public class ResumeFilm extends Film {
	private String fid;
	private String sid;
	/**
	 * playTime is text, and its unit is not fixed by this class.
	 */
	private String playTime;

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

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
