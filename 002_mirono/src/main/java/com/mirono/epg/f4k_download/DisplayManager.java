/*
 * Lazily creates one shared instance and, on each getInstance call, re-reads the screen's pixel
 * width and height from the given context into static fields that the instance getters return.
 */
package com.mirono.epg.f4k_download;

import android.content.Context;

/**
 * 屏幕宽高管理
 */
public class DisplayManager {
    private static DisplayManager manager;
    private Context context;
    private static int screenWidth;
    private static int screenHeight;
    public final static int TEXTSIZE = 20;

    private DisplayManager(Context context) {
        this.context = context;
    }

    public static DisplayManager getInstance(Context context) {
        // Only the first context is kept; later calls reuse that instance but still refresh the
        // sizes from their own context.
        if (manager == null) {
            manager = new DisplayManager(context);
        }
        //获取屏幕宽高
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return manager;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

}
