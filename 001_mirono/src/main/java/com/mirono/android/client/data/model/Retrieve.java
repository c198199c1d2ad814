/*
 * Public-field record of the filters of one category; each Filter holds its own items.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.Filter;

/**
 * The filters of a category: <Retrieve categoryId categoryCode>.
 */
public class Retrieve {
	public String categoryId;
	public String categoryCode;
	public ArrayList<Filter> filterArray;
}
