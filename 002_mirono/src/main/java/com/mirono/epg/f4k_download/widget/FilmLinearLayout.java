/*
 * Holds the task rows in a vertical column. setChildViews rebuilds every row from the map in its
 * iteration order, setData only drops rows whose task has left the map, and notifyDataChange
 * redraws the rows that remain. setData never adds rows, so a new task appears only after
 * setChildViews.
 */
package com.mirono.epg.f4k_download.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirono.epg.f4k_download.domain.FilmDownLoad4k;

import java.util.LinkedHashMap;

/** The download tasks, a row (AdapterItemView) each. */
public class FilmLinearLayout extends LinearLayout {
	public FilmLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public FilmLinearLayout(Context context) {
		this(context, null);
	}

	public void setChildViews(LinkedHashMap<String, FilmDownLoad4k> films) {
		removeAllViews();
		for (FilmDownLoad4k film : films.values()) {
			addView(new AdapterItemView(getContext(), film));
		}
	}

	/** Keeps the rows of the tasks still in films (none for null). */
	public void setData(LinkedHashMap<String, FilmDownLoad4k> films) {
		// Walks backwards so that removing a child does not shift the indexes still to be visited.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			FilmDownLoad4k film = (FilmDownLoad4k) getChildAt(i).getTag();
			if (films == null || !films.containsKey(film.fid_epg)) {
				removeViewAt(i);
			}
		}
	}

	/** The rows show their tasks' state and progress again. */
	public void notifyDataChange() {
		for (int i = 0; i < getChildCount(); i++) {
			((AdapterItemView) getChildAt(i)).refresh();
		}
	}
}
