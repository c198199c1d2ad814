/*
 * Inflates its layout into itself and fills one text view with the aboutInfo string, a space and
 * the app's version name.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirono.epgfor4k.R;

/** The message centre's about page (layout cs_message_about): the app's version and its help. */
public class MessageAboutView extends FrameLayout {
	public MessageAboutView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.cs_message_about, this);
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		((TextView) findViewById(R.id.version_content)).setText(context.getString(R.string.aboutInfo) + " " + version);
	}
}
