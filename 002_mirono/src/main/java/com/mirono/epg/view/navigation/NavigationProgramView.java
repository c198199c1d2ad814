/*
 * Shows at most seven entries of the list at once through a sliding window that starts at
 * startIndex. The list, the selected index and the listener are inherited fields of
 * NavigationBaseView. Every selection change goes through select, which moves the window and then
 * redraws through updateItems. Focus changes also redraw, since the selected entry looks different
 * with and without focus. notifiedIndex remembers the last entry reported, so OK on an entry
 * already reported stays silent unless alwaysNotify is set.
 */
package com.mirono.epg.view.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.epg.base.common.ID;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * The programme bar: a window of ITEM_SIZE entries between two arrows. Left and right move the
 * selection and scroll the window; OK reports the entry when it is another than the last one
 * reported, or every time with alwaysNotify.
 */
public class NavigationProgramView extends NavigationBaseView {
	private static final int ITEM_SIZE = 7;
	private NavigationProgramItemView[] itemViews = new NavigationProgramItemView[ITEM_SIZE];
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	private int startIndex = 0;
	private int notifiedIndex = -1;
	private boolean alwaysNotify = false;

	public NavigationProgramView(Context context) {
		super(context);
		init(context);
	}

	public NavigationProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setGravity(Gravity.CENTER_VERTICAL);
		leftArrow = new ImageView(context);
		leftArrow.setId(ID.NavigationProgramView.LEFT_ARROW_ID);
		leftArrow.setImageResource(R.drawable.cs_navigation_program_left_arrow);
		addView(leftArrow);
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i] = new NavigationProgramItemView(context);
			addView(itemViews[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		rightArrow = new ImageView(context);
		rightArrow.setId(ID.NavigationProgramView.RIGHT_ARROW_ID);
		rightArrow.setImageResource(R.drawable.cs_navigation_program_right_arrow);
		addView(rightArrow);
	}

	public void setAlwaysNotifyListener(boolean alwaysNotify) {
		this.alwaysNotify = alwaysNotify;
	}

	public void setData(List<FilmClass> items) {
		navigationItems = items;
		setSelectedItemIndex(0);
	}

	/** Selects the entry as if it had been reported. */
	public void setSelectedItemIndex(int index) {
		// Marking the index as reported means OK on it straight afterwards does not notify; for
		// example, after setData, OK on the first entry is silent.
		notifiedIndex = index;
		select(index);
	}

	/** Moves the selection, scrolling the window to keep it in view. */
	private void select(int index) {
		selectedItemIndex = index;
		// Scrolls just enough to show the index. With startIndex 0, index 7 gives startIndex 1 and
		// a window of 1 to 7; moving back to 0 sets startIndex to 0 again.
		if (index < startIndex) {
			startIndex = index;
		} else if (index >= startIndex + ITEM_SIZE) {
			startIndex = index - ITEM_SIZE + 1;
		}
		updateItems();
	}

	private void updateItems() {
		// Before setData nothing is drawn, so select only records the index.
		if (navigationItems == null) {
			return;
		}
		for (int i = 0; i < ITEM_SIZE; i++) {
			int index = startIndex + i;
			NavigationProgramItemView view = itemViews[i];
			if (index >= navigationItems.size()) {
				// INVISIBLE rather than GONE keeps each weighted slot's width, so the entries stay
				// in place when fewer than seven remain.
				view.setVisibility(INVISIBLE);
				continue;
			}
			view.setVisibility(VISIBLE);
			view.setData(navigationItems.get(index));
			view.setContentDescription(navigationItems.get(index).getFilmClassName());
			if (index != selectedItemIndex) {
				view.setCurrentStatus(NavigationProgramItemView.Status.Normal);
			} else {
				view.setCurrentStatus(hasFocus() ? NavigationProgramItemView.Status.Selected
						: NavigationProgramItemView.Status.Dislaying);
			}
		}
		leftArrow.setVisibility(startIndex > 0 ? VISIBLE : INVISIBLE);
		// The right arrow shows only if entries follow the window. For example, 10 entries with
		// startIndex 3 give a window ending exactly at 10, so the arrow hides.
		rightArrow.setVisibility(startIndex + ITEM_SIZE < navigationItems.size() ? VISIBLE : INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no entries, every key is passed to super.
		if (navigationItems == null || navigationItems.isEmpty()) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left and right are consumed even at the ends of the list, so the keys never reach
			// super from here.
			if (selectedItemIndex > 0) {
				select(selectedItemIndex - 1);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectedItemIndex < navigationItems.size() - 1) {
				select(selectedItemIndex + 1);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (listener != null && (alwaysNotify || notifiedIndex != selectedItemIndex)) {
				notifiedIndex = selectedItemIndex;
				listener.onItemSelected(selectedItemIndex, navigationItems.get(selectedItemIndex));
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		updateItems();
	}
}
