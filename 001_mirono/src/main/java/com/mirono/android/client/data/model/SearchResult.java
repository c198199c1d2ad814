/*
 * Public-field record of one page of search results: the word searched, plus the matching
 * categories and videos in two lists. LefeiSearchResult extends it without adding fields.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.CategoryAbstract;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoAbstract;

/**
 * A page of search results: <SearchResult>, the word searched, the categories and videos found.
 */
public class SearchResult {
	public String version;
	public String count;
	public String pageIndex;
	public String pageSize;
	public String pageUrl;
	public String searchWord;
	public DataResult dataResult;
	public ArrayList<CategoryAbstract> subCategoryAbstractArray;
	public ArrayList<VideoAbstract> videoArray;
}
