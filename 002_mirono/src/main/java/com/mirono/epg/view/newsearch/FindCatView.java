package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * The search page's filter: rows of category, type, year and area labels. Choosing a category
 * asks the listener for its types; the other rows give the filter's values.
 */
public class FindCatView extends BaseLinearLayout {
	private FindView category = null;
	private FindView type = null;
	private FindView year = null;
	private FindView area = null;

	public FindCatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.cs_search_findcat_bg);
		category = row(context);
		category.setCategory(true);
		type = row(context);
		year = row(context);
		area = row(context);
	}

	private FindView row(Context context) {
		FindView row = new FindView(context);
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return row;
	}

	public void setCategory(Label label) {
		category.setData("分类：", label);
		category.setDisplay();
	}

	public void setType(Label label) {
		type.setData("类型：", label);
		type.resetDisplay();
	}

	/** Index 0 holds the areas and index 1 the years, as SearchManager gives them. */
	public void setYearArea(List<Label> labels) {
		area.setData("地区：", labels.get(0));
		area.setDisplay();
		year.setData("时间：", labels.get(1));
		year.setDisplay();
	}

	public void setListener(FindView.FindViewListener listener) {
		for (FindView row : new FindView[] { category, type, year, area }) {
			row.setFindViewListener(listener);
		}
	}

	public String getType() {
		return type.getContent();
	}

	public String getYear() {
		return year.getContent();
	}

	public String getArea() {
		return area.getContent();
	}
}
