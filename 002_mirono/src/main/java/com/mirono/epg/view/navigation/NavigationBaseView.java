/*
 * Abstract base for navigation panels built as linear layouts. It holds the state its subclasses
 * share: the loaded category list, a selection listener registered through
 * setOnItemSelectedListener, and the index of the highlighted item. Each constructor passes its
 * arguments to the parent layout and then runs the empty shared init.
 */
package com.mirono.epg.view.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.corelib.model.navigation.FilmClass;

import java.util.List;

public abstract class NavigationBaseView extends BaseLinearLayout{

	protected List<FilmClass> navigationItems = null;
	protected NavigationItemSelectedListener listener = null;
	/**
	 * Starts at the first item. Subclasses keep it inside the bounds of their own item views.
	 */
	protected int selectedItemIndex = 0;
	
	public NavigationBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public NavigationBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public NavigationBaseView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
	}
	
	public void setOnItemSelectedListener(NavigationItemSelectedListener l) {
		this.listener = l;
	}
	
}
