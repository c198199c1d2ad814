/*
 * Callbacks through which MovieView reports a clicked cell and edge page turns to its owner.
 */
package com.mirono.epg.view.movies.movie;

import com.mirono.epg.corelib.model.movies.Film;

public interface MovieViewListener {
	void onPlay(Film item);

	void onItemSelected(Film item, int index);

	void onGotoPage(int pageNo);
}
