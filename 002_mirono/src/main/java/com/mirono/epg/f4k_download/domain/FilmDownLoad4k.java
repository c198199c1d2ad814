/*
 * A plain mutable task record with public fields. A new task starts as WAITING, with zero sizes
 * and speeds.
 */
package com.mirono.epg.f4k_download.domain;

/**
 * A 4K download task: the film (Mid, name), its EPG content id (fid_epg, the key of the status
 * store) and the agent's task id (fid_download), its state, and its progress in bytes and
 * bytes a second.
 */
public class FilmDownLoad4k {
	public enum DownType {
		WAITING, DOWNLOADING, PAUSE, FINISH
	}

	public DownType downType = DownType.WAITING;
	public String Mid;
	public String name;
	public String fid_epg;
	public String fid_download;
	public long currentsize;
	public long totalsize;
	/**
	 * getDLstaus sets averspeed equal to realspeed when it reads progress.
	 */
	public double averspeed;
	public double realspeed;
}
