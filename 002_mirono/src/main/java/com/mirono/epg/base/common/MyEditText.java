/*
 * Single-line, white-text input field that paints its own nine-patch background on every frame.
 * init decodes a focus-frame bitmap and an input-box bitmap once. onFocusChanged records focus and
 * asks for a redraw. onDraw paints the frame only while the field has focus, then paints the box
 * inset inside it, then draws the text on top.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mirono.epgfor4k.R;

public class MyEditText extends EditText{

	private boolean isFocused=false;
	private Bitmap focusBitmap=null;
	private NinePatch focus_ninePatch=null;
	private Bitmap bgBitmap=null;
	private NinePatch bg_ninePatch=null;
	/**
	 * Vertical and horizontal insets between the focus frame and the input box, taken from
	 * DisplayManager for a base of 8; weight is the horizontal one.
	 */
	private int height = DisplayManager.GetInstance().changeHeightSize(8);
	private int weight = DisplayManager.GetInstance().changeWidthSize(8);
	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public MyEditText(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context){
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.TRANSPARENT);
		setSingleLine(true);
		BitmapFactory bp=new BitmapFactory();
		focusBitmap = bp.decodeResource(getResources(),
				R.drawable.cs_btn_focus);
		focus_ninePatch = new NinePatch(focusBitmap,
				focusBitmap.getNinePatchChunk(), null);
		bp=new BitmapFactory();
		bgBitmap = bp.decodeResource(getResources(),
				R.drawable.cs_input);
		bg_ninePatch = new NinePatch(bgBitmap,
				bgBitmap.getNinePatchChunk(), null);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Rect focusRect = canvas.getClipBounds();
		// The input box is the clip rectangle shrunk by the insets on each side, so a 200x60 clip
		// at origin with insets of 8 gives a box from 8,8 to 192,52, which is 184x44.
		Rect bgRect = new Rect();
		bgRect.left = focusRect.left + weight;
		bgRect.right = focusRect.right - weight;
		bgRect.top = focusRect.top + height;
		bgRect.bottom = focusRect.bottom - height;
		if(isFocused){
			focus_ninePatch.draw(canvas, focusRect);
		}
		bg_ninePatch.draw(canvas, bgRect);
		// Called last so the text is painted over both nine-patches.
		super.onDraw(canvas);
		
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		isFocused=focused;
		// invalidate makes onDraw run again, so the frame appears or disappears as focus changes.
		invalidate();
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
}
