/*
 * Callbacks for search screen events, each carrying one string.
 */
package com.mirono.epg.view.newsearch;

public interface SearchListener {
	void onSelectedItem(String content);

	void onKeyboard(String content);

	void onSearch(String keyword);
}
