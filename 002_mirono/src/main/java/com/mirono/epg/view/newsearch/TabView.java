/*
 * Builds a two-tab header in code: a horizontal row holding two TVButton tabs sits above an image
 * strip that marks the selected side. Each tab click swaps the strip's drawable to its left or
 * right variant, then forwards the event to the registered TabViewListener; with no listener set,
 * clicks change nothing. Every constructor runs init, so the children exist as soon as the view is
 * created.
 */
package com.mirono.epg.view.newsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.TVButton;
import com.mirono.epgfor4k.R;

public class TabView extends BaseLinearLayout {

    private TVButton tabItemLeft = null;
    private TVButton tabItemRight = null;
    private ImageView splitIV = null;

    /**
     * Stays null until setTabViewListener is called, and while null both tabs ignore clicks.
     */
    private TabViewListener tabViewListener = null;

    public TabView(Context context) {
        super(context);
        init();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setTabViewListener(TabViewListener tabViewListener) {
        this.tabViewListener = tabViewListener;
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutParams layout_params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tab_btn_layout = new LinearLayout(mContext);
        tab_btn_layout.setOrientation(HORIZONTAL);
        tab_btn_layout.setGravity(Gravity.CENTER);
        tab_btn_layout.setLayoutParams(layout_params);

        addView(tab_btn_layout);

        LayoutParams params_btn_left = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams params_btn_right = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams params_split = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Margins are in pixels: each button gets 20 on its inner side, leaving a 40 pixel gap
        // between the two tabs.
        params_btn_left.rightMargin = 20;
        params_btn_right.leftMargin = 20;

        tabItemLeft = new TVButton(mContext);
        tabItemLeft.setText("  搜索  ");
        tabItemLeft.setLayoutParams(params_btn_left);
        tabItemLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tabViewListener != null) {
                    // The indicator is switched before the callback runs, and only when a listener
                    // exists.
                    splitIV.setImageResource(R.drawable.cs_search_tab_split_left);
                    tabViewListener.onLeftClick();
                }
            }
        });

        tabItemRight = new TVButton(mContext);
        tabItemRight.setText("  检索  ");
        tabItemRight.setLayoutParams(params_btn_right);
        tabItemRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tabViewListener != null) {
                    splitIV.setImageResource(R.drawable.cs_search_tab_split_right);
                    tabViewListener.onRightClick();
                }
            }
        });

        tab_btn_layout.addView(tabItemLeft);
        tab_btn_layout.addView(tabItemRight);

        // The click handlers read splitIV only when invoked, and by then this assignment has
        // already run.
        splitIV = new ImageView(mContext);
        // The left variant is the initial state, so the left tab shows as selected by default.
        splitIV.setImageResource(R.drawable.cs_search_tab_split_left);
        splitIV.setLayoutParams(params_split);

        addView(splitIV);

    }

    /**
     * Called after the split image has already been switched to the clicked side.
     */
    public interface TabViewListener {
        void onLeftClick();

        void onRightClick();

    }

}
