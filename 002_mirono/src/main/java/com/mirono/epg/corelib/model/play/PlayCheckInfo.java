/*
 * Holds the free-time check's answers as strings exactly as set. Callers compare each one as text.
 */
package com.mirono.epg.corelib.model.play;

/**
 * The auth agent's free-time check of a film: status "0" lets it play; order "0" means product pid is ordered; viewed "0" means it is free until endtime.
 */
public class PlayCheckInfo {
	private String status;
	private String viewed;
	/**
	 * Kept as text; no time format is parsed or checked here.
	 */
	private String endtime;
	/**
	 * Compared with "0" as text, so any other value means the product is not taken as ordered.
	 */
	private String order;
	private String pid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
