/*
 * Holds one page of a paged film listing, together with a name and a picture URL for that page.
 */
package com.mirono.epg.corelib.model.movies;

import java.util.List;

/**
 * A page of films, with the page index and count.
 */
public class FilmAndPageInfo {
	/**
	 * Both counters default to 0 when never set, so an unset object looks like page 0 of 0.
	 */
	private int pageCount;
	private int pageIndex;
	private List<Film> filmList;
	private String imageUrl;
	private String name;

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

	public List<Film> getFilmList() {
		return filmList;
	}

	public void setFilmList(List<Film> filmList) {
		this.filmList = filmList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
