/*
 * Builds a fixed grid of focusable film cells once at construction, sized by the itemSize
 * attribute, and afterwards only refills them. setData binds titles, actors and posters and hides
 * the cells beyond the list. setPageInfo records the page position and toggles the arrows. Each
 * cell's key listener turns D-pad edge moves into onGotoPage requests, and clicks become
 * onItemSelected with the cell's index into the current data. The owner must call setData before
 * any click, because cells read data by index, and must call setPageInfo to enable edge paging.
 */
package com.mirono.epg.view.movies.movie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.ImageManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * A page of films: itemSize posters, in two rows when there are more than six, each with its title
 * and actors, between two arrows. Left from a row's first film and right from its last turn the
 * page.
 */
public class MovieView extends BaseLinearLayout {
	/**
	 * Read from XML before init, so the number of cells cannot change after construction.
	 */
	private int itemSize = 10;
	/**
	 * Derived in init, which replaces the 5 before it is ever used.
	 */
	private int rowSize = 5;
	private boolean displayArrow = true;
	/**
	 * Title size in dip before DisplayManager scaling; the actor line uses 4 less.
	 */
	private int textSize = 22;
	/**
	 * Layout weights of the poster against each text line in a cell: with 4 and 1 the poster gets
	 * 4/6 of the cell's height.
	 */
	private float imgWeight = 4;
	private float textWeight = 1;
	private LinearLayout[] items = null;
	private List<Film> data = null;
	/**
	 * Starting at page 1 of 1 means neither edge key pages until setPageInfo is called.
	 */
	private int pageIndex = 1;
	private int pageCount = 1;
	/**
	 * Takes effect on the next setData only, because hiddenActor changes just the flag.
	 */
	private boolean showActor = true;
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	private MovieViewListener movieViewListener = null;

