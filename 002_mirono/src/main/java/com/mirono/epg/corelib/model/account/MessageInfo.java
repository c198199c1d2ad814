/*
 * Holds one message as nine strings: area, time, type, id, subject, content, from, startdate and
 * enddate. There is no logic here. Dates and times stay text in whatever format they were set, so
 * comparing startdate with enddate, or either with time, needs a parse first. id is also a string,
 * so "007" and "7" are different ids.
 */
package com.mirono.epg.corelib.model.account;

/**
 * One message to the user.
 */
public class MessageInfo {
	private String area;
	private String time;
	private String type;
	private String id;
	private String subject;
	private String content;
	private String from;
	private String startdate;
	private String enddate;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
}
