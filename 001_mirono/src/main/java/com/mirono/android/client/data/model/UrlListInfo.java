/*
 * One address-list entry: key and name come from attributes, and value holds the address text.
 */
package com.mirono.android.client.data.model;

/**
 * One address of the address list: <UrlList Key Name>url</UrlList>.
 */
public class UrlListInfo {
	public String key;
	public String name;
	public String value;
}
