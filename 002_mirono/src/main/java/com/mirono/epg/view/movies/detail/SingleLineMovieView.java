/*
 * Only the attribute constructor exists, so this view can be built from XML but not in code, and
 * all behaviour is inherited from MovieView.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.mirono.epg.view.movies.movie.MovieView;

/**
 * A film list of one row: a MovieView whose layout gives an itemSize of one row.
 */
public class SingleLineMovieView extends MovieView {
	public SingleLineMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
