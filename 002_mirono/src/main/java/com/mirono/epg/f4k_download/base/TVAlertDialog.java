/*
 * Re-exposes the app's alert dialog and its Builder under the 4K package, adding only constructors
 * that pass the activity on.
 */
package com.mirono.epg.f4k_download.base;

import android.app.Activity;

/** The 4K pages' alert: the app's TVAlertDialog. */
public class TVAlertDialog extends com.mirono.epg.base.common.TVAlertDialog {
	public TVAlertDialog(Activity activity) {
		super(activity);
	}

	public static class Builder extends com.mirono.epg.base.common.TVAlertDialog.Builder {
		public Builder(Activity activity) {
			super(activity);
		}
	}
}
