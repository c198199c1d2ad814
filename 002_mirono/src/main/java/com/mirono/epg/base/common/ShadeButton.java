/*
 * Wraps an inner TextView, which holds the text, in a focusable frame. Focus swaps only the
 * frame's background, between cs_shade_button_focuse and main_bg, while the inner view keeps
 * button_bg. The sizes and drawables come from initImg, which every constructor runs before any
 * view is built, so an override of initImg decides the look.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epgfor4k.R;

/**
 * A focusable button: a frame (main_bg, the shade drawable when focused) around a text on
 * button_bg. Subclasses change the sizes and drawables in initImg.
 */
public class ShadeButton extends LinearLayout {
	/**
	 * These are set in initImg, not at declaration, because init reads them right after initImg
	 * returns. A subclass override must set all five, since init uses whatever values they hold at
	 * that moment.
	 */
	protected int PADDING;
	protected int TEXT_SIZE;
	protected int button_bg;
	protected int main_bg;
	protected LinearLayout.LayoutParams param_button;
	private TextView button = null;

	public ShadeButton(Context context) {
		super(context);
		init(context);
	}

	public ShadeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShadeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs from within the ShadeButton constructor, so in a subclass it runs before that
	 * subclass's own field initializers. An override must not depend on them.
	 */
	protected void initImg() {
		PADDING = DisplayManager.GetInstance().changeWidthSize(8);
		TEXT_SIZE = DisplayManager.GetInstance().changeTextSize(22);
		button_bg = R.drawable.cs_btn_unfocus;
		// 0 removes the frame background, so an unfocused button shows only its inner view.
		main_bg = 0;
		param_button = new LinearLayout.LayoutParams(DisplayManager.GetInstance()
				.changeWidthSize(150), DisplayManager.GetInstance().changeHeightSize(60));
	}

	private void init(Context context) {
		initImg();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		setGravity(Gravity.CENTER);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		setBackgroundResource(main_bg);
		button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
		button.setBackgroundResource(button_bg);
		button.setLayoutParams(param_button);
		addView(button);
	}

	/**
	 * The text goes to the inner view, because this layout has no text of its own.
	 */
	public void setText(String text) {
		button.setText(text);
	}

	public void setTextSize(int size) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Losing focus restores main_bg, so a subclass that sets main_bg in initImg keeps that
		// frame whenever the button is not focused.
		setBackgroundResource(gainFocus ? R.drawable.cs_shade_button_focuse : main_bg);
	}
}
