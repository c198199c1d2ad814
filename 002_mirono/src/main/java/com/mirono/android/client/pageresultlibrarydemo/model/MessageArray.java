/*
 * Pairs a Header with a list of Message objects; the constructor stores the list as passed,
 * without copying it, and getCount reads its current size.
 */
package com.mirono.android.client.pageresultlibrarydemo.model;

import java.util.List;

/** A batch of messages under one header. */
public class MessageArray {
	private Header header;
	private List<Message> messageArray;

	public MessageArray(Header header, List<Message> messageArray) {
		this.header = header;
		this.messageArray = messageArray;
	}

	public int getCount() {
		return messageArray.size();
	}

	public Header getHeader() {
		return header;
	}

	public List<Message> getMessageArray() {
		return messageArray;
	}
}
