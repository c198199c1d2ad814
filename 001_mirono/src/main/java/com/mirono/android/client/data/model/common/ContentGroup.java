/*
 * A group name paired with its list of contents, which is null until assigned.
 */
package com.mirono.android.client.data.model.common;

import java.util.ArrayList;

/**
 * A named group of contents: <GroupName> and its <ContentArray>.
 */
public class ContentGroup {
	public String groupName;
	public ArrayList<Content> contentArray;
}
