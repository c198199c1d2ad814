/*
 * Holds one play-authorization reply as plain strings: a parser fills it through the setters, and
 * BasePlayManager reads it to decide on a play string. No field is validated or converted.
 */
package com.mirono.epg.corelib.model.play;

public class Ad {

	private String pid;
	private String delayDeduct;
	private String adxml;
	/**
	 * Server result code kept as text; BasePlayManager accepts only "0" or "4" before it returns
	 * the adxml value.
	 */
	private String status;

	public String getDelayDeduct() {
		return delayDeduct;
	}

	public void setDelayDeduct(String delayDeduct) {
		this.delayDeduct = delayDeduct;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAdxml() {
		return adxml;
	}

	public void setAdxml(String adxml) {
		this.adxml = adxml;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String resultdesc;

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}

	/**
	 * The preview flag and time stay as strings, and callers compare them with the literals "0"
	 * and "1".
	 */
	private String priview;
	private String priviewTime;

	public String getPriview() {
		return priview;
	}

	public void setPriview(String priview) {
		this.priview = priview;
	}

	public String getPriviewTime() {
		return priviewTime;
	}

	public void setPriviewTime(String priviewTime) {
		this.priviewTime = priviewTime;
	}

}
