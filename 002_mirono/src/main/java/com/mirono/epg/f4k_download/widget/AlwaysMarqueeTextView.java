/*
 * Single-line TextView that reports itself as always focused, since TextView only animates a
 * marquee in a focused or selected view. By default it ellipsizes long text at the end, and
 * setMarquee(true) switches it to endless horizontal scrolling.
 */
package com.mirono.epg.f4k_download.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 默认marquee滚动效果的textview
 *
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setSingleLine(true);
		setMarquee(false);
	}

	public void setMarquee(boolean isMarquee) {
		if (isMarquee) {
			setHorizontallyScrolling(true);
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A limit of -1 repeats the marquee without end.
			setMarqueeRepeatLimit(-1);
		} else {
			setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	@Override
	public boolean isFocused() {
		// Returning true lets the marquee run even when the view lacks real focus.
		return true;
	}
}
