package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epgfor4k.R;

/**
 * One label of a FindView: Selected is the cursor, Dislaying the chosen label, and
 * Selected_Dislaying the cursor on the chosen label.
 */
public class FindItemView extends TextView {
	public enum Status {
		Normal, Selected, Dislaying, Selected_Dislaying
	}

	public FindItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(24));
	}

	public void setCurrentStatus(Status status) {
		if (status == Status.Normal) {
			setBackgroundResource(0);
		} else if (status == Status.Dislaying) {
			setBackgroundResource(R.drawable.cs_navigation_find_focus);
		} else {
			setBackgroundResource(R.drawable.cs_btn_focus);
		}
	}
}
