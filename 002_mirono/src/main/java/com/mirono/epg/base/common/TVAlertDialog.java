/*
 * Builds a dialog from the cs_alert_dialog layout with a title and optional positive and negative
 * buttons. The Builder only collects values. create inflates the layout, fills the title and wires
 * each button through setButton, which hides a button's frame when no text was given. A click
 * always dismisses the dialog first, then passes the dialog and its BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code to the listener, if there is one.
 */
package com.mirono.epg.base.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirono.epgfor4k.R;

/**
 * The app's alert: a title and up to two buttons (layout cs_alert_dialog). A button closes the
 * dialog, then calls its listener.
 */
public class TVAlertDialog extends Dialog {

	/**
	 * Every instance uses the alertDialog style. The Builder is the only code here that fills in
	 * its content.
	 */
	public TVAlertDialog(Context context) {
		super(context, R.style.alertDialog);
	}

	public static class Builder {
		private Context context;
		/**
		 * True by default, so the dialog can be cancelled unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private CharSequence title;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Resource ids are resolved at once through the builder's context, which the constructor
		 * sets.
		 */
		public Builder setTitle(int title) {
			return setTitle(context.getText(title));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(text), listener);
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(text), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog from the builder's current values, so one builder can
		 * create several dialogs.
		 */
		public TVAlertDialog create() {
			TVAlertDialog dialog = new TVAlertDialog(context);
			dialog.setContentView(R.layout.cs_alert_dialog);
			dialog.setCancelable(cancelable);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			setButton(dialog, R.id.bt1, R.id.positiveButton, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.bt2, R.id.negativeButton, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void setButton(final TVAlertDialog dialog, int frame, int id, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button counts as absent only when its text is null. In that case the whole frame,
			// bt1 or bt2, is hidden, not just the button. Empty text still shows the button.
			if (text == null) {
				dialog.findViewById(frame).setVisibility(View.GONE);
				return;
			}
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissal comes first, so the dialog closes whether or not a listener was
					// given.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
