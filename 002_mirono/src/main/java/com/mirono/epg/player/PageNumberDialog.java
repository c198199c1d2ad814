/*
 * Collects an episode number from the remote. The text view holds the digits typed so far, and
 * complete() dismisses the dialog before handing the parsed number to the listener. Digit keys
 * stop at four characters, delete keeps at least one, and OK or enter completes unless focus is on
 * the back button.
 */
package com.mirono.epg.player;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The episode-number dialog (layout cs_player_pagenumber_dialog): it starts with the digit that
 * opened it, more digits append, and OK or the go button hands the number on; back cancels.
 */
public class PageNumberDialog extends Dialog {
	private TextView pageno = null;
	private onInputCompleteListener listener = null;

	public interface onInputCompleteListener {
		void onCompleted(int pageNo);
	}

	public PageNumberDialog(Context context, int theme, int firstDigit) {
		super(context, theme);
		setContentView(R.layout.cs_player_pagenumber_dialog);
		pageno = (TextView) findViewById(R.id.pageno);
		pageno.setText(String.valueOf(firstDigit));
		findViewById(R.id.btn_go_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
		findViewById(R.id.btn_back_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnInputCompleteListener(onInputCompleteListener l) {
		listener = l;
	}

	private void complete() {
		dismiss();
		if (listener != null) {
			// With the key rules below, the text holds the opening digit plus up to three more.
			// For example, an opening 1 followed by key 2 gives 12.
			listener.onCompleted(Integer.parseInt(pageno.getText().toString()));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The length is checked before appending, so a fifth digit key is passed on to super
		// unhandled.
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && pageno.length() < 4) {
			pageno.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
			return true;
		}
		// A length over 1 is required, so delete cannot empty the text that parseInt later reads.
		if (keyCode == KeyEvent.KEYCODE_DEL && pageno.length() > 1) {
			pageno.setText(pageno.getText().subSequence(0, pageno.length() - 1));
			return true;
		}
		// OK on the back button falls through to super, so that button's own click cancels instead
		// of completing.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& (getCurrentFocus() == null || getCurrentFocus().getId() != R.id.btn_back_play)) {
			complete();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
