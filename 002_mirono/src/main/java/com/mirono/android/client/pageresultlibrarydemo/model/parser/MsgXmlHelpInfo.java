/*
 * Mutable holder for one header's or message's attributes and body. Every field stays null until
 * its setter runs. The lists are stored as given, so later changes to them show through here, and
 * a list must be set before it reaches CommonXml.generateAttrs, which iterates it.
 */
package com.mirono.android.client.pageresultlibrarydemo.model.parser;

import org.apache.http.NameValuePair;

import java.util.List;

/** What MsgXml writes for a header or a message. */
public class MsgXmlHelpInfo {
	private List<NameValuePair> nodeHeaderAttrs;
	private List<NameValuePair> nodeMsgAttrs;
	private String bodyContent;

	public List<NameValuePair> getNodeHeaderAttrs() {
		return nodeHeaderAttrs;
	}

	public void setNodeHeaderAttrs(List<NameValuePair> nodeHeaderAttrs) {
		this.nodeHeaderAttrs = nodeHeaderAttrs;
	}

	public List<NameValuePair> getNodeMsgAttrs() {
		return nodeMsgAttrs;
	}

	public void setNodeMsgAttrs(List<NameValuePair> nodeMsgAttrs) {
		this.nodeMsgAttrs = nodeMsgAttrs;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}
}
