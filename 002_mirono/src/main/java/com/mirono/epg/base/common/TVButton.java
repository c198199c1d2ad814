/*
 * A Button configured in code to take focus by key or touch, with white text sized through
 * DisplayManager and the cs_search_tab_btn_bg background. Only the one-argument constructor
 * exists, so it cannot be inflated from XML.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;

import com.mirono.epgfor4k.R;

/**
 * A button that the remote's D-pad can focus, with the app's button look.
 */
public class TVButton extends Button {
	public TVButton(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(24));
		setBackgroundResource(R.drawable.cs_search_tab_btn_bg);
	}
}
