/*
 * Public-field record of one category: counts and addresses as text, and its videos in a list that
 * is null until assigned.
 */
package com.mirono.android.client.data.model.common;

import java.util.ArrayList;

/**
 * One category: the attributes of <CategoryAbstract>, its name, introduction and videos.
 */
public class CategoryAbstract {
	public String categoryId;
	public String code;
	public String count;
	public String categoryUrl;
	public String pageUrl;
	public String iconUrl;
	public String categoryName;
	public String categoryIntroduction;
	public ArrayList<VideoAbstract> videoAbstractArray;
}
