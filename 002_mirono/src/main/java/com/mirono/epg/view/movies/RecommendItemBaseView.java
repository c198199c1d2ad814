/*
 * Lays out a focusable, clickable vertical tile: a title image, a poster that takes the free
 * height, and three white single-line texts sized through DisplayManager. init builds the views,
 * then calls the hooks initPoster and initImg before applying bmp_title, poster_bit and bmp_bg_id,
 * so a hook must set those fields to have them drawn. onFocusChanged swaps the background between
 * the two resource ids.
 */
package com.mirono.epg.view.movies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;

/**
 * A tile of the home: a title picture, a poster and three lines of text, on bmp_bg_id, or on
 * bmp_bg_foucs_id while focused. Subclasses pick the pictures in initImg and initPoster.
 */
public class RecommendItemBaseView extends BaseLinearLayout {
	/**
	 * These fields are protected, so subclasses and RecommendActivity's setTile in the same
	 * package can set them after construction.
	 */
	protected Bitmap bmp_title = null;
	protected int bmp_bg_id = 0;
	protected int bmp_bg_foucs_id = 0;
	protected Bitmap poster_bit = null;
	protected ImageView poster = null;
	protected TextView text2 = null;
	protected TextView text3 = null;
	protected TextView text4 = null;
	private ImageView title = null;

	public RecommendItemBaseView(Context context) {
		super(context);
		init(context);
	}

	public RecommendItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecommendItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every constructor runs this, so tiles inflated from XML get the same children.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		title = new ImageView(context);
		addView(title);
		poster = new ImageView(context);
		poster.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(poster, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		text2 = addText(context, 28);
		text3 = addText(context, 22);
		text4 = addText(context, 22);
		// The hooks run inside this class's constructor, before any subclass field initializers,
		// so they see a subclass's fields still at their defaults.
		initPoster(context);
		initImg(context);
		title.setImageBitmap(bmp_title);
		if (poster_bit != null) {
			poster.setBackground(new BitmapDrawable(getResources(), poster_bit));
		}
		// If no hook set bmp_bg_id, it is still 0 here, and a 0 resource clears the background.
		setBackgroundResource(bmp_bg_id);
	}

	private TextView addText(Context context, int size) {
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setSingleLine(true);
		// The first line uses 28 and the other two use 22, each passed through changeTextSize
		// before being applied as dip.
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(size));
		addView(text);
		return text;
	}

	public void initImg(Context context) {
	}

	public void initPoster(Context context) {
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Both ids must be set before focus moves, or a 0 default clears the background.
		setBackgroundResource(gainFocus ? bmp_bg_foucs_id : bmp_bg_id);
	}
}
