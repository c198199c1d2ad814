/*
 * Each constructor stores the context only after the View constructor returns, so anything the
 * superclass constructor calls back into still sees mContext as null.
 */
package com.mirono.epg.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the app's custom views: it keeps the Context in mContext, set in every constructor
 * before a subclass's own init runs.
 */
public class BaseView extends View {
	protected Context mContext = null;

	public BaseView(Context context) {
		super(context);
		mContext = context;
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
}
