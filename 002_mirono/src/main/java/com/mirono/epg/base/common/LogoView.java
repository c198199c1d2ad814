/*
 * Builds a top bar. The left end shows either a logo image or a scrolling channel name, optionally
 * followed by a divider, a find button and a category label. The right end holds a row of five
 * buttons that open other screens through implicit intents. The find button only notifies the
 * registered LogoViewListener. A caller can respond with showCategory, which opens a dialog
 * hosting the inner FindCatView, whose content comes from setCategory(name, label, list).
 * Confirming that dialog dismisses it and hands the selected type, year and area strings back to
 * the same listener. setChannelName and hideSearchLabel switch visibility and rewire D-pad focus
 * between the buttons, so the one called last decides the focus links they both touch.
 */
package com.mirono.epg.base.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.BaseRelativeLayout;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epgfor4k.R;

import java.util.List;

public class LogoView extends BaseRelativeLayout {

	/**
	 * Computed once, when the class is initialised, from the DisplayManager singleton. It spaces
	 * the right-side buttons from each other.
	 */
	private static final int MARGIN = DisplayManager.GetInstance()
			.changeWidthSize(30);
	private Button btnAccount = null;
	private Button btnRecharge = null;
	private Button btnHistory = null;
	private Button btnFavorite = null;
	private Button btnSearch = null;
	private ImageView logo = null;
	private AlwaysMarqueeTextView channel = null;
	private ImageView line = null;
	private Button find = null;
	private TextView category = null;
	private Dialog findDialog = null;
	private FindCatView findCatView = null;

	/**
	 * Kept as a field because setChannelName replaces it with a new instance rather than editing
	 * the one built in init.
	 */
	private RelativeLayout.LayoutParams param_channel = null;
	/**
	 * May stay null. Every callback checks it before use.
	 */
	private LogoViewListener logoViewListener = null;

	public Button getBtnAccount() {
		return btnAccount;
	}

	public Button getBtnRecharge() {
		return btnRecharge;
	}

	public Button getBtnHistory() {
		return btnHistory;
	}

	public Button getBtnFavorite() {
		return btnFavorite;
	}

	public Button getBtnSearch() {
		return btnSearch;
	}

	/**
	 * Forwards to the dialog content. The list needs at least two labels, because index 0 fills
	 * area and index 1 fills year; a shorter list throws IndexOutOfBoundsException.
	 */
	public void setCategory(String name, Label typeLabel, List<Label> list) {
		findCatView.setData(name, typeLabel, list);
	}

	public void setLogoViewListener(LogoViewListener logoViewListener) {
		this.logoViewListener = logoViewListener;
	}

	/**
	 * Shows whatever data the last setCategory call supplied. findDialog is created in init and
	 * never cleared.
	 */
	public void showCategory() {
		if (findDialog != null) {
			findDialog.show();
		}
	}

