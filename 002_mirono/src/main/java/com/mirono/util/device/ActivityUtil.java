package com.mirono.util.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Starts another app's activity; false when it can't be started. */
public class ActivityUtil {
	public static boolean startActivityByPack(Context context, String pkg, String cls, int flags) {
		return start(context, new Intent().setComponent(new ComponentName(pkg, cls)).addFlags(flags));
	}

	public static boolean startActivityByAction(Context context, String action) {
		return start(context, new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static boolean start(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
