package com.mirono.epg.vurcserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceReceiver extends BroadcastReceiver {
	private String TAG = StartServiceReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, VurcService.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startService(i);

	}

}
