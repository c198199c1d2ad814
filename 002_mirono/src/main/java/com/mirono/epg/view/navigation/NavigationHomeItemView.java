/*
 * Draws one navigation entry: an icon bitmap in the left part of its bounds, with the category
 * name printed to its right. Callers set the category with setItem, the two icons with setNumber,
 * and the highlight with setSelected. Both setItem and setSelected trigger a redraw. The selected
 * state picks the selected icon and orange text; otherwise the unselected icon and white text are
 * used.
 */
package com.mirono.epg.view.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mirono.epg.base.BaseView;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;

public class NavigationHomeItemView extends BaseView {

	private Paint paint;
	private Rect rect;
	private boolean isSelected = false;
	private FilmClass item = null;
	private Bitmap unselected_img = null;
	private Bitmap selected_img = null;
	public NavigationHomeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NavigationHomeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationHomeItemView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		paint = new Paint();
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(TEXT_SIZE);
		paint.setAntiAlias(true);
	}
	
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		
		invalidate();
	}
	public void setItem(FilmClass item) {
		this.item = item;
		
		invalidate();
	}
	
	/**
	 * Stores the icons without invalidating, so new bitmaps appear only at the next redraw.
	 */
	public void setNumber(Bitmap n,Bitmap s){
		this.unselected_img = n;
		this.selected_img = s;
	}
	
	/**
	 * Instance field initializers run after the super constructor and before the constructor body,
	 * so TEXT_SIZE is already scaled when init() applies it.
	 */
	private final int TEXT_SIZE = DisplayManager.GetInstance().changeWidthSize(26);
	@Override
	protected void onDraw(Canvas canvas) {
		// The clip bounds of the first draw are kept and reused on every later draw.
		if(rect == null){
			rect = canvas.getClipBounds();
		}
		if(item != null) {
			String text_name = item.getFilmClassName();
			
			Rect imgRect = new Rect();
			imgRect.left = rect.left;
			imgRect.top = rect.top +DisplayManager.GetInstance().changeHeightSize(10);
			imgRect.right = rect.right*35/100;
			// The icon's right and bottom edges are fractions of the bounds' right and bottom. For
			// bounds 0,0,200,80, the icon spans x 0 to 70 and ends at y 40, and the text baseline
			// is at y 40.
			imgRect.bottom = rect.bottom*50/100;
			
			if (isSelected) {
				
				if(selected_img!=null){
					canvas.drawBitmap(selected_img, null, imgRect, null);
				}
		
				paint.setColor(Color.rgb(0xe4, 0x7d, 0x38));
				paint.setTextSize(TEXT_SIZE);
				canvas.drawText(text_name, imgRect.right-DisplayManager.GetInstance().changeWidthSize(5), rect.bottom/2, paint);
	
			} else {
				
				if(unselected_img!=null){
					canvas.drawBitmap(unselected_img, null, imgRect, null);
				}
				paint.setColor(Color.WHITE);
				paint.setTextSize(TEXT_SIZE);
				canvas.drawText(text_name, imgRect.right-DisplayManager.GetInstance().changeWidthSize(5), rect.bottom/2, paint);
				
			}
		}
		
		super.onDraw(canvas);
	}

}
