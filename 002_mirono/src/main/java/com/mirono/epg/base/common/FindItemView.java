/*
 * A centred, single-line white label slot whose background and vertical padding follow one of
 * three states. Only a change of state redraws it.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mirono.epgfor4k.R;

public class FindItemView extends TextView {
	public FindItemView(Context context) {
		super(context);
		init(context);
	}

	public FindItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FindItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public enum Status {
		Normal, Selected, Dislaying
	}

	private Status currentStatus = Status.Normal;

	public void setCurrentStatus(Status currentStatus) {
		// Setting the same state again does nothing, so the padding set in init stands for the
		// initial Normal state.
		if (this.currentStatus != currentStatus) {
			this.currentStatus = currentStatus;
			updateUI();
		}
	}

	

	private void init(Context context) {
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance()
				.changeTextSize(24));
		// setPadding takes pixels, not dips, unlike the text size above.
		setPadding(0, 5, 0, 5);
	}

	private void updateUI() {
		if (currentStatus == Status.Normal) {
			// Resource 0 removes the background.
			setBackgroundResource(0);
			setPadding(0, 5, 0, 5);
		} else if (currentStatus == Status.Selected) {
			setBackgroundResource(R.drawable.cs_btn_focus);
			// Only Selected uses 8 px of top and bottom padding; the other states use 5 px.
			setPadding(0, 8, 0, 8);
		} else if (currentStatus == Status.Dislaying) {
			setBackgroundResource(R.drawable.cs_navigation_find_focus);
			setPadding(0, 5, 0, 5);
		}
	}

}
