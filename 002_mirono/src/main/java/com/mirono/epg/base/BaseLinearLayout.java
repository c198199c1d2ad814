/*
 * Each constructor stores the context only after the LinearLayout constructor returns, so anything
 * the superclass constructor calls back into still sees mContext as null.
 */
package com.mirono.epg.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the app's custom views: it keeps the Context in mContext, set in every constructor
 * before a subclass's own init runs.
 */
public class BaseLinearLayout extends LinearLayout {
	protected Context mContext = null;

	public BaseLinearLayout(Context context) {
		super(context);
		mContext = context;
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
}
