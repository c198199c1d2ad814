/*
 * Each constructor stores the context only after the RelativeLayout constructor returns, so
 * anything the superclass constructor calls back into still sees mContext as null.
 */
package com.mirono.epg.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the app's custom views: it keeps the Context in mContext, set in every constructor
 * before a subclass's own init runs.
 */
public class BaseRelativeLayout extends RelativeLayout {
	protected Context mContext = null;

	public BaseRelativeLayout(Context context) {
		super(context);
		mContext = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
}
