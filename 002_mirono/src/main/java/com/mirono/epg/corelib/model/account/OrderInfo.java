/*
 * Holds one ordered package as twelve strings: pid, spid, name, oemtype, note, mtype, fee,
 * feetype, usefullife, starttime, stoptime and servicestatus. All accessors are plain. Nothing
 * parses fee or the times, or checks that starttime comes before stoptime, so each value keeps
 * whatever format it was set in.
 */
package com.mirono.epg.corelib.model.account;

/**
 * One product package the user ordered.
 */
public class OrderInfo {
	private String pid;
	private String spid;
	private String name;
	private String oemtype;
	private String note;
	private String mtype;
	/**
	 * fee is text, so arithmetic needs a parse, and it is null until setFee runs.
	 */
	private String fee;
	private String feetype;
	private String usefullife;
	/**
	 * starttime and stoptime are only stored. Nothing here compares or parses them.
	 */
	private String starttime;
	private String stoptime;
	/**
	 * Kept as the text it was set with. No set of allowed values is checked here.
	 */
	private String servicestatus;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOemtype() {
		return oemtype;
	}

	public void setOemtype(String oemtype) {
		this.oemtype = oemtype;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMtype() {
		return mtype;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getFeetype() {
		return feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getUsefullife() {
		return usefullife;
	}

	public void setUsefullife(String usefullife) {
		this.usefullife = usefullife;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStoptime() {
		return stoptime;
	}

	public void setStoptime(String stoptime) {
		this.stoptime = stoptime;
	}

	public String getServicestatus() {
		return servicestatus;
	}

	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}
}
