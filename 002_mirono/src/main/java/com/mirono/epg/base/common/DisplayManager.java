/*
 * Stores the screen size and density once and scales design pixels by plain integer ratios. Widths
 * scale by screenWidth/1920 and heights by screenHeight/1080, and text is further divided by
 * density.
 */
package com.mirono.epg.base.common;

/**
 * Scales the sizes of the 1920x1080 design to the screen. LauncherApplication sets the screen
 * before any view reads it.
 */
public class DisplayManager {
	private static final int DESIGN_WIDTH = 1920;
	private static final int DESIGN_HEIGHT = 1080;
	private static DisplayManager instance = new DisplayManager();

	/**
	 * Until these are set, the design size is used, so scaling returns its input unchanged.
	 */
	private int screenWidth = DESIGN_WIDTH;
	private int screenHeight = DESIGN_HEIGHT;
	private float density = 1;

	public static DisplayManager GetInstance() {
		return instance;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public void setScreenDpi(int dpi) {
		density = dpi / 160f;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int changeWidthSize(int size) {
		// Multiplies before dividing and truncates the result: 100 on a 1280-wide screen gives
		// 128000/1920 = 66.
		return size * screenWidth / DESIGN_WIDTH;
	}

	public int changeHeightSize(int size) {
		return size * screenHeight / DESIGN_HEIGHT;
	}

	/** In dip, as the views pass it to setTextSize(COMPLEX_UNIT_DIP, ...). */
	public int changeTextSize(int size) {
		// For example, 30 on a 1920-wide screen at 320 dpi gives 30 / 2.0 = 15 dip.
		return Math.round(changeWidthSize(size) / density);
	}
}
