/*
 * Draws a category name centred in its bounds over a background that depends on one of three
 * statuses. In Normal the text is white with no background. In Selected the text is orange over
 * the focused nine-patch. In Dislaying the text is white over the unfocused nine-patch. Callers
 * set the category with setData and change the look with setCurrentStatus, which redraws only when
 * the status actually changes.
 */
package com.mirono.epg.view.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mirono.epg.base.BaseView;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.BitmapUtil;

public class NavigationProgramItemView extends BaseView {

	private Paint paint ;
	private Rect rect ;
	private String string = "";

	/**
	 * Field initializers run before init(), so both bitmaps are loaded before init builds the
	 * nine-patches from their chunks.
	 */
	private Bitmap focusedBitmap = BitmapUtil.readBitmap(getContext(), R.drawable.cs_btn_navigation_focus);
	private Bitmap unfocusedBitmap =  BitmapUtil.readBitmap(getContext(), R.drawable.cs_btn_unfocus);
	private NinePatch ninePatchBg_focused = null;
	private NinePatch ninePatchBg_unfocused = null;
	
	private FilmClass item = null;
	
	private Status currentStatus = Status.Normal;
	
	public static enum Status{
		Normal,
		Selected,
		Dislaying
	}
	
	public NavigationProgramItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NavigationProgramItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationProgramItemView(Context context) {
		super(context);
		init(context);
	}


	public void setCurrentStatus(Status currentStatus) {
		if (this.currentStatus != currentStatus) {
			this.currentStatus = currentStatus;
			this.invalidate();
		}
	}
	
	private void init(Context context) {
		paint = new Paint();
		paint.setStrokeWidth(0);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(DisplayManager.GetInstance().changeWidthSize(28));
		paint.setAntiAlias(true);

		ninePatchBg_focused = new NinePatch(focusedBitmap, focusedBitmap.getNinePatchChunk(), null);
		ninePatchBg_unfocused = new NinePatch(unfocusedBitmap, unfocusedBitmap.getNinePatchChunk(), null);
	}

	/**
	 * A null item leaves the previous text in place and does not trigger a redraw.
	 */
	public void setData(FilmClass item) {
		this.item = item;
		if (this.item != null) {
			string = item.getFilmClassName();
			invalidate();
		}
	}

	/**
	 * 设置字体大小
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		// The size is scaled by DisplayManager. No redraw is requested, so it applies at the next
		// draw.
		paint.setTextSize(DisplayManager.GetInstance().changeWidthSize(textSize));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bounds from the first draw are cached and reused for both the background and the
		// text.
		if (rect == null) {
			rect = canvas.getClipBounds();
		}
		
		if (currentStatus == Status.Normal) {
			paint.setColor(Color.WHITE);
		} else if (currentStatus == Status.Selected) {
			paint.setColor(Color.rgb(0xe4, 0x7d, 0x38));
			ninePatchBg_focused.draw(canvas, rect);
		} else if (currentStatus == Status.Dislaying) {
			paint.setColor(Color.WHITE);
			ninePatchBg_unfocused.draw(canvas, rect);
		}

		Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
		
		int txtHeight = rect.height();
	
		float fontHeight = mFontMetrics.bottom - mFontMetrics.top;
		// This places the baseline so the font's top-to-bottom box is centred vertically. For a
		// height of 60 with top −26 and bottom 7, fontHeight is 33 and y is 60 − 13.5 − 7 = 39.5.
		// The glyph box then spans 13.5 to 46.5.
		float y = txtHeight - (txtHeight - fontHeight) / 2 - mFontMetrics.bottom;
		// x is half the width because the paint aligns text at its centre.
		canvas.drawText(string, rect.width()/2, y, paint);
		
	}
}
