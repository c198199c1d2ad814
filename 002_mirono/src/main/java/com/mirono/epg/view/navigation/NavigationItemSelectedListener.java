/*
 * Callback that receives the index and category of a chosen navigation item.
 */
package com.mirono.epg.view.navigation;

import com.mirono.epg.corelib.model.navigation.FilmClass;

public interface NavigationItemSelectedListener {
	void onItemSelected(int index, FilmClass item);
}
