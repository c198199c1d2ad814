/*
 * Number-key variant of ShadeButton whose initImg replaces the base values with zero padding, a
 * text size from DisplayManager for 26, the unfocused number and main drawables, and a layout size
 * from DisplayManager for 68 by 58.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirono.epgfor4k.R;

public class NumberButton extends ShadeButton{

	public NumberButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumberButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberButton(Context context) {
		super(context);
	}
	
	/**
	 * The fields set here are the ones ShadeButton uses for its look.
	 */
	@Override
	protected void initImg() {
		PADDING=0;
		TEXT_SIZE=DisplayManager.GetInstance().changeTextSize(26);
		button_bg=R.drawable.cs_navigation_number_unfocuse;
		main_bg=R.drawable.cs_navigation_main_unfocuse;
		param_button=new LinearLayout.LayoutParams(DisplayManager.GetInstance()
				.changeWidthSize(68), DisplayManager.GetInstance()
				.changeHeightSize(58));
	}
}
