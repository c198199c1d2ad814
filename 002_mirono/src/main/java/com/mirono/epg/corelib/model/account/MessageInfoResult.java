/*
 * Holds one page of MessageInfo items with count, version, pageCount and pageIndex. The paging
 * values are strings, so a caller has to parse them before arithmetic; for example, pageIndex "2"
 * and pageCount "5" must become numbers to tell whether a next page exists. The size of list is
 * not tied to count.
 */
package com.mirono.epg.corelib.model.account;

import java.util.List;

/**
 * The reply listing the user's messages.
 */
public class MessageInfoResult {
	private List<MessageInfo> list;
	private String count;
	private String version;
	private String pageCount;
	private String pageIndex;

	public List<MessageInfo> getList() {
		return list;
	}

	public void setList(List<MessageInfo> list) {
		this.list = list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
}
