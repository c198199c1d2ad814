/*
 * Groups what one film's detail reply gives: the Film, its Content entries, the Products that can
 * be bought for it, and two counts kept as text. Both lists are stored by reference as set and may
 * be null.
 */
package com.mirono.epg.corelib.model.movies;

import com.mirono.epg.corelib.model.account.Product;

import java.util.List;

/**
 * The detail of a film: the film, its contents and its products.
 */
public class Detail {
	/**
	 * totalSize and onLineSize are strings, and nothing here ties either of them to the size of
	 * contentList.
	 */
	private String totalSize;
	private String onLineSize;
	private Film film;
	private List<Content> contentList;
	private List<Product> productList;

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getOnLineSize() {
		return onLineSize;
	}

	public void setOnLineSize(String onLineSize) {
		this.onLineSize = onLineSize;
	}

	public Film getFilm() {
		return film;
	}

	public void setFilm(Film film) {
		this.film = film;
	}

	public List<Content> getContentList() {
		return contentList;
	}

	public void setContentList(List<Content> contentList) {
		this.contentList = contentList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
