/*
 * Shows one category as a centred single-line label whose colour and background follow the
 * selected flag. Both are reapplied whenever the item or the flag changes.
 */
package com.mirono.epg.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epgfor4k.R;

/**
 * One cell of the category grid: the category's name, orange on the item background when
 * selected; a cell without a category shows the empty background.
 */
public class NavigationMovieItemView extends TextView {
	private FilmClass item = null;

	public NavigationMovieItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(26));
		// Calling this here applies the unselected colour and background before any item is set.
		setSelected(false);
	}

	public void setItem(FilmClass item) {
		this.item = item;
		setText(item.getFilmClassName());
		// Reapplies the current flag so that the background, which depends on item, updates now
		// that an item exists; item must not be null.
		setSelected(isSelected());
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setTextColor(selected ? Color.rgb(0xe4, 0x7d, 0x38) : Color.WHITE);
		// The item background needs both an item and selection, so every unselected cell, with or
		// without an item, gets the empty background.
		setBackgroundResource(item != null && selected ? R.drawable.cs_navigation_movie_item_bg
				: R.drawable.cs_navigation_movie_noitem_bg);
	}
}
