/*
 * Callbacks that pass a string for keyboard input, item selection and search.
 */
package com.mirono.epg.view.search;

public interface SearchListener {

	void onKeyboard(String str);

	void onSelectedItem(String str);

	void onSearch(String str);
}
