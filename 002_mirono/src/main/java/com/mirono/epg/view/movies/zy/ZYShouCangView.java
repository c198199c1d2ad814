/*
 * A fixed-text label whose background shows the favourite state and whose text colour shows
 * selection; the constructor sets both to their off states.
 */
package com.mirono.epg.view.movies.zy;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epgfor4k.R;

/**
 * The favourite mark of a row: "收藏" on cs_zy_film_btn, or on cs_zy_film_btn_yes when the film
 * is a favourite ("1"); orange while selected.
 */
public class ZYShouCangView extends TextView {
	public ZYShouCangView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText(R.string.zy_shoucang);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(24));
		isFavorite("0");
		OnSelected(false);
	}

	/**
	 * Any value other than "1", including null, shows the plain button.
	 */
	public void isFavorite(String isCollect) {
		setBackgroundResource("1".equals(isCollect) ? R.drawable.cs_zy_film_btn_yes
				: R.drawable.cs_zy_film_btn);
	}

	public void OnSelected(boolean selected) {
		setTextColor(selected ? Color.rgb(228, 123, 57) : Color.WHITE);
	}
}
