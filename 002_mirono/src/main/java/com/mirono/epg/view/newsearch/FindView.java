/*
 * Shows a title, a five-slot scrolling window over a list of label names, and left and right
 * arrows that appear when more labels lie off either side, all driven by a TV remote. setData
 * loads the names. D-pad left and right move a selection through the list, and when the selection
 * is already at an edge slot, updateData shifts the window by one label instead. Enter or center
 * marks the selected label as the displaying one and reports it through FindViewListener. Three
 * values must stay in step: the selection's index into LabelNames, its slot index into itemViews,
 * and startIndex, which is the list index shown in slot 0.
 */
package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epg.view.newsearch.FindItemView.Status;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

//曲风和年份视图
public class FindView extends BaseLinearLayout {

	public interface FindViewListener {
		/**
		 * Receives the result of getContent() together with the isCategory flag, called after the
		 * displaying index has been updated.
		 */
		public void onItemClick(String content, boolean isCategory);
	}

	private TextView label_tv = null;
	private FindItemView[] itemViews = null;

	/**
	 * Fixes both the length of itemViews and the window width; field initializers run before the
	 * constructor body, so init sees 5.
	 */
	private int ITEM_SIZE = 5;

	private List<String> LabelNames = null;
	/**
	 * Holds the names in the window after a scroll; only updateData fills it and resetDisplay
	 * empties it, so it stays empty until the window first moves.
	 */
	private List<String> currentLabelNames = null;

	private ImageView leftArrow = null;
	private ImageView rightArrow = null;

	// 当前正在播放播放标签
	private int currentDisplayingIndex = 0;
	// 当前选中的播放标签
	private int currentSelectedIndex = 0;
	// 当前选中的播放标签的View坐标
	private int currentSelectedViewIndex = 0;

	// 当前显示的第一个标签index
	private int startIndex = 0;

	// 记录是否是曲风标签
	private boolean isCategory = false;

	private FindViewListener findViewListener = null;

	public FindView(Context context) {
		super(context);
		init(context);
	}

	public FindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setCategory(boolean isCategory) {
		this.isCategory = isCategory;
	}

	public void setFindViewListener(FindViewListener findViewListener) {
		this.findViewListener = findViewListener;
	}

	/**
	 * When currentLabelNames already holds a scrolled window of the same labels, that window's
	 * ITEM_SIZE names are redrawn; other labels replace LabelNames.
	 */
	public void setData(String title, Label label) {
		label_tv.setText(title);

		if (currentLabelNames != null && currentLabelNames.size() > 0
				&& LabelNames.equals(label.getLabelNameList())) {
			// The saved window always has exactly ITEM_SIZE names because updateData adds one per
			// slot.
			for (int i = 0; i < ITEM_SIZE; i++) {
				itemViews[i].setText(currentLabelNames.get(i));
			}
		} else {
			LabelNames = label.getLabelNameList();
			int len = LabelNames.size();
			if (len > ITEM_SIZE)
				len = ITEM_SIZE;
			for (int i = 0; i < len; i++) {
				itemViews[i].setVisibility(View.VISIBLE);
				itemViews[i].setText(LabelNames.get(i));
			}
			// Unused slots become INVISIBLE rather than GONE, so they keep their layout space;
			// with 3 labels, slots 3 and 4 are hidden.
			if (len < ITEM_SIZE) {
				for (int i = len; i < ITEM_SIZE; i++) {
					itemViews[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		// 控制箭头显隐
		updateArrow();
	}

	private void init(Context context) {
		// Focusability is what lets this view receive the onKeyDown and onFocusChanged calls that
		// drive selection.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(LinearLayout.HORIZONTAL);

		currentLabelNames = new ArrayList<String>();
		itemViews = new FindItemView[ITEM_SIZE];

		LinearLayout.LayoutParams param_main = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(param_main);

		LinearLayout layout_label = new LinearLayout(context);
		layout_label.setGravity(Gravity.CENTER);
		label_tv = new TextView(context);

		// The label area takes layout weight 7 and the slot area weight 2 within the row.
		LinearLayout.LayoutParams param_label = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 7);
		layout_label.setLayoutParams(param_label);

		label_tv.setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				DisplayManager.GetInstance().changeTextSize(24));
		label_tv.setGravity(Gravity.CENTER);
		label_tv.setTextColor(Color.WHITE);

		layout_label.addView(label_tv);
		addView(layout_label);

		leftArrow = new ImageView(context);
		LinearLayout.LayoutParams param_leftArrow = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_leftArrow.gravity = Gravity.CENTER_VERTICAL;
		leftArrow.setImageBitmap(ImageUtil.getResourceBitmap(context,
				R.drawable.cs_navigation_program_left_arrow));
		leftArrow.setLayoutParams(param_leftArrow);
		leftArrow.setScaleType(ScaleType.FIT_XY);
		addView(leftArrow);

		LinearLayout layout_content = new LinearLayout(context);
		layout_content.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param_layout_content = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2);

		layout_content.setLayoutParams(param_layout_content);

		// One params object is shared by every slot, and each slot's weight of 1 splits the
		// content row evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		params.rightMargin = 5;
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i] = new FindItemView(context);
			itemViews[i].setLayoutParams(params);
			layout_content.addView(itemViews[i]);
		}