	public MovieView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Attributes missing from the XML keep the field defaults, because each current value is
	 * passed as the fallback.
	 */
	public MovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovieView);
		itemSize = a.getInt(R.styleable.MovieView_itemSize, itemSize);
		displayArrow = a.getBoolean(R.styleable.MovieView_displayArrow, displayArrow);
		textSize = a.getInt(R.styleable.MovieView_textSize, textSize);
		imgWeight = a.getFloat(R.styleable.MovieView_imgWeight, imgWeight);
		textWeight = a.getFloat(R.styleable.MovieView_textWeight, textWeight);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		leftArrow = arrow(context, ID.MovieView.LEFT_ARROW_ID, R.drawable.cs_movie_left_arrow);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		// A width of 0 with weight 1 gives the grid all the width left between the arrows. Adding
		// it between the two arrow calls places it in the middle.
		addView(grid, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		rightArrow = arrow(context, ID.MovieView.RIGHT_ARROW_ID, R.drawable.cs_movie_right_arrow);
		items = new LinearLayout[itemSize];
		// More than six cells split into two rows, the first one larger when the count is odd.
		// itemSize 10 gives rowSize 5, 7 gives 4 (rows of 4 and 3), and 6 or fewer stay on one
		// row.
		rowSize = itemSize > 6 ? (itemSize + 1) / 2 : itemSize;
		LinearLayout row = null;
		for (int i = 0; i < itemSize; i++) {
			// A new row starts every rowSize cells. row is never null at addView, because i = 0
			// always starts a row.
			if (i % rowSize == 0) {
				row = new LinearLayout(context);
				grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			items[i] = item(context, i);
			row.addView(items[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	private ImageView arrow(Context context, int id, int img) {
		ImageView arrow = new ImageView(context);
		arrow.setId(id);
		arrow.setImageResource(img);
		// Arrows start hidden, and only setPageInfo shows them.
		arrow.setVisibility(INVISIBLE);
		addView(arrow);
		return arrow;
	}

	private LinearLayout item(Context context, final int index) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(VERTICAL);
		item.setPadding(8, 8, 8, 8);
		item.setFocusable(true);
		item.setFocusableInTouchMode(true);
		// Cells stay hidden until setData gives them a film.
		item.setVisibility(INVISIBLE);
		// The focused state must be added before the empty state set. StateListDrawable uses the
		// first matching entry, and the empty set matches every state.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(R.drawable.cs_movie_item_seleted_bg));
		bg.addState(new int[0], getResources().getDrawable(R.drawable.cs_movie_item_unseleted_bg));
		item.setBackground(bg);
		ImageView poster = new ImageView(context);
		poster.setScaleType(ImageView.ScaleType.FIT_XY);
		item.addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, 0, imgWeight));
		// Both text lines get fixed ids so setData can find them inside each cell; the poster is
		// found as child 0 instead.
		for (int id : new int[] { ID.MovieView.TITLE_ID, ID.MovieView.ZUYAN_ID }) {
			TextView text = new TextView(context);
			text.setId(id);
			text.setSingleLine(true);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					DisplayManager.GetInstance().changeTextSize(id == ID.MovieView.TITLE_ID ? textSize : textSize - 4));
			item.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, 0, textWeight));
		}
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (movieViewListener != null) {
					// The cell index equals the film's position in data, because setData binds
					// film i to cell i.
					movieViewListener.onItemSelected(data.get(index), index);
				}
			}
		});
		item.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so one press turns one page. Without a listener the
				// key falls through to normal focus movement.
				if (event.getAction() != KeyEvent.ACTION_DOWN || movieViewListener == null) {
					return false;
				}
				// This is the first column of any row: with rowSize 5, cells 0 and 5.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && index % rowSize == 0 && pageIndex > 1) {
					movieViewListener.onGotoPage(pageIndex - 1);
					return true;
				}
				// A cell counts as last when it is in the final column or is the last filled cell
				// on a short page. With rowSize 5 and 7 films, cells 4 and 6 qualify.
				boolean last = index % rowSize == rowSize - 1 || index == data.size() - 1;
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && last && pageIndex < pageCount) {
					movieViewListener.onGotoPage(pageIndex + 1);
					return true;
				}
				// Returning false lets normal focus search move between cells.
				return false;
			}
		});
		return item;
	}

	public void hiddenActor() {
		showActor = false;
	}

	public void setMovieViewListener(MovieViewListener l) {
		movieViewListener = l;
	}

	public int getITEM_SIZE() {
		return itemSize;
	}

	public void setData(List<Film> films) {
		data = films;
		for (int i = 0; i < itemSize; i++) {
			LinearLayout item = items[i];
			// Films beyond itemSize are ignored and cells beyond the list are hidden, so a short
			// last page leaves blanks.
			if (i >= films.size()) {
				item.setVisibility(INVISIBLE);
				continue;
			}
			Film film = films.get(i);
			item.setVisibility(VISIBLE);
			((TextView) item.findViewById(ID.MovieView.TITLE_ID)).setText(film.getFilmName());
			TextView actor = (TextView) item.findViewById(ID.MovieView.ZUYAN_ID);
			actor.setText(film.getActor());
			actor.setVisibility(showActor ? VISIBLE : GONE);
			final ImageView poster = (ImageView) item.getChildAt(0);
			// The loading drawable is set when loading starts. Nothing in these callbacks replaces
			// it on completion or failure.
			ImageManager.GetInstance().displayImage(film.getImgUrl(), poster,
					new ImageManager.ImageListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							poster.setImageResource(R.drawable.cs_recommend_small_loading);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						}
					});
		}
		// If the focused cell was just hidden because the new page is shorter, focus moves to cell
		// 0, which is visible whenever the new list is not empty.
		if (hasFocus() && getFocusedChild() != null && findFocus().getVisibility() != VISIBLE) {
			items[0].requestFocus();
		}
	}

	public void setPageInfo(int pageIndex, int pageCount) {
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
		// The arrows mirror whether a previous or next page exists and stay hidden when
		// displayArrow is false; page 1 of 3 shows only the right arrow.
		leftArrow.setVisibility(displayArrow && pageIndex > 1 ? VISIBLE : INVISIBLE);
		rightArrow.setVisibility(displayArrow && pageIndex < pageCount ? VISIBLE : INVISIBLE);
	}
}
