/*
 * Builds a three-row playback bar: the film name and time text on top, a time seek bar in the
 * middle, and a bottom row with the play button, previous and next buttons, a mute icon and a
 * volume seek bar. All child views are created by init, which each constructor calls, so every
 * setter below works right after construction. The public methods pass values, text and listeners
 * straight to these child views. The play and mute icons keep no state of their own: callers push
 * the current state through setPlayButtonStatus and setMuteButtonStatus. show and hide switch the
 * whole bar's visibility and move key focus onto or off the time seek bar.
 */
package com.mirono.epg.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MironoPlayerController extends LinearLayout {

	/**
	 * setPlayButtonStatus reads PLAYSTATUS and PAUSESTATUS, and setMuteButtonStatus reads
	 * MUTESTATUS and UNMUTESTATUS; the two pairs are never compared with each other.
	 */
	public static final int PLAYSTATUS = 1;
	public static final int PAUSESTATUS = 2;
	public static final int MUTESTATUS = 3;
	public static final int UNMUTESTATUS = 4;

	private TextView filmNameView = null;
	private TextView playTimeView = null;
	private SeekBar timeSeekBar = null;
	private ImageView previousButton = null;
	private ImageView playButton = null;
	private ImageView nextButton = null;

	private ImageView muteButton = null;
	private SeekBar soundSeekBar = null;

	public MironoPlayerController(Context context) {
		super(context);
		init(context);
	}

	public MironoPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Each init step appends its row with addView, so the call order below is also the
		// top-to-bottom order of the rows.
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.cs_play_bar_bg);
		initUp(context);
		initMiddle(context);
		initDown(context);
	}

	private void initUp(Context context) {
		RelativeLayout layout_up = new RelativeLayout(context);
		// All three rows use FILL_PARENT with weight 1, so the vertical layout shares the height
		// among them. For a bar of height H, the spare space is H - 3H = -2H, and each row gets H
		// - 2H/3 = H/3 (before the bottom row's margin).
		LinearLayout.LayoutParams param_layout_up = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		// The side margins come from MironoDisplayManager's changeWidthSize, as do the other sizes
		// in this class, rather than from raw pixel values.
		param_layout_up.leftMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		param_layout_up.rightMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		layout_up.setLayoutParams(param_layout_up);

		filmNameView = new TextView(context);
		RelativeLayout.LayoutParams param_layout_name = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The name is centred in the row, while the time text is pinned to the right edge of the
		// same RelativeLayout.
		param_layout_name.addRule(RelativeLayout.CENTER_IN_PARENT);
		filmNameView.setLayoutParams(param_layout_name);
		filmNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				MironoDisplayManager.GetInstance().changeTextSize(20));

		layout_up.addView(filmNameView);

		playTimeView = new TextView(context);
		RelativeLayout.LayoutParams param_layout_time = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_layout_time.addRule(RelativeLayout.CENTER_VERTICAL);
		param_layout_time.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		playTimeView.setLayoutParams(param_layout_time);
		playTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				MironoDisplayManager.GetInstance().changeTextSize(20));
		layout_up.addView(playTimeView);

		addView(layout_up);
	}

	private void initMiddle(Context context) {
		LinearLayout layout_Middle = new LinearLayout(context);
		LinearLayout.LayoutParams param_layout_Middle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		param_layout_Middle.leftMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		param_layout_Middle.rightMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		layout_Middle.setLayoutParams(param_layout_Middle);

		timeSeekBar = new SeekBar(context);
		LinearLayout.LayoutParams param_layout_time = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Vertical gravity centres the wrap-height seek bar within its weighted row, which is
		// taller than the bar.
		param_layout_time.gravity = Gravity.CENTER_VERTICAL;
		timeSeekBar.setLayoutParams(param_layout_time);
		layout_Middle.addView(timeSeekBar);

		addView(layout_Middle);
	}

	private void initDown(Context context) {
		RelativeLayout layout_Down = new RelativeLayout(context);
		LinearLayout.LayoutParams param_layout_Down = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		param_layout_Down.leftMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		param_layout_Down.rightMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(15);
		param_layout_Down.bottomMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(10);
		layout_Down.setLayoutParams(param_layout_Down);

		playButton = new ImageView(context);
		// The id 101 is the anchor that previousButton uses with LEFT_OF and nextButton uses with
		// RIGHT_OF. Changing it means changing both rules.
		playButton.setId(101);
		playButton.setBackgroundResource(R.drawable.cs_play_bar_play);
		RelativeLayout.LayoutParams param_play = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_play.addRule(RelativeLayout.CENTER_IN_PARENT);
		playButton.setLayoutParams(param_play);
		layout_Down.addView(playButton);

		previousButton = new ImageView(context);
		// Previous and next start INVISIBLE, not GONE, so they keep their layout slots beside the
		// play button until setPreviousButtonVisible or setNextButtonVisible shows them.
		previousButton.setVisibility(View.INVISIBLE);
		previousButton.setBackgroundResource(R.drawable.cs_play_bar_up);
		RelativeLayout.LayoutParams param_pre = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_pre.addRule(RelativeLayout.CENTER_VERTICAL);
		param_pre.addRule(RelativeLayout.LEFT_OF, 101);
		param_pre.rightMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(10);
		previousButton.setLayoutParams(param_pre);
		layout_Down.addView(previousButton);

		nextButton = new ImageView(context);
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setBackgroundResource(R.drawable.cs_play_bar_down);
		RelativeLayout.LayoutParams param_next = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_next.addRule(RelativeLayout.CENTER_VERTICAL);
		param_next.addRule(RelativeLayout.RIGHT_OF, 101);
		param_next.leftMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(10);
		nextButton.setLayoutParams(param_next);
		layout_Down.addView(nextButton);

		soundSeekBar = new SeekBar(context);
		// The id 105 lets muteButton sit LEFT_OF the volume bar, so the mute icon follows the
		// bar's right-aligned position.
		soundSeekBar.setId(105);
		RelativeLayout.LayoutParams param_sound = new RelativeLayout.LayoutParams(
				MironoDisplayManager.GetInstance().changeWidthSize(120),
				LayoutParams.WRAP_CONTENT);
		param_sound.addRule(RelativeLayout.CENTER_VERTICAL);
		param_sound.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundSeekBar.setLayoutParams(param_sound);
		layout_Down.addView(soundSeekBar);
		// The volume bar and mute icon start INVISIBLE. They still take part in layout, so the
		// RelativeLayout rules anchored to id 105 stay valid.
		soundSeekBar.setVisibility(INVISIBLE);

		muteButton = new ImageView(context);
		muteButton.setClickable(true);
		muteButton.setBackgroundResource(R.drawable.cs_play_bar_sound_icon);
		RelativeLayout.LayoutParams param_mute = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_mute.addRule(RelativeLayout.CENTER_VERTICAL);
		param_mute.addRule(RelativeLayout.LEFT_OF, 105);
		param_mute.rightMargin = MironoDisplayManager.GetInstance()
				.changeWidthSize(5);
		muteButton.setLayoutParams(param_mute);
		layout_Down.addView(muteButton);
		muteButton.setVisibility(INVISIBLE);

		addView(layout_Down);
	}

	/**
	 * With the standard SeekBar key handling, each D-pad step moves the progress by kpi. For
	 * example, max 100 and kpi 5 gives 20 key presses from start to end.
	 */
	public void setTimeSeekBarMaxAndIncrement(int max, int kpi) {
		timeSeekBar.setMax(max);
		timeSeekBar.setKeyProgressIncrement(kpi);
	}

	public int getTimeMax() {
		return timeSeekBar.getMax();
	}

	public int getTimeProgress() {
		return timeSeekBar.getProgress();
	}

	/**
	 * ProgressBar clamps the value into 0..max, so callers may pass an out-of-range position
	 * without an error.
	 */
	public void setTimeProgess(int progress) {
		timeSeekBar.setProgress(progress);
	}

	public void setSoundSeekBarMaxAndIncrement(int max, int kpi) {
		soundSeekBar.setMax(max);
		soundSeekBar.setKeyProgressIncrement(kpi);
	}

	public int getSoundMax() {
		return soundSeekBar.getMax();
	}

	public int getSoundProgress() {
		return soundSeekBar.getProgress();
	}

	public void setSoundProgress(int progress) {
		soundSeekBar.setProgress(progress);
	}

	public void setDisplayTime(String time) {
		playTimeView.setText(time);
	}

	public void setFilmName(String name) {
		filmNameView.setText(name);
	}

	/**
	 * A View.OnKeyListener runs before the SeekBar's own key handling, so the listener can consume
	 * keys before they move the thumb.
	 */
	public void setTimeSeekBarOnKeyListener(OnKeyListener listener) {
		timeSeekBar.setOnKeyListener(listener);
	}

	public void setTimeSeekBarOnSeekBarChangeListener(
			SeekBar.OnSeekBarChangeListener listener) {
		timeSeekBar.setOnSeekBarChangeListener(listener);
	}

	public void setSoundSeekBarOnSeekBarChangeListener(
			SeekBar.OnSeekBarChangeListener listener) {
		soundSeekBar.setOnSeekBarChangeListener(listener);
	}

	public void setOnPlayClickListener(OnClickListener listener) {
		playButton.setOnClickListener(listener);
	}

	public void setOnPreviousClickListener(OnClickListener listener) {
		previousButton.setOnClickListener(listener);
	}

	public void setOnNextClickListener(OnClickListener listener) {
		nextButton.setOnClickListener(listener);
	}

	public void setOnMuteClickListener(OnClickListener listener) {
		muteButton.setOnClickListener(listener);
	}

	/**
	 * Hiding uses INVISIBLE, so the button keeps its place next to the play button and the row
	 * layout does not shift.
	 */
	public void setPreviousButtonVisible(boolean visible) {
		if (visible) {
			previousButton.setVisibility(VISIBLE);
		} else {
			previousButton.setVisibility(INVISIBLE);
		}
	}

	public void setNextButtonVisible(boolean visible) {
		if (visible) {
			nextButton.setVisibility(VISIBLE);
		} else {
			nextButton.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Any value other than PLAYSTATUS or PAUSESTATUS leaves the current icon unchanged.
	 */
	public void setPlayButtonStatus(int status) {
		if (PLAYSTATUS == status) {
			playButton.setBackgroundResource(R.drawable.cs_play_bar_play);
		} else if (PAUSESTATUS == status) {
			playButton.setBackgroundResource(R.drawable.cs_play_bar_pause);
		}
	}

	/**
	 * Any value other than MUTESTATUS or UNMUTESTATUS leaves the current icon unchanged.
	 */
	public void setMuteButtonStatus(int status) {
		if (MUTESTATUS == status) {
			muteButton
					.setBackgroundResource(R.drawable.cs_play_bar_sound_icon_mute);
		} else if (UNMUTESTATUS == status) {
			muteButton.setBackgroundResource(R.drawable.cs_play_bar_sound_icon);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Making the time bar focusable and requesting focus sends D-pad keys to it. Marking the
		// volume bar non-focusable keeps focus from moving across to that bar.
		timeSeekBar.setFocusable(true);
		timeSeekBar.requestFocus();
		soundSeekBar.setFocusable(false);
	}

	public void hide() {
		// GONE removes the bar from layout. Dropping focusability and focus stops the hidden time
		// bar from still taking key events.
		setVisibility(View.GONE);
		timeSeekBar.setFocusable(false);
		timeSeekBar.clearFocus();
	}
}
