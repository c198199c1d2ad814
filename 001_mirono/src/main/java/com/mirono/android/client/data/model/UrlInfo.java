/*
 * Address-list record: urllist keeps every entry in order, while entryUrlMap looks up an address
 * by key.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The address list: <Resource Version> with its UrlList entries, and a map from Key to address.
 */
public class UrlInfo {
	public String version;
	public ArrayList<UrlListInfo> urllist;
	public HashMap<String, String> entryUrlMap;
}
