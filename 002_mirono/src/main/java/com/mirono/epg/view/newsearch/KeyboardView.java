package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epgfor4k.R;

/**
 * The search keyboard: the typed initials above keys A-Z and 0-9, 删除 and 清空. Each typed key,
 * from the screen or the remote, hands the whole keyword to onKey; deleting a letter does too.
 */
public class KeyboardView extends BaseLinearLayout {
	private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final int COLUMNS = 6;
	private TextView input = null;
	private String keyword = "";
	private KeyboardListener listener = null;

	public interface KeyboardListener {
		void onSearch();

		void onKey(String keyword);

		void onDelete();

		void onClear();
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		input = new TextView(context);
		input.setTextColor(Color.WHITE);
		input.setGravity(Gravity.CENTER_VERTICAL);
		input.setPadding(12, 0, 12, 0);
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager.GetInstance().changeTextSize(30));
		input.setBackgroundResource(R.drawable.cs_search_bar_new_bg);
		input.setHint(R.string.search_hint);
		addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length() + 2; i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			final String key = i < KEYS.length() ? KEYS.substring(i, i + 1) : i == KEYS.length() ? "删除" : "清空";
			Button button = new Button(context);
			button.setText(key);
			button.setTextColor(Color.WHITE);
			button.setFocusable(true);
			button.setFocusableInTouchMode(true);
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { android.R.attr.state_focused },
					getResources().getDrawable(R.drawable.cs_search_key_focus));
			bg.addState(new int[0], getResources().getDrawable(R.drawable.cs_search_key_unfocus));
			button.setBackground(bg);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					press(key);
				}
			});
			int span = i < KEYS.length() ? 1 : COLUMNS / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, span);
			params.setMargins(2, 2, 2, 2);
			row.addView(button, params);
		}
	}

	public void setOnKeyboardListener(KeyboardListener l) {
		listener = l;
	}

	private void press(String key) {
		if ("清空".equals(key)) {
			keyword = "";
		} else if ("删除".equals(key)) {
			keyword = keyword.isEmpty() ? "" : keyword.substring(0, keyword.length() - 1);
		} else {
			keyword += key;
		}
		input.setText(keyword);
		if (listener == null) {
			return;
		}
		if ("清空".equals(key)) {
			listener.onClear();
		} else if ("删除".equals(key)) {
			listener.onDelete();
		}
		if (!keyword.isEmpty() && !"清空".equals(key)) {
			listener.onKey(keyword);
		}
	}

	/** The remote's letter and digit keys type as the screen's keys do. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		char c = Character.toUpperCase((char) event.getUnicodeChar());
		if (c != 0 && KEYS.indexOf(c) >= 0 || event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				press(c != 0 && KEYS.indexOf(c) >= 0 ? String.valueOf(c) : "删除");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
