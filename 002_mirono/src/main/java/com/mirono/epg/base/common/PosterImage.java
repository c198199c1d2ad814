/*
 * ImageView that can also paint a bitmap given at construction, stretched over its clip bounds on
 * top of what the ImageView itself draws.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PosterImage extends ImageView {
	private Bitmap post_img = null;
	private Context context;

	public PosterImage(Context context) {
		super(context);
		this.context = context;
	}

	public PosterImage(Context context, Bitmap bit) {
		super(context);
		post_img = bit;
		this.context = context;
	}

	public PosterImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PosterImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the two-argument constructor sets post_img, so views built from XML or from a
		// context alone draw as a plain ImageView.
		if (post_img != null) {
			Rect posterRect = canvas.getClipBounds();
			// A null source rectangle takes the whole bitmap and scales it to the clip rectangle,
			// so its aspect ratio is not kept.
			canvas.drawBitmap(post_img, null, posterRect, null);
		}
	}
}