	/**
	 * All three constructors delegate to init, so every instance builds the same children.
	 */
	public LogoView(Context context) {
		super(context);
		init(context);
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The left cluster stacks logo and channel at the same parent-left position, with only one
	 * visible at a time. line, find and category then chain with RIGHT_OF starting from channel.
	 * The right cluster starts at account, aligned to the parent's right, and chains leftward with
	 * LEFT_OF: recharge, history, favorite, search. On screen this reads search, favorite,
	 * history, recharge, account from left to right. The rules resolve by id, so the add order
	 * does not matter.
	 */
	private void init(final Context context) {
		logo = new ImageView(context);
		logo.setId(ID.LogoView.LOGO_ID);
		RelativeLayout.LayoutParams param_logo = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_logo.addRule(RelativeLayout.CENTER_VERTICAL);
		param_logo.leftMargin = DisplayManager.GetInstance().changeWidthSize(
				40);
		logo.setLayoutParams(param_logo);
		logo.setBackgroundResource(R.drawable.cs_logoview_logo);
		addView(logo);

		channel = new AlwaysMarqueeTextView(context);
		channel.setSingleLine(true);
		channel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee scroll indefinitely instead of stopping after a
		// fixed count.
		channel.setMarqueeRepeatLimit(-1);
		channel.setHorizontallyScrolling(true);
		channel.setId(ID.LogoView.CHANNEL_ID);
		channel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager
				.GetInstance().changeTextSize(34));
		param_channel = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_channel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_channel.addRule(RelativeLayout.CENTER_VERTICAL);
		param_channel.leftMargin = DisplayManager.GetInstance().changeWidthSize(
				20);
		channel.setLayoutParams(param_channel);
		// Hidden until setChannelName swaps it in for the logo.
		channel.setVisibility(View.GONE);
		addView(channel);

		line = new ImageView(context);
		line.setId(ID.LogoView.LINE_ID);
		line.setImageResource(R.drawable.shuline);
		RelativeLayout.LayoutParams param_line = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_line.leftMargin = 13;
		param_line.addRule(RelativeLayout.RIGHT_OF, ID.LogoView.CHANNEL_ID);
		param_line.addRule(RelativeLayout.CENTER_VERTICAL);
		line.setLayoutParams(param_line);
		line.setVisibility(View.GONE);
		addView(line);

		// The dialog is built once and reused. FindCatView is an inner class, so its buttons reach
		// this LogoView's findDialog and logoViewListener. The window is sized to 70% of the
		// screen width and 60% of its height, truncated to int; on 1920x1080 that is 1344x648.
		findCatView = new FindCatView(context);
		findDialog = new Dialog(context, R.style.alertDialog);
		findDialog.setContentView(findCatView);
		Window window = findDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = (int) (DisplayManager.GetInstance()
				.getScreenWidth() * 0.7);
		layoutParams.height = (int) (DisplayManager.GetInstance()
				.getScreenHeight() * 0.6);
		window.setAttributes(layoutParams);

		find = new Button(context);
		find.setId(ID.LogoView.FIND_ID);
		find.setFocusable(true);
		find.setFocusableInTouchMode(true);
		// Pressing left on find jumps to account at the far right instead of searching
		// geometrically.
		find.setNextFocusLeftId(ID.LogoView.ACCOUNT_ID);
		RelativeLayout.LayoutParams param_find = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_find.leftMargin = 13;
		param_find.addRule(RelativeLayout.RIGHT_OF, ID.LogoView.LINE_ID);
		param_find.addRule(RelativeLayout.CENTER_VERTICAL);
		find.setLayoutParams(param_find);
		find.setVisibility(View.GONE);
		// Only notifies the listener. Opening the dialog is left to the listener, for example by
		// calling showCategory.
		find.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (logoViewListener != null) {
					logoViewListener.onFindCategory();
				}
			}
		});
		find.setBackgroundResource(R.drawable.cs_logoview_find_selector);
		addView(find);

		category = new TextView(context);
		category.setId(ID.LogoView.CATEGORY_ID);
		RelativeLayout.LayoutParams param_category = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_category.leftMargin = 13;
		param_category.addRule(RelativeLayout.RIGHT_OF, ID.LogoView.FIND_ID);
		param_category.addRule(RelativeLayout.CENTER_VERTICAL);
		category.setLayoutParams(param_category);
		category.setVisibility(View.GONE);
		category.setTextColor(Color.WHITE);
		category.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager
				.GetInstance().changeTextSize(22));
		addView(category);

		btnSearch = new Button(context);
		btnSearch.setId(ID.LogoView.SEARCH_ID);
		// Together with account's right link to search, this wraps D-pad focus around the
		// right-hand row in both directions.
		btnSearch.setNextFocusLeftId(ID.LogoView.ACCOUNT_ID);
		btnSearch.setFocusable(true);

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSearch(context);
			}
		});
		btnSearch.setFocusableInTouchMode(true);
		RelativeLayout.LayoutParams param_search = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_search
				.addRule(RelativeLayout.LEFT_OF, ID.LogoView.FAVORITE_ID);
		param_search.addRule(RelativeLayout.CENTER_VERTICAL);
		param_search.rightMargin = MARGIN;
		btnSearch.setLayoutParams(param_search);
		btnSearch.setBackgroundResource(R.drawable.cs_logoview_search_selector);
		addView(btnSearch);

		btnFavorite = new Button(context);
		// Favorite and history both open the Mymagic screen and differ only in the toWhere value.
		btnFavorite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMymagic(context, "MYFAVORITE");
			}
		});
		btnFavorite.setId(ID.LogoView.FAVORITE_ID);
		RelativeLayout.LayoutParams param_favorite = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_favorite.addRule(RelativeLayout.LEFT_OF, ID.LogoView.HISTORY_ID);
		param_favorite.addRule(RelativeLayout.CENTER_VERTICAL);
		param_favorite.rightMargin = MARGIN;
		btnFavorite.setLayoutParams(param_favorite);
		btnFavorite.setBackgroundResource(R.drawable.cs_logoview_favorite_selector);
		addView(btnFavorite);

		btnHistory = new Button(context);
		btnHistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMymagic(context, "MYHISTORY");
			}
		});
		btnHistory.setId(ID.LogoView.HISTORY_ID);
		RelativeLayout.LayoutParams param_history = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_history
				.addRule(RelativeLayout.LEFT_OF, ID.LogoView.RECHARGE_ID);
		param_history.addRule(RelativeLayout.CENTER_VERTICAL);
		param_history.rightMargin = MARGIN;
		btnHistory.setLayoutParams(param_history);
		btnHistory.setBackgroundResource(R.drawable.cs_logoview_history_selector);
		addView(btnHistory);

		btnRecharge = new Button(context);
		btnRecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recharge and account both start the same screen with the same section and index
				// 0.
				gotoMymagic(context, "CONSUMERCENTER", 0);
			}
		});
		btnRecharge.setId(ID.LogoView.RECHARGE_ID);
		RelativeLayout.LayoutParams param_recharge = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_recharge.addRule(RelativeLayout.LEFT_OF, ID.LogoView.ACCOUNT_ID);
		param_recharge.addRule(RelativeLayout.CENTER_VERTICAL);
		param_recharge.rightMargin = DisplayManager.GetInstance().changeWidthSize(
				40);
		param_recharge.rightMargin = MARGIN;
		btnRecharge.setLayoutParams(param_recharge);
		btnRecharge.setBackgroundResource(R.drawable.cs_logoview_recharge_selector);
		addView(btnRecharge);

		btnAccount = new Button(context);
		btnAccount.setId(ID.LogoView.ACCOUNT_ID);
		btnAccount.setNextFocusRightId(ID.LogoView.SEARCH_ID);
		btnAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMymagic(context, "CONSUMERCENTER", 0);
			}
		});
		RelativeLayout.LayoutParams param_account = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param_account.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param_account.addRule(RelativeLayout.CENTER_VERTICAL);
		param_account.rightMargin = DisplayManager.GetInstance()
				.changeWidthSize(40);
		btnAccount.setLayoutParams(param_account);
		btnAccount.setBackgroundResource(R.drawable.cs_logoview_account_selector);
		addView(btnAccount);
	}

	/**
	 * The target is resolved by action string alone. FLAG_ACTIVITY_NEW_TASK is needed because
	 * startActivity from a non-Activity context requires it, and the view's context is not
	 * guaranteed to be an Activity.
	 */
	private void gotoMymagic(Context context, String where) {
		Intent intent = new Intent();
		intent.setAction("com.mirono.epg.action.Mymagic");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("toWhere", where);
		context.startActivity(intent);
	}

	/**
	 * Same as the two-argument form, plus an int "index" extra.
	 */
	private void gotoMymagic(Context context, String where, int index) {
		Intent intent = new Intent();
		intent.setAction("com.mirono.epg.action.Mymagic");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("toWhere", where);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	private void gotoSearch(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.mirono.epg.action.Search");
		context.startActivity(intent);
	}

	/**
	 * Replaces the logo with the channel name. With isShowFind true, the name wraps its content
	 * and the find controls appear, and focus wraps through find: right from account, left from
	 * search. With false, the name gets a fixed width of 5/12 of the screen, so a long name
	 * scrolls as a marquee instead of growing. On a 1920 px screen, 1920*5/12 = 800 px. In that
	 * case focus wraps directly between account and search.
	 */
	public void setChannelName(String name, boolean isShowFind) {
		logo.setVisibility(View.GONE);
		channel.setVisibility(View.VISIBLE);
		channel.setText(name);
		if (isShowFind) {
			param_channel = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			line.setVisibility(View.VISIBLE);
			find.setVisibility(View.VISIBLE);
			category.setVisibility(View.VISIBLE);
			btnAccount.setNextFocusRightId(ID.LogoView.FIND_ID);
			btnSearch.setNextFocusLeftId(ID.LogoView.FIND_ID);

		} else {
			// The multiplication happens before the integer division, which avoids losing
			// precision; 1920/12*5 would give the same result here only because 1920 divides
			// evenly by 12.
			param_channel = new RelativeLayout.LayoutParams(DisplayManager
					.GetInstance().getScreenWidth() * 5 / 12,
					LayoutParams.WRAP_CONTENT);
			line.setVisibility(View.GONE);
			find.setVisibility(View.GONE);
			category.setVisibility(View.GONE);
			btnAccount.setNextFocusRightId(ID.LogoView.SEARCH_ID);
			btnSearch.setNextFocusLeftId(ID.LogoView.ACCOUNT_ID);
		}

		// A fresh LayoutParams carries no rules, so the alignment and margin set in init must be
		// reapplied here.
		param_channel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_channel.addRule(RelativeLayout.CENTER_VERTICAL);
		param_channel.leftMargin = DisplayManager.GetInstance().changeWidthSize(
				20);
		channel.setLayoutParams(param_channel);
	}

	/**
	 * Takes search out of the D-pad cycle by linking account and favorite to each other. A later
	 * setChannelName call resets account's right link to find or search.
	 */
	public void hideSearchLabel() {
		btnSearch.setVisibility(View.INVISIBLE);
		btnAccount.setNextFocusRightId(ID.LogoView.FAVORITE_ID);
		btnFavorite.setNextFocusLeftId(ID.LogoView.ACCOUNT_ID);
	}

	/**
	 * Updates only the label text next to the find button. It does not touch the dialog content.
	 */
	public void setCategory(String categoryStr) {
		category.setText(categoryStr);
	}

	public interface LogoViewListener {
		void onFindCategory();

		/**
		 * Receives the dialog's three selections, in type, year, area order.
		 */
		void onStartFinding(String typeStr, String yearStr, String areaStr);
	}

	/**
	 * A non-static inner class, so it can only be created through a LogoView instance. Its OK and
	 * cancel buttons dismiss that LogoView's findDialog.
	 */
	public class FindCatView extends BaseLinearLayout {
		private FindView area = null;
		private FindView type = null;
		private FindView year = null;
		private TextView text = null;
		private ShadeButton ok_btn = null;
		private ShadeButton reset_btn = null;
		private ShadeButton cancel_btn = null;

		public FindCatView(Context context) {
			super(context);
			init(context);
		}

		public FindCatView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public FindCatView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		/**
		 * The children form a vertical stack: a prompt with weight 5, three FindViews with weight
		 * 5 each, and a button row with weight 4. With FILL_PARENT heights, these weights split
		 * the dialog height between them. area, type and year share one LayoutParams object, so
		 * changing its margins changes all three.
		 */
		private void init(Context context) {
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundResource(R.drawable.cs_navigation_goto_bg);
			text = new TextView(context);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager
					.GetInstance().changeTextSize(24));
			LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 5);
			params_text.topMargin = DisplayManager.GetInstance()
					.changeHeightSize(20);
			text.setLayoutParams(params_text);
			text.setGravity(Gravity.CENTER);
			addView(text);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 5);
			params.topMargin = DisplayManager.GetInstance().changeHeightSize(20);
			params.leftMargin = DisplayManager.GetInstance()
					.changeHeightSize(50);
			params.rightMargin = DisplayManager.GetInstance().changeHeightSize(
					50);
			LinearLayout.LayoutParams param_btn = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 4);
			param_btn.topMargin = DisplayManager.GetInstance().changeHeightSize(
					20);
			param_btn.bottomMargin = DisplayManager.GetInstance()
					.changeHeightSize(20);
			area = new FindView(context);
			area.setLayoutParams(params);
			area.setDisplay();
			addView(area);
			type = new FindView(context);
			type.setLayoutParams(params);
			type.setDisplay();
			addView(type);
			year = new FindView(context);
			year.setLayoutParams(params);
			year.setDisplay();
			addView(year);
			LinearLayout oper_layout = new LinearLayout(context);
			oper_layout.setOrientation(HORIZONTAL);
			oper_layout.setGravity(Gravity.CENTER);
			oper_layout.setLayoutParams(param_btn);
			// Passed to the single-argument setTextSize, which reads it as a size in sp.
			int TextSize = DisplayManager.GetInstance().changeTextSize(22);
			reset_btn = new ShadeButton(context);
			reset_btn.setText(context
					.getString(com.mirono.epg.f4k.R.string.common_reset_button));
			reset_btn.setTextSize(TextSize);
			reset_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resets all three filters together. The dialog stays open.
					type.resetDisplay();
					area.resetDisplay();
					year.resetDisplay();
				}
			});
			oper_layout.addView(reset_btn);
			ok_btn = new ShadeButton(context);
			ok_btn.setText(context.getString(R.string.common_ok_button));
			ok_btn.setTextSize(TextSize);
			ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the callback runs, so the listener sees a
					// closed dialog. Selections are passed as type, year, area to match the order
					// of onStartFinding's parameters.
					findDialog.dismiss();
					if (logoViewListener != null) {
						logoViewListener.onStartFinding(type.getContent(),
								year.getContent(), area.getContent());
					}
				}
			});
			oper_layout.addView(ok_btn);
			cancel_btn = new ShadeButton(context);
			cancel_btn.setText(context
					.getString(com.mirono.epg.f4k.R.string.common_cancel_button));
			cancel_btn.setTextSize(TextSize);
			cancel_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the dialog without notifying the listener. The current selections
					// stay as they are.
					findDialog.dismiss();
				}
			});
			oper_layout.addView(cancel_btn);
			addView(oper_layout);

		}

		/**
		 * The prompt sentence embeds the channel name. typeLabel fills the type row, list index 0
		 * fills area and index 1 fills year, each with its own fixed caption.
		 */
		public void setData(String name, Label typeLabel, List<Label> list) {
			text.setText("您可以根据您选定的条件，在" + name + "频道内查找相应的影片");
			type.setData("类型：", typeLabel);
			area.setData("地区：", list.get(0));
			year.setData("时间：", list.get(1));
		}
	}
}
