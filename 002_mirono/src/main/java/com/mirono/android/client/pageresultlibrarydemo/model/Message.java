/*
 * Immutable record of one page action, built by StatisticsPageActionDataService.transferMessage;
 * createdTime keeps whatever time value the caller passed, as a long.
 */
package com.mirono.android.client.pageresultlibrarydemo.model;

/** One page action: its type, value, time and XML body. */
public class Message {
	private String type, value, bodyContent;
	private long createdTime;

	public Message(String type, String value, long createdTime, String bodyContent) {
		this.type = type;
		this.value = value;
		this.createdTime = createdTime;
		this.bodyContent = bodyContent;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public String getBodyContent() {
		return bodyContent;
	}
}
