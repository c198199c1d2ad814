package com.mirono.tvutils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtil {

	/** The picture of a drawable resource. */
	public static Bitmap readBitmap(Context context, int resId) {
		return ImageUtil.getResourceBitmap(context, resId);
	}
}
