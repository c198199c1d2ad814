/*
 * Builds a bar with a previous button, a page label and a next button, and offers a separate
 * dialog for jumping to a typed page number. Both paths check the requested page against
 * currentPage and totalPage, which only setPageInfo updates. A valid page is reported to the
 * listener, and the page shown does not change here: the owner loads that page and then calls
 * setPageInfo with the new numbers. setInputNumber seeds the dialog's text, so it is called before
 * showDialog.
 */
package com.mirono.epg.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epgfor4k.R;

/**
 * The page bar under a list: previous page, "current/total", next page, and a dialog that jumps
 * to a typed page number.
 */
public class PageNavigator extends BaseLinearLayout {
	/**
	 * Both hold the last values passed to setPageInfo. The buttons and the dialog read them to
	 * keep a requested page within 1..totalPage.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	/**
	 * Text placed in the dialog's input when it opens. Nothing here clears it, so a later
	 * showDialog shows the last digit set again.
	 */
	private String inputNumber = "";
	private TextView pageText = null;
	/**
	 * Null until setPageNavigatorListener is called. While it is null, valid page requests are
	 * dropped without any message.
	 */
	private PageNavigatorListener listener = null;

	public interface PageNavigatorListener {
		void onGotoPage(int pageNo);
	}

	public PageNavigator(Context context) {
		super(context);
		init(context);
	}

	public PageNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Children are added in the order previous, label, next, which is their order in this layout.
	 * The step of -1 or 1 passed to addButton is the only difference between the two buttons.
	 */
	private void init(Context context) {
		setGravity(Gravity.CENTER);
		addButton(context, ID.MoviePageNavigator.PRE_PAGE_ID, R.string.movie_navigator_pre, -1);
		pageText = new TextView(context);
		pageText.setId(ID.MoviePageNavigator.CURRENT_PAGE_ID);
		pageText.setTextColor(Color.WHITE);
		pageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DisplayManager.GetInstance().changeTextSize(24));
		pageText.setPadding(20, 0, 20, 0);
		addView(pageText);
		addButton(context, ID.MoviePageNavigator.NEXT_PAGE_ID, R.string.movie_navigator_next, 1);
		// pageText must already exist because setPageInfo writes into it, so this call comes last.
		setPageInfo(1, 1);
	}

	/**
	 * step is added to currentPage on each click. On page 1 with step -1 the result is 0, which
	 * shows the already_first toast. On page 5 of 5 with step 1 the result is 6, which shows the
	 * already_last toast. Otherwise, for example 3 + 1 = 4, the listener receives 4.
	 */
	private void addButton(Context context, int id, int text, final int step) {
		Button button = new TVButton(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int page = currentPage + step;
				if (page < 1) {
					Toast.makeText(getContext(), R.string.already_first, Toast.LENGTH_SHORT).show();
				} else if (page > totalPage) {
					Toast.makeText(getContext(), R.string.already_last, Toast.LENGTH_SHORT).show();
				} else if (listener != null) {
					listener.onGotoPage(page);
				}
			}
		});
		addView(button);
	}

	public void setPageNavigatorListener(PageNavigatorListener l) {
		listener = l;
	}

	/**
	 * No range check is made: the values are stored as given and shown as current/total followed
	 * by the movie_navigator_ye string.
	 */
	public void setPageInfo(int currentPage, int totalPage) {
		this.currentPage = currentPage;
		this.totalPage = totalPage;
		pageText.setText(currentPage + "/" + totalPage
				+ getContext().getString(R.string.movie_navigator_ye));
	}

	/** The first digit of the page-jump dialog, typed while the list had focus. */
	public void setInputNumber(int digit) {
		// Replaces rather than appends, so the result is always a single number, for example 7
		// gives "7".
		inputNumber = String.valueOf(digit);
	}

	/**
	 * Builds a new dialog on each call, with a label, an input prefilled with inputNumber, and the
	 * movie_navigator_ye text. The dialog closes on Enter or D-pad center whatever was typed.
	 */
	public void showDialog(Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.alertDialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.cs_navigation_goto_bg);
		layout.setPadding(30, 30, 30, 30);
		TextView label = new TextView(activity);
		label.setTextColor(Color.WHITE);
		label.setText(R.string.movie_navigator_goto);
		layout.addView(label);
		final EditText input = new EditText(activity);
		input.setId(ID.MoviePageNavigator.PAGE_INPUT_ID);
		input.setBackgroundResource(R.drawable.cs_navigation_goto_input_bg);
		input.setTextColor(Color.WHITE);
		input.setSingleLine(true);
		input.setMinWidth(120);
		input.setText(inputNumber);
		// Places the cursor after the prefilled digit so that further digits are added after it.
		input.setSelection(inputNumber.length());
		input.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the release of Enter or D-pad center. Every other key event returns
				// false, so the EditText still handles digits and deletion itself.
				if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_ENTER
						&& keyCode != KeyEvent.KEYCODE_DPAD_CENTER)) {
					return false;
				}
				int page = 0;
				try {
					// Empty, non-numeric or out-of-int-range text throws and becomes 0, which the
					// range check below rejects. "12" with totalPage 10 also fails and shows the
					// movie_navigator_input_fail toast.
					page = Integer.parseInt(input.getText().toString().trim());
				} catch (NumberFormatException e) {
					page = 0;
				}
				// The dialog is dismissed before the check, so a wrong number closes it and the
				// user cannot retry in the same dialog.
				dialog.dismiss();
				if (page < 1 || page > totalPage) {
					Toast.makeText(getContext(), R.string.movie_navigator_input_fail,
							Toast.LENGTH_SHORT).show();
				} else if (listener != null) {
					listener.onGotoPage(page);
				}
				return true;
			}
		});
		layout.addView(input);
		TextView ye = new TextView(activity);
		ye.setTextColor(Color.WHITE);
		ye.setText(R.string.movie_navigator_ye);
		layout.addView(ye);
		dialog.setContentView(layout);
		dialog.show();
		// Focus moves to the input after show, so key presses go straight into the field.
		input.requestFocus();
	}
}
