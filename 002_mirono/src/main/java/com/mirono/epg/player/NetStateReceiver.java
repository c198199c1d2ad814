/*
 * Reacts to connectivity broadcasts. One flag remembers a loss, so a refresh happens only on the
 * first connection after a loss.
 */
package com.mirono.epg.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The player's network watch: on losing the network it tells the user; when the network comes
 * back it asks the player for the play URL again, which resumes where it was.
 */
public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Set by any broadcast without a connection, and cleared by the first connected one after it.
	 */
	private boolean lost = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			lost = true;
			Toast.makeText(context, "网络连接已断开，请检查网络", Toast.LENGTH_LONG).show();
		} else if (lost) {
			lost = false;
			// The refresh happens only when the receiver's context is a MironoPlayerActivity.
			// Otherwise the reconnect only clears the flag.
			if (context instanceof MironoPlayerActivity) {
				((MironoPlayerActivity) context).refreshPlayUrl();
			}
		}
	}
}
