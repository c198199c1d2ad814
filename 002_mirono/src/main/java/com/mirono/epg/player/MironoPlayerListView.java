/*
 * Shows a paged playlist of up to eight entries at a time, with up and down arrows to change page.
 * setItems stores the list and a selected index. updateView derives the current page from that
 * index, fills the eight PlayListTextView slots and enlarges and highlights the selected one. The
 * D-pad up and down keys move the selection with wrap-around, and enter or centre reports it
 * through ItemSelectedListener, as does clicking an entry. Clicks on the arrows and entries first
 * notify OperationListener. Each time the view becomes visible, a six-second Timer starts; any key
 * press restarts it, and when it fires it hides the view through a Handler.
 */
package com.mirono.epg.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MironoPlayerListView extends RelativeLayout {

	/**
	 * ITEM_SIZE is the page size, which is both the number of slot views and the divisor for every
	 * page calculation.
	 */
	private static final int ITEM_SIZE = 8;

	private MironoPlayerActivity mContext;
	private ImageView upArrow = null;
	private ImageView downArrow = null;
	private PlayListTextView[] textViews = null;
	private List<PlayItem> items;
	/**
	 * currentSelectedIndex is an index into items, currentList is a 1-based page number and
	 * totalList is the page count. All three stay -1 until setItems or show sets them.
	 */
	private int currentSelectedIndex = -1;
	private int currentList = -1;
	private int totalList = -1;
	private ItemSelectedListener listener = null;
	private OperationListener operationListener = null;

	private Timer seekBarTimer = null;
	private HideTimerTask seekBarTimerTask = null;

	public MironoPlayerListView(Context context) {
		super(context);
		init(context);
	}

	public MironoPlayerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * A text slot whose state picks its background: hasFocus selects the highlighted drawable and
	 * loseFocus the plain one.
	 */
	public static class PlayListTextView extends TextView {

		private static final int hasFocus = 1;
		private static final int loseFocus = 2;

		private int state = loseFocus;

		public PlayListTextView(Context context) {
			super(context);
			init(context);
		}

		public PlayListTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public PlayListTextView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		/**
		 * updateUI only knows hasFocus and loseFocus, so any other state keeps the current
		 * background.
		 */
		public void setState(int state) {
			this.state = state;
			updateUI();
		}

		public int getState() {
			return state;
		}

		private void init(Context context) {
			setGravity(Gravity.CENTER);
			setTextColor(Color.WHITE);
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, MironoDisplayManager
					.GetInstance().changeTextSize(18));
			updateUI();
		}

		private void updateUI() {
			if (this.state == loseFocus) {
				setBackgroundResource(R.drawable.cs_playlist_tv_bg);
			} else if (this.state == hasFocus) {
				setBackgroundResource(R.drawable.cs_playlist_tv_bg_selected);
			}
		}
	}

	public static interface ItemSelectedListener {
		void onItemSelected(int index);
	}

	public static interface OperationListener {
		void onOperation();
	}

	public void setOnItemSelectedListener(ItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setOnOperationListener(OperationListener listener) {
		this.operationListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		// Only a MironoPlayerActivity context is accepted. Any other context throws here.
		if (!(context instanceof MironoPlayerActivity)) {
			throw new RuntimeException("context must be MironoPlayerActivity");
		}

		LayoutParams param_upArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		upArrow = new ImageView(context);
		// The ids 101 and 102 let the entry column be placed BELOW the up arrow and ABOVE the down
		// arrow.
		upArrow.setId(101);
		upArrow.setBackgroundResource(R.drawable.cs_playlist_up_arrow);
		upArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The operation listener is told before the page changes, on every arrow click.
				performOperationListener();
				previousList();
			}
		});
		param_upArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param_upArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		upArrow.setLayoutParams(param_upArrow);
		addView(upArrow);

		LayoutParams param_list = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		LinearLayout layout_list = new LinearLayout(context);
		layout_list.setOrientation(LinearLayout.VERTICAL);
		layout_list.setLayoutParams(param_list);
		// The view keeps a reference to this params object, so rules added after setLayoutParams
		// still apply at layout time.
		param_list.addRule(RelativeLayout.BELOW, 101);
		param_list.addRule(RelativeLayout.ABOVE, 102);
		param_list.topMargin = MironoDisplayManager.GetInstance()
				.changeHeightSize(5);
		param_list.bottomMargin = MironoDisplayManager.GetInstance()
				.changeHeightSize(5);

		textViews = new PlayListTextView[ITEM_SIZE];
		for (int i = 0; i < ITEM_SIZE; i++) {
			textViews[i] = new PlayListTextView(context);
			LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			param_tv.topMargin = MironoDisplayManager.GetInstance()
					.changeHeightSize(5);
			param_tv.gravity = Gravity.CENTER;
			textViews[i].setLayoutParams(param_tv);
			// A final copy of the loop counter is needed so each click listener captures its own
			// slot position.
			final int index = i;
			textViews[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					performOperationListener();
					// This unqualified call resolves to the enclosing list view, so key events
					// come to this view's onKeyDown after a click.
					requestFocus();
					// The slot maps to a global index. For example, slot 3 on page 2 gives (2 - 1)
					// * 8 + 3 = 11. The bounds check below stops a listener call for an index past
					// the end of items.
					currentSelectedIndex = (currentList - 1) * ITEM_SIZE + index;
					updateView();
					if (listener != null && currentSelectedIndex >= 0
							&& currentSelectedIndex < items.size()) {
						listener.onItemSelected(currentSelectedIndex);
					}
				}
			});
			layout_list.addView(textViews[i]);
		}
		addView(layout_list);

		LayoutParams param_downArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downArrow = new ImageView(context);
		downArrow.setId(102);
		downArrow.setBackgroundResource(R.drawable.cs_playlist_down_arrow);
		downArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performOperationListener();
				nextList();
			}
		});
		param_downArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param_downArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		downArrow.setLayoutParams(param_downArrow);
		addView(downArrow);

	}

	private void performOperationListener() {
		if (null != operationListener) {
			operationListener.onOperation();
		}
	}

	public void setItems(List<PlayItem> items, int currentIndex) {
		this.items = items;
		this.currentSelectedIndex = currentIndex;
		// The page count is the ceiling of size / 8. For example, 17 items gives 17 / 8 = 2 with
		// remainder 1, so 3 pages, while 16 items gives exactly 2.
		int totalSize = items.size();
		if (totalSize % ITEM_SIZE > 0) {
			this.totalList = totalSize / ITEM_SIZE + 1;
		} else {
			this.totalList = totalSize / ITEM_SIZE;
		}

		updateView();
	}

	/**
	 * Paging wraps: before page 1 comes the last page, and nextList goes from the last page back
	 * to 1. Both then select the first item of the new page.
	 */
	private void previousList() {
		if (currentList > 1) {
			currentList--;
		} else {
			currentList = totalList;
		}
		gotoList(currentList);
	}

	private void nextList() {
		if (currentList < totalList) {
			currentList++;
		} else {
			currentList = 1;
		}
		gotoList(currentList);
	}

	private void gotoList(int index) {
		// Out-of-range pages are ignored. For an empty list, totalList is 0, so the selection is
		// left unchanged.
		if (index > 0 && index <= totalList) {
			currentSelectedIndex = (index - 1) * ITEM_SIZE;
			updateView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// The hide timer is stopped on every key, and each handled move starts it again, so the
		// list stays up while the user navigates.
		cancelHideTimer();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Left and right are consumed without action, because handled stays true.
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (currentSelectedIndex > 0) {
				currentSelectedIndex--;
				updateView();
				startHideTimer();
			} else if (currentSelectedIndex == 0) {
				// Up from the first item wraps to the last. A selection of -1 falls through to
				// unhandled.
				currentSelectedIndex = items.size() - 1;
				updateView();
				startHideTimer();
			} else {
				handled = false;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down from the last item wraps to 0. Without items, the key is left unhandled for the
			// parent.
			if (null != items && currentSelectedIndex < items.size() - 1) {
				currentSelectedIndex++;
				updateView();
				startHideTimer();
			} else if (null != items && currentSelectedIndex == items.size() - 1) {
				currentSelectedIndex = 0;
				updateView();
				startHideTimer();
			} else {
				handled = false;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (listener != null && currentSelectedIndex >= 0
					&& currentSelectedIndex < items.size()) {
				listener.onItemSelected(currentSelectedIndex);
			} else {
				handled = false;
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	public void startHideTimer() {
		Log.d("MironoPlayerActivity", "startHideTimer---->");
		seekBarTimer = new Timer();
		seekBarTimerTask = new HideTimerTask();
		// Each call creates a fresh Timer whose task fires once after 6000 ms.
		seekBarTimer.schedule(seekBarTimerTask, 6000);
	}

	public void cancelHideTimer() {
		Log.d("MironoPlayerActivity", "cancelHideTimer---->");
		if (seekBarTimer != null) {
			seekBarTimer.cancel();
			seekBarTimer = null;
		}
		if (seekBarTimerTask != null) {
			seekBarTimerTask.cancel();
			seekBarTimerTask = null;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			startHideTimer();
		} else {
			cancelHideTimer();
		}
	}

	private void updateView() {
		// Example: selection 11 gives page 2 with start 8 and end 15. With 13 items, end is
		// clamped to 12, so slots 5 to 7 are made INVISIBLE.
		currentList = currentSelectedIndex / ITEM_SIZE + 1;
		int start = (currentSelectedIndex / ITEM_SIZE) * ITEM_SIZE;
		int end = (currentSelectedIndex / ITEM_SIZE + 1) * ITEM_SIZE - 1;

		int totalIndex = items.size();
		if (end >= totalIndex) {
			end = totalIndex - 1;
		}
		for (int i = 0, index = start; i < ITEM_SIZE; i++, index++) {
			if (index <= end && index >= 0) {
				textViews[i].setText(items.get(index).getContentName());
				if (index == currentSelectedIndex) {
					textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setState(PlayListTextView.hasFocus);
					// The selected entry is drawn at size 28 with the highlighted background, and
					// the others at 18.
					textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, MironoDisplayManager
							.GetInstance().changeTextSize(28));
				} else {
					textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setState(PlayListTextView.loseFocus);
					textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, MironoDisplayManager
							.GetInstance().changeTextSize(18));
				}
			} else {
				textViews[i].setVisibility(View.INVISIBLE);

			}
		}
	}

	public void show(int current) {
		// setVisibility comes first, so the hide timer starts through onVisibilityChanged before
		// the page is redrawn.
		setVisibility(VISIBLE);
		currentSelectedIndex = current;

		updateView();
	}

	/**
	 * TimerTask runs on the Timer's background thread, so it only posts a message and does not
	 * touch the view itself.
	 */
	private class HideTimerTask extends TimerTask {
		@Override
		public void run() {
			seekBarTimerHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs this view. Hiding the
	 * view there also cancels the timer through onVisibilityChanged.
	 */
	private Handler seekBarTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			setVisibility(View.GONE);
		};
	};
}
