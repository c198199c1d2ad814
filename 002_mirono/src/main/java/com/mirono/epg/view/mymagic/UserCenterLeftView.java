/*
 * Keeps two indexes over a fixed set of entries. The selected index changes only through OK or
 * setSelectedIndex. The focused index moves with up and down while the menu has focus and is -1
 * otherwise. Every change goes through update, which recomputes each entry's look from both
 * indexes. Only OK reports to the listener; setSelectedIndex changes the selection silently.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epgfor4k.R;

/**
 * A left menu of itemCount entries, as UserManagementLeftView's: up and down move the highlight,
 * OK selects the entry and reports it; each entry's tag is its position.
 */
public class UserCenterLeftView extends BaseLinearLayout {
	private UserCenterLeftItemView[] itemViews = null;
	private int currentSelected = 0;
	private int currentFocused = -1;
	private UserCenterLeftItemSelectedListener listener = null;

	public interface UserCenterLeftItemSelectedListener {
		void onItemSelected(UserCenterLeftItemView leftItemView);
	}

	public static class UserCenterLeftItemView extends UserManagementLeftView.UserManagementLeftItemView {
		public UserCenterLeftItemView(Context context) {
			super(context);
		}
	}

	public UserCenterLeftView(Context context, int itemCount) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(VERTICAL);
		setPadding(0, 30, 0, 30);
		setBackgroundResource(R.drawable.cs_mymagic_consumer_left_bg);
		itemViews = new UserCenterLeftItemView[itemCount];
		for (int i = 0; i < itemCount; i++) {
			itemViews[i] = new UserCenterLeftItemView(context);
			itemViews[i].setTag(i);
			// Zero height with weight 1 splits the menu's height evenly among the entries.
			addView(itemViews[i], new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		update();
	}

	/**
	 * names needs at least as many entries as the menu has; each is passed to that entry's
	 * setText, and any extra entries are ignored.
	 */
	public void setData(int[] names) {
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i].setText(names[i]);
		}
	}

	public void setSelectedIndex(int index) {
		currentSelected = index;
		update();
	}

	public void setUserCenterLeftItemSelectedListener(UserCenterLeftItemSelectedListener l) {
		listener = l;
	}

	private void update() {
		for (int i = 0; i < itemViews.length; i++) {
			UserManagementLeftView.UserManagementLeftItemView.CurrentState state;
			// Each entry gets one of four states. For example, with currentSelected 2 and
			// currentFocused 0, entry 2 shows as selected without focus and entry 0 as unselected
			// with focus.
			if (i == currentSelected) {
				state = i == currentFocused ? UserManagementLeftView.UserManagementLeftItemView.CurrentState.selected_hasFocus
						: UserManagementLeftView.UserManagementLeftItemView.CurrentState.selected_noFocus;
			} else {
				state = i == currentFocused ? UserManagementLeftView.UserManagementLeftItemView.CurrentState.unselected_haFocus
						: UserManagementLeftView.UserManagementLeftItemView.CurrentState.unselected_noFocus;
			}
			itemViews[i].setStates(state);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// The check keeps OK from selecting anything while the menu has no highlight.
			if (currentFocused >= 0) {
				currentSelected = currentFocused;
				update();
				if (listener != null) {
					listener.onItemSelected(itemViews[currentSelected]);
				}
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// At the first entry, or at the last one for down, the key is not consumed here and is
			// passed to super.
			if (currentFocused > 0) {
				currentFocused--;
				update();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (currentFocused < itemViews.length - 1) {
				currentFocused++;
				update();
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Gaining focus puts the highlight on the selected entry, so moving starts from there;
		// losing focus clears the highlight.
		currentFocused = gainFocus ? currentSelected : -1;
		update();
	}
}
