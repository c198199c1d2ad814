package com.mirono.util.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/** Shows an animated GIF, scaled to the view. */
public class GifView extends View {
	private Movie movie = null;
	private long start = 0;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(InputStream in) {
		movie = Movie.decodeStream(in);
		start = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
