/*
 * Holds the names of one filter as a list kept by reference, in the order the caller set it.
 */
package com.mirono.epg.corelib.model.movies;

import java.util.List;

/**
 * The names of one filter (area, year or type), "全部" (all) first.
 */
public class Label {
	private List<String> labelNameList;

	public List<String> getLabelNameList() {
		return labelNameList;
	}

	public void setLabelNameList(List<String> labelNameList) {
		this.labelNameList = labelNameList;
	}
}
