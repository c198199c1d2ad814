/*
 * Public-field record of one category page. The paging numbers stay strings, so callers must parse
 * count, pageSize and pageIndex themselves.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.CategoryAbstract;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.VideoAbstract;

/**
 * A category page: <Category>, its DataResult, its own CategoryAbstract, sub-categories and videos.
 */
public class Category {
	public String version;
	public String count;
	public String pageSize;
	public String pageIndex;
	public String subPageSize;
	public DataResult dataResult;
	public CategoryAbstract categoryAbstract;
	/**
	 * Both lists stay null until assigned, so check them before iterating.
	 */
	public ArrayList<CategoryAbstract> subCategoryAbstractArray;
	public ArrayList<VideoAbstract> videoAbstractArray;
}