		addView(layout_content);

		rightArrow = new ImageView(context);
		LinearLayout.LayoutParams param_rightArrow = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_rightArrow.gravity = Gravity.CENTER_VERTICAL;
		rightArrow.setImageBitmap(ImageUtil.getResourceBitmap(context,
				R.drawable.cs_navigation_program_right_arrow));
		rightArrow.setLayoutParams(param_rightArrow);
		rightArrow.setScaleType(ScaleType.FIT_XY);
		addView(rightArrow);
	}

	private void gotoNext() {
		// Example with 8 labels: the selection is on list index 4 in slot 4, and right is pressed.
		// The index becomes 5, the slot stays 4 and startIndex becomes 1, so updateData shows
		// labels 1 to 5 with slot 4 still selected.
		if (currentSelectedIndex < LabelNames.size() - 1) {
			currentSelectedIndex++;
			if (currentSelectedViewIndex < ITEM_SIZE - 1) {
				// The slot being left goes back to Displaying if it holds the displaying label;
				// otherwise it goes back to Normal.
				if (currentSelectedIndex - 1 == currentDisplayingIndex) {
					itemViews[currentSelectedViewIndex]
							.setCurrentStatus(Status.Dislaying);
				} else {
					itemViews[currentSelectedViewIndex]
							.setCurrentStatus(Status.Normal);
				}
				currentSelectedViewIndex++;
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Selected);
			} else {
				startIndex++;
				updateData();
			}
		}
	}

	private void gotoPre() {
		if (currentSelectedIndex > 0) {
			currentSelectedIndex--;
			if (currentSelectedViewIndex > 0) {

				// This mirrors gotoNext, where the slot being left is the one to the right of the
				// new selection.
				if (currentSelectedIndex + 1 == currentDisplayingIndex) {
					itemViews[currentSelectedViewIndex]
							.setCurrentStatus(Status.Dislaying);
				} else {
					itemViews[currentSelectedViewIndex]
							.setCurrentStatus(Status.Normal);
				}
				currentSelectedViewIndex--;
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Selected);
			} else {
				startIndex--;
				updateData();
			}
		}
	}

	private void updateArrow() {
		if (startIndex > 0) {
			leftArrow.setVisibility(View.VISIBLE);
		} else {
			leftArrow.setVisibility(View.INVISIBLE);
		}
		// Example with 8 labels and startIndex 3: the window ends at index 7, 8 > 8 is false, and
		// the right arrow is hidden.
		if (LabelNames.size() > startIndex + ITEM_SIZE) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	public void setDisplay() {
		// Only the slot's look changes; currentDisplayingIndex is left as it is.
		itemViews[currentSelectedViewIndex].setCurrentStatus(Status.Dislaying);
	}

	public void resetDisplay() {
		// The old displaying slot is found relative to startIndex, so this must run before the
		// indices are zeroed.
		itemViews[currentDisplayingIndex - startIndex]
				.setCurrentStatus(Status.Normal);
		currentDisplayingIndex = 0;
		currentSelectedIndex = 0;
		currentSelectedViewIndex = 0;
		startIndex = 0;
		// the window is back at the start, so a later setData loads the labels again
		currentLabelNames.clear();
		// The first ITEM_SIZE labels are redrawn to match startIndex 0.
		int len = LabelNames.size();
		if (len > ITEM_SIZE) {
			len = ITEM_SIZE;
		}
		for (int i = 0; i < len; i++) {
			itemViews[i].setText(LabelNames.get(i));
		}
		updateArrow();
		setDisplay();
	}

	public String getContent() {
		// The first label yields an empty string unless isCategory is set.
		if (currentDisplayingIndex == 0 && isCategory == false) {
			return "";
		} else {
			// The displayed label, also when the window has scrolled it out of view.
			return LabelNames.get(currentDisplayingIndex);
		}
	}

	private void updateData() {
		currentLabelNames.clear();
		// j runs from startIndex to startIndex + ITEM_SIZE - 1; gotoNext only raises startIndex
		// when a label exists past the window's last slot. Each slot is reset to Normal before the
		// displaying one is marked again.
		for (int i = 0, j = startIndex; i < ITEM_SIZE; i++, j++) {
			itemViews[i].setText(LabelNames.get(j));
			currentLabelNames.add(LabelNames.get(j));
			itemViews[i].setCurrentStatus(Status.Normal);

			if (j == currentDisplayingIndex) {
				itemViews[i].setCurrentStatus(Status.Dislaying);
			}
		}
		// Scrolling never moves the selection slot, so the same slot is marked Selected again
		// after the redraw.
		itemViews[currentSelectedViewIndex].setCurrentStatus(Status.Selected);
		updateArrow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = true;
		// With a null or empty list, every key returns false so the event goes on to other
		// handlers.
		if (LabelNames != null) {
			if (LabelNames.size() < 1) {
				return false;
			}
		} else {
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			gotoNext();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			gotoPre();
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// updateDisplaying reads the old currentDisplayingIndex to clear its slot, so it must
			// run before that index is overwritten.
			updateDisplaying();
			currentDisplayingIndex = currentSelectedIndex;
			if (findViewListener != null) {
				findViewListener.onItemClick(getContent(), isCategory);
			}
			break;

		default:
			bl = false;
			break;
		}
		return bl;
	}

	private void updateDisplaying() {
		// A slot is cleared only when the old displaying label is still in the window and differs
		// from the new selection. If it has scrolled out of view, no slot shows it and nothing
		// needs clearing.
		for (int i = startIndex; i < startIndex + ITEM_SIZE; i++) {
			if (currentDisplayingIndex == i
					&& currentDisplayingIndex != currentSelectedIndex) {
				itemViews[currentDisplayingIndex - startIndex]
						.setCurrentStatus(Status.Normal);
			}
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (LabelNames != null) {
			if (LabelNames.size() < 1) {
				return;
			}
		} else {
			return;
		}
		if (gainFocus) {
			// Focus and whether the selected label is also the displaying one together choose
			// among four statuses.
			if (currentSelectedIndex == currentDisplayingIndex) {
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Selected_Dislaying);
			} else {
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Selected);
			}
		} else {
			// When focus is lost, the selected slot drops its selected look but keeps the
			// displaying mark if it has one.
			if (currentSelectedIndex == currentDisplayingIndex) {
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Dislaying);
			} else {
				itemViews[currentSelectedViewIndex]
						.setCurrentStatus(Status.Normal);
			}
		}
		// The base class is told of the focus change only after the slot status has been set.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

}
