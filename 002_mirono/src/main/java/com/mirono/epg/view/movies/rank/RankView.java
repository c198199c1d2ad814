/*
 * Builds two equal columns at construction, each holding a title image as child 0. setLeftData or
 * setRightData rebuilds the rows below that image. A click on a row goes to the single registered
 * listener, with the film that row was built from. Focus requests are steered to the first left
 * row when one exists.
 */
package com.mirono.epg.view.movies.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * The two rank lists side by side, films on the left and series on the right, a row each
 * (layout cs_movies_rank_item); OK on a row reports its film.
 */
public class RankView extends BaseLinearLayout {
	private LinearLayout left = null;
	private LinearLayout right = null;
	private RankViewListener rankViewListener = null;

	public interface RankViewListener {
		void OnItemSelected(Film file);
	}

	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		left = column(context, R.drawable.cs_rank_movie);
		right = column(context, R.drawable.cs_rank_tv);
	}

	private LinearLayout column(Context context, int title) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		column.setBackgroundResource(R.drawable.cs_rank_bg);
		column.setPadding(20, 20, 20, 20);
		ImageView image = new ImageView(context);
		image.setImageResource(title);
		column.addView(image);
		// A width of 0 with weight 1 gives both columns the same width.
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = params.rightMargin = 20;
		addView(column, params);
		return column;
	}

	public void setRankViewListener(RankViewListener l) {
		rankViewListener = l;
	}

	public void setLeftData(List<Film> films) {
		setData(left, films);
	}

	public void setRightData(List<Film> films) {
		setData(right, films);
	}

	private void setData(LinearLayout column, List<Film> films) {
		// Removing from index 1 keeps the title image; on the first call nothing is removed, and
		// an empty list leaves only the image.
		column.removeViews(1, column.getChildCount() - 1);
		for (int i = 0; i < films.size(); i++) {
			// film is a final local so each click listener keeps its own row's film.
			final Film film = films.get(i);
			// Numbering starts at 1, so the third film reads "3. " followed by its name.
			View row = LayoutInflater.from(getContext()).inflate(R.layout.cs_movies_rank_item, column, false);
			((TextView) row.findViewById(R.id.rank_list_item)).setText((i + 1) + ". " + film.getFilmName());
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rankViewListener != null) {
						rankViewListener.OnItemSelected(film);
					}
				}
			});
			column.addView(row);
		}
	}

	@Override
	public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
		// Child 1 is the first row because child 0 is the title; with no rows yet the normal focus
		// search runs.
		return left.getChildCount() > 1 ? left.getChildAt(1).requestFocus()
				: super.requestFocus(direction, previouslyFocusedRect);
	}
}
