/*
 * Sets up a topic tile on top of RecommendItemBaseView. The initImg and initPoster overrides pick
 * the title bitmap, the focused and unfocused background resource ids, the loading image and the
 * poster frame bitmap. setItem fills three text fields and has ImageManager load the topic image
 * into poster.
 */
package com.mirono.epg.view.movies;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.mirono.epg.base.common.ImageManager;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.ImageUtil;

public class RecommendTopicView extends RecommendItemBaseView {

	public RecommendTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecommendTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecommendTopicView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

	}

	@Override
	public void initImg(Context context) {
		// Only the title is decoded here; the two backgrounds are stored as resource ids.
		bmp_title = ImageUtil.getResourceBitmap(context, R.drawable.cs_recommend_topic_title);
		bmp_bg_id = R.drawable.cs_recommend_topic_unfocus_bg;
		bmp_bg_foucs_id = R.drawable.cs_recommend_topic_focus_bg;
		poster.setImageResource(R.drawable.cs_recommend_toprank_loading);
	}

	/**
	 * count gets the suffix 个, so "12" shows as "12个". The listener only acts when loading starts,
	 * putting the loading image back into poster.
	 */
	public void setItem(String count, String name, String imgUrl) {
		text2.setText(count + "个");
		text3.setText("最近更新：");
		text4.setText(name);

		ImageManager.GetInstance().displayImage(imgUrl, poster, new ImageManager.ImageListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				poster.setImageResource(R.drawable.cs_recommend_toprank_loading);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			}
		});
	}

	@Override
	public void initPoster(Context context) {
		poster_bit = ImageUtil.getResourceBitmap(context, R.drawable.cs_recommend_topic_poster_bg);
	}

}
