/*
 * Shows a playback status overlay holding either a pause image or a buffering block, which places
 * hint text above a spinning ProgressBar. On creation the buffering block is visible and the pause
 * image is GONE. showStatus switches between the two, and hide sets both to GONE.
 * isBufferViewHasGone lets callers check whether the buffering block is currently hidden.
 */
package com.mirono.epg.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MironoPlayerStatusView extends RelativeLayout {

	private static final String TAG = "MironoPlayerStatusView";

	/**
	 * Any value other than PAUSESTATUS or BUFFERTATUS passed to showStatus changes nothing.
	 */
	public static final int PAUSESTATUS = 1;
	public static final int BUFFERTATUS = 2;

	private ImageView imageStatus = null;
	private RelativeLayout layout_buffer = null;
	private TextView bufferHint = null;
	private ProgressBar bufferBar = null;

	public MironoPlayerStatusView(Context context) {
		super(context);
		init(context);
	}

	public MironoPlayerStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		imageStatus = new ImageView(context);
		imageStatus.setBackgroundResource(R.drawable.cs_play_hint_pause);
		RelativeLayout.LayoutParams param_status = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageStatus.setLayoutParams(param_status);
		imageStatus.setVisibility(GONE);
		addView(imageStatus);

		layout_buffer = new RelativeLayout(context);
		layout_buffer.setVisibility(VISIBLE);
		LayoutParams param_layout_buffer = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_buffer.setLayoutParams(param_layout_buffer);
		addView(layout_buffer);

		bufferHint = new TextView(context);
		// The id 101 lets bufferBar be placed BELOW the hint text inside layout_buffer.
		bufferHint.setId(101);
		RelativeLayout.LayoutParams param_layout_bufferHint = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_layout_bufferHint.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The one-argument setTextSize uses scaled-pixel units.
		bufferHint.setTextSize(MironoDisplayManager.GetInstance()
				.changeTextSize(22));
		bufferHint.setTextColor(Color.WHITE);
		bufferHint.setLayoutParams(param_layout_bufferHint);
		layout_buffer.addView(bufferHint);

		bufferBar = new ProgressBar(context);
		android.widget.RelativeLayout.LayoutParams param_layout_bufferBar = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_layout_bufferBar.addRule(RelativeLayout.CENTER_HORIZONTAL);
		param_layout_bufferBar.addRule(RelativeLayout.BELOW, 101);
		bufferBar.setLayoutParams(param_layout_bufferBar);
		layout_buffer.addView(bufferBar);

	}

	public void showStatus(int status) {
		Log.d(TAG, "PAUSESTATUS  " + status);

		if (PAUSESTATUS == status) {
			imageStatus.setVisibility(VISIBLE);
			layout_buffer.setVisibility(GONE);
		} else if (BUFFERTATUS == status) {
			imageStatus.setVisibility(GONE);
			layout_buffer.setVisibility(VISIBLE);
		}
	}

	public void setBufferHintText(String text) {
		bufferHint.setText(text);
	}

	public void setBufferHintText(int id) {
		bufferHint.setText(id);
	}

	public void hide() {
		Log.d(TAG, "layout_buffer gone");
		imageStatus.setVisibility(GONE);
		layout_buffer.setVisibility(GONE);
	}

	public boolean isBufferViewHasGone() {
		// This returns true after hide or showStatus(PAUSESTATUS), and false initially or after
		// showStatus(BUFFERTATUS).
		if (layout_buffer.getVisibility() == GONE) {
			return true;
		}
		return false;
	}
}
