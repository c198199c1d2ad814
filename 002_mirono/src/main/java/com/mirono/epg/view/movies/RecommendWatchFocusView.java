/*
 * Builds a vertical layout with one large poster item on top and a row of four small items below,
 * each drawn by hand inside a nine-patch frame. setData gives the first four films to the small
 * items and the first film to the large one, then loads that film's big image. When a small item
 * gains focus, the large item switches to its film and shows the matching big poster, either
 * reused from bigPosterList or loaded and cached by index. Clicks on any item pass the film and an
 * index, 0 for the large item, to the MovieViewListener. Moving focus down from the large item
 * lands on the first small item by id.
 */
package com.mirono.epg.view.movies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.ImageManager;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.BitmapUtil;
import com.mirono.tvutils.ImageUtil;

import java.util.List;

public class RecommendWatchFocusView extends BaseLinearLayout {
	/**
	 * Left and right margin, in pixels, of the large item.
	 */
	private static final int MARGIN = 20;
	/**
	 * Number of small items and of slots in bigPosterList; setData reads this many films from its
	 * list.
	 */
	private static final int VIEW_SIZE = 4;

	private WatchFocusBigItemView image_big = null;
	private WatchFocusItemView image_small_list[] = null;

	/**
	 * Big-poster cache indexed like image_small_list. Slot 0 is filled by setData, and other slots
	 * are filled when their item first gains focus and the load completes. A filled slot is reused
	 * instead of loading again.
	 */
	private Bitmap[] bigPosterList = null;

	private List<Film> dataList = null;

	/**
	 * Built once in init and used by both inner item classes when they draw their frames in
	 * onDraw.
	 */
	private NinePatch ninePatchBg_selected = null;
	private NinePatch ninePatchBg_unselected = null;
	private MovieViewListener movieViewListener = null;

	public RecommendWatchFocusView(Context context) {
		super(context);
		init(context);
	}

	public RecommendWatchFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecommendWatchFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setMovieViewListener(MovieViewListener l) {
		movieViewListener = l;
	}

	/**
	 * The arrays are allocated before initDown writes into image_small_list. initUp runs first, so
	 * the large item is added above the row.
	 */
	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		Bitmap bg_selected = ImageUtil.getResourceBitmap(context,
				R.drawable.cs_recommend_selected_bg);
		// getNinePatchChunk supplies the stretch data compiled into a .9 resource; the last
		// argument is only a name for the patch, left null here.
		ninePatchBg_selected = new NinePatch(bg_selected, bg_selected.getNinePatchChunk(), null);
		Bitmap bg_unselected = ImageUtil.getResourceBitmap(context,
				R.drawable.cs_recommend_unselected_bg);
		ninePatchBg_unselected = new NinePatch(bg_unselected, bg_unselected.getNinePatchChunk(),
				null);

