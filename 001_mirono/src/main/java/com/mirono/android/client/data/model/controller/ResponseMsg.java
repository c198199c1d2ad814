package com.mirono.android.client.data.model.controller;

/**
 * A message from a TV: the attributes of <Message> and the text of its <Body>.
 */
public class ResponseMsg {
	public String type;
	public String value;
	public String targetClietIP;
	public String body;

	@Override
	public String toString() {
		return "ResponseMsg [type=" + type + ", value=" + value + ", targetClietIP=" + targetClietIP + ", body=" + body + "]";
	}
}
