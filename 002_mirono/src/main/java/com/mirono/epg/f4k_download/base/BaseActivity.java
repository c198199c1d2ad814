/*
 * Builds message dialogs for the 4K pages. Both public methods share one builder and differ only
 * in what the OK button does after closing. The dialog is returned unshown, so the caller must
 * call show().
 */
package com.mirono.epg.f4k_download.base;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirono.epg.f4k_download.R;

/**
 * The 4K pages' base: the app's BaseActivity (messages, progress dialog) and the message
 * dialogs of layout f4k_message.
 */
public class BaseActivity extends com.mirono.epg.base.BaseActivity {

	/** A message with an OK that closes it. */
	public Dialog getSimpleDialog(String msg) {
		// No intent is given, so OK only dismisses the dialog.
		return message(msg, null);
	}

	/** A message whose OK opens the personal centre's products, where the film can be ordered. */
	public Dialog getOrderDialog(String msg) {
		// The extras toWhere and index choose the page and the tab to open, and must match what
		// the receiving activity reads.
		return message(msg, new Intent("com.mirono.epg.action.Mymagic").putExtra("toWhere", "CONSUMERCENTER")
				.putExtra("index", 2));
	}

	private Dialog message(String msg, final Intent order) {
		final Dialog dialog = new Dialog(this, R.style.alertDialog);
		dialog.setContentView(R.layout.f4k_message);
		((TextView) dialog.findViewById(R.id.msg)).setText(msg);
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog is gone before the next activity starts.
				dialog.dismiss();
				if (order != null) {
					startActivity(order);
				}
			}
		});
		return dialog;
	}
}