		image_small_list = new WatchFocusItemView[VIEW_SIZE];
		bigPosterList = new Bitmap[VIEW_SIZE];
		initUp(context);
		initDown(context);
	}

	private void initUp(Context context) {
		image_big = new WatchFocusBigItemView(context);

		image_big.setNextFocusRightId(ID.RecommendActivity.TOP_RANK_ID);

		// The height is shared by layout weight with the small-item row from initDown, which has
		// weight 2.
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				1);
		param.leftMargin = MARGIN;
		param.rightMargin = MARGIN;
		param.topMargin = 10;
		image_big.setLayoutParams(param);

		Animation scaleOut = AnimationUtils.loadAnimation(mContext,
				R.anim.recommend_watchfocus_up_scale_out);
		Animation scaleIn = AnimationUtils.loadAnimation(mContext,
				R.anim.recommend_watchfocus_up_scale_in);

		image_big.setScaleOut(scaleOut);
		image_big.setScaleIn(scaleIn);

		// Placeholder until the image load in setData, or a focus change, supplies a real poster.
		Bitmap map = BitmapUtil.readBitmap(mContext, R.drawable.cs_recommend_big_loading);
		image_big.setPoster(map);

		// The large item reports index 0, the same index the first small item reports.
		image_big.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.d("WatchFocusBigItemView-------->onClick");
				if (movieViewListener != null)
					movieViewListener.onItemSelected(image_big.getData(), 0);
			}
		});

		// moving down from the big poster lands on the first small item
		image_big.setNextFocusDownId(ID.RecommendActivity.WATCHFOCUSVIEW_FIRST_ID);

		addView(image_big);
	}

	private void initDown(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				2);
		param.leftMargin = 10;
		param.rightMargin = 10;
		param.topMargin = 0;

		layout.setLayoutParams(param);

		// Only the first item gets an id, because it is the down-focus target of image_big.
		for (int i = 0; i < VIEW_SIZE; i++) {
			image_small_list[i] = new WatchFocusItemView(context);
			if (i == 0) {
				image_small_list[i].setId(ID.RecommendActivity.WATCHFOCUSVIEW_FIRST_ID);
			}

			LayoutParams param_small = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1);
			image_small_list[i].setLayoutParams(param_small);

			// Each item loads its own Animation instances from the shared resources, so no two
			// items hold the same animation object.
			Animation scaleOut = AnimationUtils.loadAnimation(mContext,
					R.anim.recommend_watchfocus_down_scale_out);
			Animation scaleIn = AnimationUtils.loadAnimation(mContext,
					R.anim.recommend_watchfocus_down_scale_in);
			image_small_list[i].setScaleOut(scaleOut);
			image_small_list[i].setScaleIn(scaleIn);

			// Copied into a final local so that the listeners made in this pass keep their own
			// slot number after the loop moves on.
			final int index = i;
			image_small_list[i].setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {

						// Items with no film yet, before setData, leave the large item as it is.
						if (image_small_list[index].getData() == null) {
							return;
						}

						// WatchFocusBigItemView.setData only stores the film, so the poster has to
						// be switched separately below.
						image_big.setData(image_small_list[index].getData());

						// While a load is pending, the slot stays null. Refocusing the item in
						// that time starts another load, and the large item keeps its previous
						// poster until one completes.
						if (bigPosterList[index] != null) {
							image_big.setPoster(bigPosterList[index]);
						} else {
							// Uses getImgUrlZ, a different image from the getImgUrl one the small
							// item loads for itself in BaseMovieItemView.setData.
							ImageManager.GetInstance().getImageFromUrl(
									image_small_list[index].getData().getImgUrlZ(),
									new ImageManager.ImageListener() {

										@Override
										public void onLoadingStarted(String imageUri, View view) {

										}

										@Override
										public void onLoadingFailed(String imageUri, View view) {

										}

										@Override
										public void onLoadingComplete(String imageUri, View view,
												Bitmap loadedImage) {
											// The slot is cached whichever film the large item
											// shows, so the next focus on this item reuses it.
											bigPosterList[index] = loadedImage;
											// the big item may show another film by now
											if (image_big.getData() == image_small_list[index].getData()) {
												image_big.setPoster(bigPosterList[index]);
											}
										}
									});
						}

					}
				}
			});

			image_small_list[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.d("image_small_list" + index + "-------->onClick");
					if (movieViewListener != null)
						movieViewListener.onItemSelected(image_small_list[index].getData(), index);
				}
			});

			layout.addView(image_small_list[i]);
		}
		addView(layout);
	}

	/**
	 * Gives focus to the first small item, whose focus listener then shows its film in the large
	 * item.
	 */
	public void requestFocusedItem() {
		image_small_list[0].requestFocus();
	}

	/**
	 * data must hold at least VIEW_SIZE films. An empty or shorter list makes get throw
	 * IndexOutOfBoundsException, and a null list throws NullPointerException.
	 */
	public void setData(List<Film> data) {
		dataList = data;

		image_big.setData(dataList.get(0));

		// Fills cache slot 0 directly, so a later focus on the first small item reuses this bitmap
		// without loading again.
		ImageManager.GetInstance().getImageFromUrl(dataList.get(0).getImgUrlZ(),
				new ImageManager.ImageListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						bigPosterList[0] = loadedImage;
						image_big.setPoster(bigPosterList[0]);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
				});

		for (int i = 0; i < VIEW_SIZE; i++) {
			image_small_list[i].setData(dataList.get(i));
		}
	}

	/**
	 * Large item. It is an inner class so that onDraw can reach the outer nine-patches. Its poster
	 * changes only through setPoster, because the setData override skips the image load in
	 * BaseMovieItemView.
	 */
	public class WatchFocusBigItemView extends BaseMovieItemView {
		private Rect rect;

		public WatchFocusBigItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		public WatchFocusBigItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public WatchFocusBigItemView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			setFocusable(true);
			setFocusableInTouchMode(true);
			setClickable(true);
		}

		@Override
		public void setData(Film film) {
			data = film;
		}

		public void setPoster(Bitmap bitmap) {
			poster = bitmap;
			invalidate();
		}

		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			// Gaining focus switches onDraw to the selected frame, and losing it switches back.
			setSelectedItem(gainFocus);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// The clip bounds from the first draw are kept, so later size changes do not update
			// rect.
			if (rect == null) {
				rect = canvas.getClipBounds();
			}

			// Selected: the frame reaches 3 px outside the bounds (4 at the bottom) and the poster
			// is inset 3 px. For bounds 0,0–300,200, the frame is -3,-3–303,204 and the poster is
			// 3,3–297,197.
			if (isSelected) {
				Rect posterRect = new Rect();
				posterRect.left = rect.left - 3;
				posterRect.top = rect.top - 3;
				posterRect.right = rect.right + 3;
				posterRect.bottom = rect.bottom + 4;

				ninePatchBg_selected.draw(canvas, posterRect);

				posterRect = new Rect();
				posterRect.left = rect.left + 3;
				posterRect.top = rect.top + 3;
				posterRect.right = rect.right - 3;
				posterRect.bottom = rect.bottom - 3;
				if (poster != null) {
					canvas.drawBitmap(poster, null, posterRect, null);
				}

			} else {
				// Unselected: the frame fills the bounds, and the poster is trimmed by 3 px on the
				// right and bottom only.
				Rect posterRect = new Rect();
				posterRect.left = rect.left;
				posterRect.top = rect.top;
				posterRect.right = rect.right - 3;
				posterRect.bottom = rect.bottom - 3;

				ninePatchBg_unselected.draw(canvas, rect);
				if (poster != null) {
					canvas.drawBitmap(poster, null, posterRect, null);
				}
			}
		}
	}

	/**
	 * Small item. BaseMovieItemView.setData loads its poster from getImgUrl, and defautPoster is
	 * drawn in its place until the poster arrives.
	 */
	public class WatchFocusItemView extends BaseMovieItemView {
		private Rect rect;

		/**
		 * Base for the pixel offsets in onDraw. The fractions use integer math, so BORDER * 3 / 10
		 * is 3 and BORDER * 5 / 10 is 5.
		 */
		private static final int BORDER = 10;

		private Bitmap defautPoster = null;

		public WatchFocusItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		public WatchFocusItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public WatchFocusItemView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {

			setFocusable(true);
			setFocusableInTouchMode(true);
			setClickable(true);

			defautPoster = BitmapUtil.readBitmap(mContext, R.drawable.cs_recommend_small_loading);
		}

		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			setSelectedItem(gainFocus);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			LogUtil.d("RecommendWatchFocusView--->onDraw");
			super.onDraw(canvas);

			if (rect == null) {
				rect = canvas.getClipBounds();
			}

			if (isSelected) {
				Rect posterRect = new Rect();
				// Selected: the frame is offset +3 left, +3 top, +2 right and +3 bottom, and the
				// poster is inset 10, 10, 5 and 3. For bounds 0,0–200,120, the frame is
				// 3,3–202,123 and the poster is 10,10–195,117.
				posterRect.left = rect.left + BORDER * 3 / 10;
				posterRect.top = rect.top + BORDER * 3 / 10;
				posterRect.right = rect.right + BORDER * 2 / 10;
				posterRect.bottom = rect.bottom + BORDER * 3 / 10;

				ninePatchBg_selected.draw(canvas, posterRect);

				posterRect = new Rect();
				posterRect.left = rect.left + BORDER;
				posterRect.top = rect.top + BORDER;
				posterRect.right = rect.right - BORDER * 5 / 10;
				posterRect.bottom = rect.bottom - BORDER * 3 / 10;
				if (poster != null) {
					canvas.drawBitmap(poster, null, posterRect, null);
				} else {
					canvas.drawBitmap(defautPoster, null, posterRect, null);
				}
			} else {
				// Unselected: the frame is inset 10 px on the left, top and right and 1 px at the
				// bottom. The poster shares its top-left corner and stops 2 px short on the right
				// and bottom.
				Rect bgRect = new Rect();
				bgRect.left = rect.left + BORDER;
				bgRect.top = rect.top + BORDER;
				bgRect.right = rect.right - BORDER;
				bgRect.bottom = rect.bottom - BORDER * 1 / 10;

				ninePatchBg_unselected.draw(canvas, bgRect);

				Rect posterRect = new Rect();
				posterRect.left = bgRect.left;
				posterRect.top = bgRect.top;
				posterRect.right = bgRect.right - BORDER * 2 / 10;
				posterRect.bottom = bgRect.bottom - BORDER * 2 / 10;
				if (poster != null) {
					canvas.drawBitmap(poster, null, posterRect, null);

					// A loaded poster gets a black overlay with alpha 0xb4, about 71%, so
					// unselected items look dimmed; the loading placeholder is drawn without it.
					Paint p = new Paint();
					p.setColor(Color.parseColor("#b4000000"));
					canvas.drawRect(posterRect, p);

				} else {
					canvas.drawBitmap(defautPoster, null, posterRect, null);
				}
			}
		}
	}

}
