/*
 * Draws a vertical menu of up to three text items inside eight equal-height slots, and tracks two
 * indexes into them: the selected item and the focused item. D-pad up and down move the focus
 * among visible items. Enter or centre makes the focused item the selected one and passes that
 * item view to the listener. After each change, updateStatuesUI sets every real item to one of
 * four looks from its selected and focused flags. showLeftContent decides which items are visible,
 * and key handling reads that visibility.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epgfor4k.R;

public class UserManagementLeftView extends BaseLinearLayout {

	private static final int REGISTER = 1;
	private static final int USER_INFO = 2;
	private static final int RESET_PASSWORD = 3;

	private static final int[] itemNames = { R.string.mymagic_um_register,
			R.string.mymagic_um_userinfo, R.string.mymagic_um_reset_password };

	private static final int[] itemID = { REGISTER, USER_INFO, RESET_PASSWORD };

	private static final int ITEM_SIZE = 3;

	/**
	 * Index of the selected item, 0 to 2; init resets it through showLeftContent(true).
	 */
	private int currentSelected = 0;

	/**
	 * Index of the highlighted item; -1 means this view has no focus, so no item shows the focused
	 * look.
	 */
	private int currentFocused = -1;

	private UserManagementLeftItemView[] itemViews = null;

	protected UserManagementItemSelectedListener listener = null;

	public UserManagementLeftView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundResource(R.drawable.cs_mymagic_consumer_left_bg);
		setOrientation(LinearLayout.VERTICAL);
		init(context);
		// By now init has set currentSelected to 1, so item 1 starts selected and nothing is
		// focused.
		updateStatuesUI(currentSelected, currentFocused);
	}

	public void setUserManagementItemSelectedListener(
			UserManagementItemSelectedListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {
		setPadding(0, 30, 0, 30);
		// All eight slots share one weight-1 LayoutParams, so each gets an eighth of the height;
		// placeholders 3 to 7 stay INVISIBLE to keep that spacing.
		itemViews = new UserManagementLeftItemView[8];
		LinearLayout.LayoutParams param_content_item = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);

		param_content_item.topMargin = 2;
		param_content_item.gravity = Gravity.CENTER_HORIZONTAL;
		// Slots past the menu items are added as invisible placeholders
		for (int i = 0; i < 8; i++) {
			itemViews[i] = new UserManagementLeftItemView(context);
			itemViews[i].setLayoutParams(param_content_item);
			if (i < ITEM_SIZE) {
				itemViews[i].setText(itemNames[i]);
				itemViews[i].setTag(itemID[i]);
			} else {
				itemViews[i].setVisibility(View.INVISIBLE);
			}
			addView(itemViews[i]);
		}
		showLeftContent(true);
	}

	/**
	 * true hides item 0 and shows items 1 and 2 with 1 selected; false shows only item 0,
	 * selected.
	 */
	public void showLeftContent(boolean isRegister) {
		if (isRegister) {
			currentSelected = 1;
			itemViews[0].setVisibility(View.GONE);
			itemViews[1].setVisibility(View.VISIBLE);
			itemViews[2].setVisibility(View.VISIBLE);
		} else {
			currentSelected = 0;
			itemViews[0].setVisibility(View.VISIBLE);
			itemViews[1].setVisibility(View.GONE);
			itemViews[2].setVisibility(View.GONE);
		}
	}

	/**
	 * Each index must lie in 0 to 7; INVISIBLE items keep their slot, so the others do not move.
	 */
	public void showLeftContent(int[] indexs) {
		for (int i = 0; i < indexs.length; i++) {
			itemViews[indexs[i]].setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Only the first three slots get a state; the placeholders keep the one set in their
	 * constructor.
	 */
	private void updateStatuesUI(int currentSelected, int currentFocused) {
		for (int i = 0; i < ITEM_SIZE; i++) {
			if (currentSelected == i) {
				if (currentFocused == i) {
					itemViews[i]
							.setStates(UserManagementLeftItemView.CurrentState.selected_hasFocus);
				} else {
					itemViews[i]
							.setStates(UserManagementLeftItemView.CurrentState.selected_noFocus);
				}
			} else {
				if (currentFocused == i) {
					itemViews[i]
							.setStates(UserManagementLeftItemView.CurrentState.unselected_haFocus);
				} else {
					itemViews[i]
							.setStates(UserManagementLeftItemView.CurrentState.unselected_noFocus);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// With no focus (-1), Enter does nothing here; in both cases the key still reaches
			// super.onKeyDown.
			if (currentFocused >= 0 && currentFocused <= 2) {
				currentSelected = currentFocused;
				updateStatuesUI(currentSelected, currentFocused);
				if (listener != null) {
					listener.onItemSelected(itemViews[currentSelected]);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Focus can move only onto a VISIBLE item, so when item 0 is GONE, up from 1 stays at
			// 1.
			if (currentFocused > 0 && itemViews[currentFocused - 1].getVisibility() == View.VISIBLE) {
				currentFocused--;
				updateStatuesUI(currentSelected, currentFocused);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Stops at 2; when items 1 and 2 are GONE, down from 0 stays put and the key goes to
			// super.
			if (currentFocused < 2 && itemViews[currentFocused + 1].getVisibility() == View.VISIBLE) {
				currentFocused++;
				updateStatuesUI(currentSelected, currentFocused);
				return true;
			}
			break;
		}
		// Moves at the ends are not consumed here, so the default handling can take focus
		// elsewhere.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus) {
			// Gaining focus always restarts the highlight at the first shown item.
			currentFocused = itemViews[0].getVisibility() == View.VISIBLE ? 0 : 1;
			updateStatuesUI(currentSelected, currentFocused);
		} else {
			// Losing focus removes the focus highlight but keeps the selected look on the chosen
			// item.
			updateStatuesUI(currentSelected, -1);
		}
	}

	public interface UserManagementItemSelectedListener {
		/**
		 * The view's tag holds its item ID (1 to 3), which tells the receiver which entry was
		 * chosen.
		 */
		void onItemSelected(UserManagementLeftItemView selectedView);
	}

	public static class UserManagementLeftItemView extends TextView {
		public UserManagementLeftItemView(Context context) {
			super(context);
			init(context);
		}

		/**
		 * init soon replaces this with selected_hasFocus.
		 */
		private CurrentState currentStatue = CurrentState.unselected_haFocus;

		private void init(Context context) {
			this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayManager
					.GetInstance().changeTextSize(26));
			refresh();
			setStates(CurrentState.selected_hasFocus);
		}

		public void setStates(CurrentState currentState) {
			currentStatue = currentState;
			refresh();
		}

		/**
		 * Each state sets one background drawable and one text colour; unselected_noFocus passes 0
		 * to clear the background.
		 */
		private void refresh() {
			switch (currentStatue) {
			case unselected_noFocus:
				this.setBackgroundResource(0);
				this.setTextColor(Color.WHITE);
				break;
			case unselected_haFocus:
				this.setBackgroundResource(R.drawable.cs_mymagic_consumer_left_unselected_focused);
				this.setTextColor(Color.rgb(0xe4, 0x7b, 0x39));
				break;
			case selected_noFocus:
				this.setBackgroundResource(R.drawable.cs_mymagic_consumer_left_selected_unfocus);
				this.setTextColor(Color.rgb(0xe4, 0x7b, 0x39));
				break;
			case selected_hasFocus:
				this.setBackgroundResource(R.drawable.cs_mymagic_consumer_left_selected_hasfocus);
				this.setTextColor(Color.WHITE);
				break;
			}
		}

		public enum CurrentState {
			unselected_noFocus, unselected_haFocus, selected_noFocus, selected_hasFocus
		}
	}

}
