/*
 * Public-field record of one page of play records; paging values stay text and recordsArray stays
 * null until assigned.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.Record;

/**
 * A page of play records: <PlayRecords>.
 */
public class PlayRecords {
	public String version;
	public String pageIndex;
	public String count;
	public String pageSize;
	public String pageUrl;
	public DataResult dataResult;
	public ArrayList<Record> recordsArray;
}
