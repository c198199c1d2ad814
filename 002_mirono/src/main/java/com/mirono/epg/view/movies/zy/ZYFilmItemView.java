/*
 * Draws one row of a ZY film list: a marquee title beside a ZYShouCangView marker, laid out
 * horizontally with weights 1.0 and 7.0. The marker stays invisible until setTitle is called.
 * setSelectedItem stores two focus flags and updateUI restyles from them: the left flag highlights
 * the title, and the right flag is forwarded to the marker's OnSelected.
 */
package com.mirono.epg.view.movies.zy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.AlwaysMarqueeTextView;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epgfor4k.R;

public class ZYFilmItemView extends BaseLinearLayout {

	/**
	 * 剧集名称Label
	 */
	private AlwaysMarqueeTextView txtFilmTitle;

	/**
	 * 收藏Label
	 */
	private ZYShouCangView txtFilmShouCang;

	/**
	 * Which half of the row has the highlight; both start false and change only through
	 * setSelectedItem.
	 */
	private boolean leftSelected = false;
	private boolean rightSelected = false;

	public ZYFilmItemView(Context context) {
		super(context);
		init(context);
	}

	public ZYFilmItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZYFilmItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Setting a title is what reveals the marker created invisible in init.
	 */
	public void setTitle(String title) {
		txtFilmTitle.setText(title);
		txtFilmShouCang.setVisibility(View.VISIBLE);

	}

	/**
	 * Passes the string straight to the marker, which decides how it is shown.
	 */
	public void isFavorite(String isCollect) {
		txtFilmShouCang.isFavorite(isCollect);
	}

	/**
	 * Children are added title first and marker second, so the title sits on the left.
	 */
	private void init(Context context) {
		this.setOrientation(HORIZONTAL);

		LinearLayout.LayoutParams param_title = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		txtFilmTitle = new AlwaysMarqueeTextView(context);
		txtFilmTitle.setTextColor(Color.WHITE);
		txtFilmTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtFilmTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				DisplayManager.GetInstance().changeTextSize(30));
		txtFilmTitle.setPadding(20, 5, 10, 5);
		param_title.leftMargin = 10;
		txtFilmTitle.setLayoutParams(param_title);
		this.addView(txtFilmTitle);

		LinearLayout.LayoutParams param_shoucang = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 7.0f);
		param_shoucang.rightMargin = 20;
		txtFilmShouCang = new ZYShouCangView(context);
		txtFilmShouCang.setVisibility(View.INVISIBLE);
		txtFilmShouCang.setLayoutParams(param_shoucang);
		this.addView(txtFilmShouCang);

	}

	public void setSelectedItem(boolean leftSelected, boolean rightSelected) {
		this.leftSelected = leftSelected;
		this.rightSelected = rightSelected;
		updateUI();
	}

	/**
	 * The selected state uses the cs_zy_film_selected drawable, orange text, right padding of 20
	 * and a running marquee. The unselected state sets a transparent background, white text and
	 * stops the marquee.
	 */
	private void updateUI() {
		if (leftSelected) {
			txtFilmTitle.setBackgroundResource(R.drawable.cs_zy_film_selected);
			txtFilmTitle.setPadding(20, 5, 20, 5);
			txtFilmTitle.setTextColor(Color.rgb(228, 123, 57));
			txtFilmTitle.setMarquee(true);
		} else {
			txtFilmTitle.setBackgroundColor(Color.TRANSPARENT);
			txtFilmTitle.setMarquee(false);
			txtFilmTitle.setTextColor(Color.WHITE);

		}
		if (rightSelected) {
			txtFilmShouCang.OnSelected(true);
		} else {
			txtFilmShouCang.OnSelected(false);
		}
	}

}
