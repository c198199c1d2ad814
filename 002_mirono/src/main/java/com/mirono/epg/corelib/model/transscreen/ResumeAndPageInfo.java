/*
 * Holds one page of ResumeFilm records. The counters default to 0, and the list is kept by
 * reference and is null until set.
 */
package com.mirono.epg.corelib.model.transscreen;

import java.util.List;

/**
 * A page of play records, with the page index and count.
 */
public class ResumeAndPageInfo {
	private int pageCount;
	private int pageIndex;
	private List<ResumeFilm> filmList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<ResumeFilm> getFilmList() {
		return filmList;
	}

	public void setFilmList(List<ResumeFilm> filmList) {
		this.filmList = filmList;
	}
}
