/*
 * Navigation panel that collapses to a single arrow image and, while focused, expands into a grid
 * of up to twelve category items. A background thread fetches the category list and hands it to a
 * Handler, which binds the categories to the item views on the Handler's thread. D-pad keys move
 * the highlight through the grid, which is three rows of four. Enter or centre opens the chosen
 * category in an activity picked by the category's template, then finishes the hosting activity.
 * Focus gained or lost toggles between the collapsed and expanded layouts.
 */
package com.mirono.epg.view.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirono.epg.Config;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.cooperation.MagicTVManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.epg.view.movies.zy.ZYActivity;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationMovieView extends NavigationBaseView {
	public ImageView imageView = null;
	private LinearLayout layout_buttons = null;
	private LinearLayout.LayoutParams layout_buttons_param = null;

	/**
	 * Indices 0–3, 4–7 and 8–11 form the top, middle and bottom rows, filled by initUp, initMiddle
	 * and initDown.
	 */
	protected NavigationMovieItemView[] itemViews = null;

	private static final int ITEM_SIZE = 12;
	
	private Context mContext = null;

	private static final int GET_DATA_SUCCESS = 1;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this view. setItems
	 * therefore runs on that thread and not on the loader thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_DATA_SUCCESS) {
				setItems();
			}
		}

	};

	public NavigationMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	public NavigationMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public NavigationMovieView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	/**
	 * The panel starts collapsed: only the arrow image is visible until the view gains focus.
	 */
	private void init(Context context) {
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		itemViews = new NavigationMovieItemView[ITEM_SIZE];
		setOrientation(LinearLayout.VERTICAL);
		initUpButton(context);
		initDownLayout(context);

		layout_buttons.setVisibility(View.GONE);

		// The category list is copied into a new list so that setItems can insert an entry at
		// position 0. If the fetch returns null, no message is sent and navigationItems stays
		// null, and the key and focus handlers then ignore input.
		new Thread() {
			public void run() {
				List<FilmClass> items = NavigationManager.GetInstance()
						.getMainCategoryList();
				if (items != null) {
					navigationItems = new ArrayList<FilmClass>();
					navigationItems.addAll(items);

					Message message = Message.obtain();
					message.what = GET_DATA_SUCCESS;
					handler.sendMessage(message);
				}
			};
		}.start();

	}

	private void initUpButton(Context context) {
		imageView = new ImageView(context);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(param);
		imageView.setImageBitmap(ImageUtil.getResourceBitmap(context,
				R.drawable.cs_navigation_all_down));
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taking focus makes onFocusChanged expand the grid, provided categories have
				// loaded.
				requestFocus();
			}
		});
		addView(imageView);
	}

	private void initDownLayout(Context context) {
		layout_buttons = new LinearLayout(context);

		// The expanded panel covers half the screen width and two fifths of its height; on a
		// 1920×1080 screen that is 960×432.
		int width = DisplayManager.GetInstance().getScreenWidth() / 2;
		int height = DisplayManager.GetInstance().getScreenHeight() * 2 / 5;

		layout_buttons_param = new LinearLayout.LayoutParams(width, height);
		layout_buttons.setLayoutParams(layout_buttons_param);
		layout_buttons.setOrientation(LinearLayout.VERTICAL);
		layout_buttons.setBackgroundResource(R.drawable.cs_navigation_all_bg);
		layout_buttons.setPadding(70, 10, 70, 0);
		initImg(context);
		initUp(context);
		initMiddle(context);
		initDown(context);
		addView(layout_buttons);
	}

	private void initImg(Context context) {
		ImageView img = new ImageView(context);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		img.setLayoutParams(param);
		img.setImageBitmap(ImageUtil.getResourceBitmap(context,
				R.drawable.cs_navigation_all_up));
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dropping focus collapses the grid back to the arrow image through
				// onFocusChanged.
				clearFocus();
			}
		});
		layout_buttons.addView(img);
	}

	private void initUp(Context context) {
		LinearLayout layout = new LinearLayout(context);
		// Each row and each item inside a row has weight 1. The three rows therefore split the
		// panel height equally, and the four items split each row's width.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		param.topMargin = 10;
		layout.setLayoutParams(param);

		for (int i = 0; i < 4; i++) {
			itemViews[i] = new NavigationMovieItemView(context);
			LayoutParams param_item = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			itemViews[i].setLayoutParams(param_item);
			layout.addView(itemViews[i]);
		}

		layout_buttons.addView(layout);
	}

	private void initMiddle(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		param.topMargin = 10;
		layout.setLayoutParams(param);
		for (int i = 4; i < 8; i++) {
			itemViews[i] = new NavigationMovieItemView(context);
			LayoutParams param_item = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			itemViews[i].setLayoutParams(param_item);
			layout.addView(itemViews[i]);
		}
		layout_buttons.addView(layout);
	}

	private void initDown(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		param.bottomMargin = 10;
		layout.setLayoutParams(param);
		for (int i = 8; i < 12; i++) {
			itemViews[i] = new NavigationMovieItemView(context);
			LayoutParams param_item = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			itemViews[i].setLayoutParams(param_item);
			layout.addView(itemViews[i]);
		}
		layout_buttons.addView(layout);
	}

	public void setItems() {
		// When the show-TV flag is "1", a label-only entry is inserted at index 0 and every
		// category shifts one place. The enter handler treats index 0 as that entry under the same
		// flag.
		if("1".equals(Config.GetInstance().getShowtv()))
		{
			FilmClass frame = new FilmClass();
			frame.setFilmClassName("优朋TV");
			navigationItems.add(0, frame);
		}
		
		int index = 0;
		if (navigationItems != null) {
			// Binds at most twelve categories. With 15 categories only the first 12 are shown;
			// with 5, views 5–11 receive no item here.
			if (navigationItems.size() < 12) {
				index = navigationItems.size();
			} else {
				index = 12;
			}
			for (int i = 0; i < index; i++) {
				itemViews[i].setItem(navigationItems.get(i));
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = false;
		if (navigationItems == null) {
			return b;
		}
		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
			// Up moves one row higher. From index 5 the highlight goes to 1. On the top row the
			// key is not consumed and returns false.
			if (selectedItemIndex >= 4) {
				itemViews[selectedItemIndex].setSelected(false);
				selectedItemIndex -= 4;
				itemViews[selectedItemIndex].setSelected(true);
				b = true;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:

			// Down moves one row lower only when a category exists there. With 9 categories, index
			// 2 moves to 6. From 6 the target 10 is past the list, so the key returns false.
			if (selectedItemIndex < 8 && selectedItemIndex < navigationItems.size()
					&& (selectedItemIndex + 4) < navigationItems.size()) {
				itemViews[selectedItemIndex].setSelected(false);
				selectedItemIndex += 4;
				itemViews[selectedItemIndex].setSelected(true);
				b = true;
			}

			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:

			// Left and right move one cell and may cross row ends, for example from 4 back to 3.
			// Both keys are always consumed, even when the highlight cannot move.
			if (selectedItemIndex > 0) {
				itemViews[selectedItemIndex].setSelected(false);
				selectedItemIndex--;
				itemViews[selectedItemIndex].setSelected(true);
			}
			b = true;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			// Stops at the last loaded category and at the last of the twelve views, whichever
			// comes first.
			if (selectedItemIndex < (navigationItems.size() - 1)
					&& selectedItemIndex < (ITEM_SIZE - 1)) {
				itemViews[selectedItemIndex].setSelected(false);
				selectedItemIndex++;
				itemViews[selectedItemIndex].setSelected(true);
			}

			b = true;
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:

			if (navigationItems != null && navigationItems.size() > 0 && selectedItemIndex < navigationItems.size()) {
				if ("1".equalsIgnoreCase(Config.GetInstance()
						.getShowtv()) && selectedItemIndex==0) {
					//直接启动优朋台，不做任何判断
					try {
						// Any exception from the launch shows a short message instead of
						// propagating.
						MagicTVManager.startMagicTV(mContext);
					} catch (Exception e) {
						Toast.makeText(mContext, "未安装优朋台", 3000).show();
					}
					b = true;
					break;
				
				}

				// Categories whose template is "zy" or "life" open ZYActivity; all others open
				// MovieActivity. In every case the FilmClass is passed under the "navigation" key
				// with putSerializable.
				if ("zy".equals(navigationItems
						.get(selectedItemIndex).getTemplate())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("navigation",
							navigationItems
									.get(selectedItemIndex));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(mContext, ZYActivity.class);
					mContext.startActivity(intent);
				} else if ("life".equals(navigationItems
						.get(selectedItemIndex).getTemplate())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("navigation",
							navigationItems
									.get(selectedItemIndex));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(mContext, ZYActivity.class);
					mContext.startActivity(intent);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("navigation",
							navigationItems
									.get(selectedItemIndex));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(mContext, MovieActivity.class);
					mContext.startActivity(intent);
				}
				
				// The host is finished only when the view's context is an Activity.
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
				b = true;
			}
			break;

		}
		return b;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		
		// While no categories are loaded, focus changes neither expand nor collapse the panel, and
		// the call returns before reaching super.
		if(navigationItems == null || navigationItems.size() == 0)
		{
			return;
		}
		if (gainFocus) {
			showItems();
		} else {
			hideItems();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	private void showItems() {
		layout_buttons.setVisibility(VISIBLE);
		imageView.setVisibility(GONE);
		// selectedItemIndex is kept across collapses, so reopening highlights the last item
		// chosen.
		itemViews[selectedItemIndex].setSelected(true);
	}

	private void hideItems() {
		layout_buttons.setVisibility(GONE);
		imageView.setVisibility(VISIBLE);
		itemViews[selectedItemIndex].setSelected(false);
	}

}
