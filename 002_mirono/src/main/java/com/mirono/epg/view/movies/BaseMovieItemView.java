/*
 * Keeps one Film and its poster bitmap for a hand-drawn item view. setData stores the film and
 * asks ImageManager for the image at its getImgUrl. When loading completes, the bitmap goes into
 * poster and invalidate schedules a redraw, so subclass onDraw code reads data, isSelected and
 * poster.
 */
package com.mirono.epg.view.movies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.mirono.epg.base.BaseView;
import com.mirono.epg.base.common.ImageManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epgfor4k.R;

public class BaseMovieItemView extends BaseView {
	protected Film data = null; // 显示的数据类
	protected boolean isSelected = false;

	private Animation scaleOut = null;
	private Animation scaleIn = null;

	protected Bitmap poster = null;

	public BaseMovieItemView(Context context) {
		super(context);
		init(context);
	}

	public BaseMovieItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseMovieItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

	}

	/**
	 * Returns before the image arrives, and poster keeps its previous bitmap until the callback
	 * replaces it. film must be non-null because its URL is read at once.
	 */
	public void setData(Film film) {
		data = film;

		ImageManager.GetInstance().getImageFromUrl(film.getImgUrl(), new ImageManager.ImageListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Bitmap map = BitmapFactory.decodeResource(getResources(),
						R.drawable.cs_recommend_toprank_loading);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				poster = loadedImage;
				invalidate();
			}
		});

	}

	public Film getData() {
		return data;
	}

	/**
	 * Focus handlers in subclasses pass gainFocus here; invalidate reruns onDraw with the new
	 * flag.
	 */
	public void setSelectedItem(boolean isSelected) {
		if (isSelected) {
			if (scaleOut != null) {
			}
			this.isSelected = true;
		} else {
			this.isSelected = false;
			if (scaleIn != null) {
			}
		}

		invalidate();
	}

	public void setScaleOut(Animation scaleOut) {
		this.scaleOut = scaleOut;
	}

	public void setScaleIn(Animation scaleIn) {
		this.scaleIn = scaleIn;
	}

}
