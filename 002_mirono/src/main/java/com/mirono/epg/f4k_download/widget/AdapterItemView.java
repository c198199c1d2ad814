/*
 * Builds one horizontal row for a download task and keeps it in step with that task. The
 * constructor lays out the name, a progress bar, a percent-and-speed label and two buttons.
 * refresh() then reads the task's fields again to redraw the progress and the play button's label.
 * The row and both buttons carry the task as their tag, so one listener set through
 * setButtonClickListener can tell the buttons apart by id and find the task by tag.
 */
package com.mirono.epg.f4k_download.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirono.epg.base.common.TVButton;
import com.mirono.epg.f4k_download.R;
import com.mirono.epg.f4k_download.domain.FilmDownLoad4k;

/**
 * A download task's row: the film's name, its progress, and the buttons play_bt (play, pause or
 * continue, by its state) and remove_bt, each tagged with the task.
 */
public class AdapterItemView extends LinearLayout {
	private final FilmDownLoad4k film;
	private final TextView progressText;
	private final ProgressBar progress;
	private final Button play;
	private final Button remove;

	public AdapterItemView(Context context, FilmDownLoad4k film) {
		super(context);
		this.film = film;
		// FilmLinearLayout.setData reads this tag to match rows against its task map.
		setTag(film);
		setPadding(10, 10, 10, 10);
		AlwaysMarqueeTextView name = new AlwaysMarqueeTextView(context);
		name.setTextColor(Color.WHITE);
		name.setText(film.name);
		addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progress.setMax(100);
		addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
		progressText = new TextView(context);
		progressText.setTextColor(Color.WHITE);
		addView(progressText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
		play = new TVButton(context);
		play.setId(R.id.play_bt);
		play.setTag(film);
		addView(play);
		remove = new TVButton(context);
		remove.setId(R.id.remove_bt);
		remove.setTag(film);
		remove.setText("删除");
		addView(remove);
		// Called last because refresh writes to progress, progressText and play, which must
		// already exist.
		refresh();
	}

	public void setButtonClickListener(OnClickListener listener) {
		play.setOnClickListener(listener);
		remove.setOnClickListener(listener);
	}

	public void refresh() {
		// Percent from sizes: currentsize 512 of totalsize 2048 gives 25. A totalsize of 0 or less
		// shows 0 instead of dividing by zero.
		int percent = film.totalsize > 0 ? (int) (film.currentsize * 100 / film.totalsize) : 0;
		progress.setProgress(percent);
		// realspeed is divided by 1024 and truncated, so 3072 shows as 3KB/s.
		progressText.setText(percent + "%  " + (int) (film.realspeed / 1024) + "KB/s");
		// Any state other than FINISH and DOWNLOADING gets the default label.
		switch (film.downType) {
		case FINISH:
			play.setText("播放");
			break;
		case DOWNLOADING:
			play.setText("暂停");
			break;
		default:
			play.setText("继续");
			break;
		}
	}
}
