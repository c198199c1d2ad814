/*
 * Lays out the download manager page as a vertical column: a title above a ScrollView holding the
 * FilmLinearLayout of task rows. Other code finds that layout by the content_panel id.
 */
package com.mirono.epg.f4k_download.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.epg.f4k_download.R;

/** The download manager's page: its title and the tasks (content_panel). */
public class DownLoadMangerView extends LinearLayout {
	private final FilmLinearLayout panel;

	public DownLoadMangerView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(40, 30, 40, 30);
		setBackgroundResource(R.drawable.cs_recommend_bg);
		TextView title = new TextView(context);
		title.setText("4K下载管理");
		title.setTextColor(Color.WHITE);
		title.setTextSize(28);
		addView(title);
		ScrollView scroll = new ScrollView(context);
		panel = new FilmLinearLayout(context);
		panel.setId(R.id.content_panel);
		scroll.addView(panel);
		// A height of 0 with weight 1 makes the scroll area take all the space left below the
		// title.
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Puts the focus on the first task. */
	public void initPage() {
		if (panel.getChildCount() > 0) {
			// Every row's play button has the id play_bt, so it is looked up inside the first row.
			// With no rows, nothing gets focus.
			panel.getChildAt(0).findViewById(R.id.play_bt).requestFocus();
		}
	}
}
