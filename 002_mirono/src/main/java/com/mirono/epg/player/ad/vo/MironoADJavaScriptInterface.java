/*
 * Exposes exit and toast to page script in a web view; both act on the dialog given at
 * construction.
 */
package com.mirono.epg.player.ad.vo;

import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class MironoADJavaScriptInterface {

	Dialog dialog;

	public MironoADJavaScriptInterface(Dialog dialog) {
		this.dialog = dialog;
	}

	@JavascriptInterface
	public void exit() {
		// Dismissing only a dialog that is showing means repeated exit calls have no further
		// effect.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@JavascriptInterface
	public void toast(String arg) {
		if (dialog != null) {
			Toast.makeText(dialog.getContext(), arg , Toast.LENGTH_SHORT).show();
		}
	}

}
