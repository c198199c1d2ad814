/*
 * Builds a search bar in code: one horizontal row on a bar background that holds a focusable text
 * item followed by a button labelled 清空. All three constructors call the same init, so the bar is
 * built the same way whether it is created in code or inflated from XML with attributes. The text
 * item is an inner class that wraps one white TextView and exposes setContent to change the shown
 * text. Both children wrap their content, so the row is as wide as the text plus the button.
 */
package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.ShadeButton;
import com.mirono.epgfor4k.R;

/**
 * 搜索框(Layout)
 */
public class SearchBarView extends BaseLinearLayout {
	private SearcheBarListItemView inputText = null;
	private ShadeButton searchBtn = null;

	public SearchBarView(Context context) {
		super(context);
		init(context);
	}

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The outer view is vertical and holds the row as its only child. The row centres its
		// children vertically.
		this.setOrientation(VERTICAL);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams param_layout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(param_layout);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(R.drawable.cs_search_bar_bg);
		this.inputText = new SearcheBarListItemView(context);
		LinearLayout.LayoutParams param_inputText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		inputText.setLayoutParams(param_inputText);
		layout.addView(inputText);
		searchBtn = new ShadeButton(context);
		searchBtn.setText("清空");
		LinearLayout.LayoutParams param_searchBtn = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchBtn.setLayoutParams(param_searchBtn);
		layout.addView(searchBtn);

		addView(layout);
	}

	/**
	 * Text item that is focusable in both touch and key navigation and clickable, showing its text
	 * in white over the unfocused item background.
	 */
	class SearcheBarListItemView extends BaseLinearLayout {
		private TextView txt_content = null;
		private static final int PADDING = 8;

		public SearcheBarListItemView(Context context) {
			super(context);
			init(context);
		}

		public void setContent(String content) {
			txt_content.setText(content);
		}

		private void init(Context context) {
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setClickable(true);
			txt_content = new TextView(context);
			LinearLayout.LayoutParams param_txt_content = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			txt_content.setTextColor(Color.WHITE);
			txt_content.setGravity(Gravity.CENTER_VERTICAL);
			txt_content
					.setBackgroundResource(R.drawable.cs_search_bar_list_item_unfocused);
			// The 8-pixel margin on every side keeps the text's background inset within the item.
			param_txt_content.setMargins(PADDING, PADDING, PADDING, PADDING);
			txt_content.setLayoutParams(param_txt_content);
			addView(txt_content);
		}

	}
}
