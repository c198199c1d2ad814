/*
 * Holds one page of a paged listing of FilmClass entries, with a picture URL for the page.
 */
package com.mirono.epg.corelib.model.navigation;

import java.util.List;

/**
 * A page of film classes (topics), with the page index and count.
 */
public class FilmClassAndPageInfo {
	/**
	 * Both counters default to 0 when unset. The list is kept by reference and may be null.
	 */
	private int pageCount;
	private int pageIndex;
	private String imageUrl;
	private List<FilmClass> filmClassList;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<FilmClass> getFilmClassList() {
		return filmClassList;
	}

	public void setFilmClassList(List<FilmClass> filmClassList) {
		this.filmClassList = filmClassList;
	}
}
