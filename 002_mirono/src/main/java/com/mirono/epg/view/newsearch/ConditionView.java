/*
 * Builds one focusable label per channel and keeps displaying, the index of the chosen condition,
 * separate from focus. update repaints every child with one of four backgrounds, chosen by whether
 * the child is displaying and whether it is focused. It runs after setData and on every focus
 * change and click. setData makes the first label the condition without calling the listener.
 */
package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * The search's condition row: a label for each channel; OK on one makes it the condition and
 * hands its channel id to the listener.
 */
public class ConditionView extends BaseLinearLayout {
	/**
	 * This is an index into the children; update treats every child as one of the labels built in
	 * setData.
	 */
	private int displaying = 0;

	public interface ConditionViewListener {
		void onItemSelected(String id);
	}

	private ConditionViewListener listener = null;

	public ConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setConditionViewListener(ConditionViewListener l) {
		listener = l;
	}

	public void setData(List<FilmClass> items) {
		removeAllViews();
		displaying = 0;
		for (int i = 0; i < items.size(); i++) {
			// Copies the loop index into a final variable so that each click handler keeps its own
			// position.
			final int index = i;
			final FilmClass item = items.get(i);
			TextView view = new TextView(getContext());
			view.setText(item.getFilmClassName());
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.CENTER);
			view.setPadding(16, 6, 16, 6);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(24));
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Repaints every label, because focus leaving one label and reaching another
					// changes two backgrounds.
					update();
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					displaying = index;
					update();
					if (listener != null) {
						// Passes on the channel id, not the index or the name.
						listener.onItemSelected(item.getChannelId());
					}
				}
			});
			addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		update();
	}

	private void update() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			boolean focus = view.isFocused();
			view.setBackgroundResource(i == displaying
					? (focus ? R.drawable.cs_searach_condition_display_focus
							: R.drawable.cs_searach_condition_display)
					: (focus ? R.drawable.cs_searach_condition_undisplay_focus
							: R.drawable.cs_searach_condition_undisplay));
		}
	}
}
