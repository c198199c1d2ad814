package com.mirono.epg.vurcserver;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Where the phone's pointers stand on the screen, in pixels: the cursor (x, y), which starts at
 * the centre as the cursor overlay does, and the two pointers of a multi-touch (x0, y0), (x1, y1).
 */
public class CurrentPoint {
	private static final DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();

	public static float currentX = screen.widthPixels / 2;
	public static float currentY = screen.heightPixels / 2;
	public static float currentX0;
	public static float currentY0;
	public static float currentX1;
	public static float currentY1;
}
