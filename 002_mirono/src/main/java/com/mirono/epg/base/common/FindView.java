/*
 * Shows a title beside a strip of five label slots that scrolls over a longer label list, with
 * arrows marking labels hidden to either side. setData loads the title and list. Left and right
 * keys move a cursor, and centre or Enter confirms the cursor's label for getContent. The cursor's
 * list index always equals startIndex plus its slot, and each move keeps this true. Each slot is
 * painted Selected for the cursor, Dislaying for the confirmed label, or Normal.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.corelib.model.movies.Label;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class FindView extends BaseLinearLayout {

    private TextView label_tv = null;

    /**
     * Exactly ITEM_SIZE slots are created once in init and reused as the window scrolls.
     */
    private FindItemView[] itemViews = null;
    private int ITEM_SIZE = 5;

    /**
     * The full label list from the last setData that loaded it. It is null until then, and
     * updateArrow and resetDisplay need it set.
     */
    private List<String> LabelNames = null;
    /**
     * Text of the visible window, filled by updateData after a scroll and emptied by resetDisplay.
     * When it is non-empty, setData shows it instead of reloading labels.
     */
    private List<String> currentLabelNames = null;

    private ImageView leftArrow = null;
    private ImageView rightArrow = null;

    /**
     * Index into LabelNames of the confirmed label; it stays 0 until another label is confirmed.
     */
    private int currentDisplayingIndex = 0;
    private int currentSelectedIndex = 0;

    /**
     * Slot of the cursor, from 0 to ITEM_SIZE - 1.
     */
    private int currentSelectedViewIndex = 0;

    /**
     * Index into LabelNames of the label in slot 0.
     */
    private int startIndex = 0;

    public FindView(Context context) {
        super(context);
        init(context);
    }

    public FindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setData(String title, Label label) {
        label_tv.setText(title);
        // After a scroll the cached window is shown again and LabelNames is not replaced, so label
        // is not read.
        if (currentLabelNames != null && currentLabelNames.size() > 0) {
            for (int i = 0; i < ITEM_SIZE; i++) {
                itemViews[i].setText(currentLabelNames.get(i));
            }
        } else {
            LabelNames = label.getLabelNameList();
            int len = LabelNames.size();
            // With fewer than five labels, for example three, only slots 0 to 2 get text, and the
            // other slots keep what they had.
            if (len > ITEM_SIZE) {
                len = ITEM_SIZE;
            }
            for (int i = 0; i < len; i++) {
                itemViews[i].setText(LabelNames.get(i));
            }
        }

        updateArrow();
    }

    private void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(HORIZONTAL);
        currentLabelNames = new ArrayList<String>();
        itemViews = new FindItemView[ITEM_SIZE];
        LayoutParams param_main = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setLayoutParams(param_main);

        LinearLayout layout_label = new LinearLayout(context);
        layout_label.setGravity(Gravity.CENTER);
        label_tv = new TextView(context);
        LinearLayout.LayoutParams param_label = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 7.0f);

        layout_label.setLayoutParams(param_label);
        label_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DisplayManager.GetInstance().changeTextSize(24));
        label_tv.setGravity(Gravity.CENTER);
        label_tv.setTextColor(Color.WHITE);

        layout_label.addView(label_tv);

        // The add order fixes the left-to-right layout: title, left arrow, slots, right arrow.
        addView(layout_label);

        leftArrow = new ImageView(context);
        LinearLayout.LayoutParams param_leftArrow = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_leftArrow.gravity = Gravity.CENTER_VERTICAL;
        leftArrow.setImageBitmap(ImageUtil.getResourceBitmap(context,
                R.drawable.cs_navigation_program_left_arrow));
        leftArrow.setLayoutParams(param_leftArrow);
        leftArrow.setScaleType(ScaleType.FIT_XY);
        addView(leftArrow);

        LinearLayout layout_content = new LinearLayout(context);
        layout_content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param_layout_content = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2.0f);
        layout_content.setLayoutParams(param_layout_content);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1f);
        // One params object is shared by all slots, giving each a 5 px right margin.
        params.rightMargin = 5;
        for (int i = 0; i < ITEM_SIZE; i++) {
            itemViews[i] = new FindItemView(context);
            itemViews[i].setLayoutParams(params);
            layout_content.addView(itemViews[i]);
        }

        addView(layout_content);

        rightArrow = new ImageView(context);
        LinearLayout.LayoutParams param_rightArrow = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_rightArrow.gravity = Gravity.CENTER_VERTICAL;
        rightArrow.setImageBitmap(ImageUtil.getResourceBitmap(context,
                R.drawable.cs_navigation_program_right_arrow));
        rightArrow.setLayoutParams(param_rightArrow);
        rightArrow.setScaleType(ScaleType.FIT_XY);
        addView(rightArrow);
    }

    private void gotoNext() {
        if (currentSelectedIndex < LabelNames.size() - 1) {
            currentSelectedIndex++;
            if (currentSelectedViewIndex < ITEM_SIZE - 1) {
                // The slot being left shows Dislaying if it holds the confirmed label, and Normal
                // otherwise.
                if (currentSelectedIndex - 1 == currentDisplayingIndex) {
                    itemViews[currentSelectedViewIndex]
                            .setCurrentStatus(FindItemView.Status.Dislaying);

                } else {
                    itemViews[currentSelectedViewIndex]
                            .setCurrentStatus(FindItemView.Status.Normal);
                }

                currentSelectedViewIndex++;
                itemViews[currentSelectedViewIndex]
                        .setCurrentStatus(FindItemView.Status.Selected);
            } else {
                // With the cursor in the last slot, the window shifts instead and the cursor stays
                // in slot 4. For example, with 8 labels and startIndex 0, the cursor at index 4
                // moving right makes startIndex 1, which shows labels 1 to 5.
                startIndex++;
                updateData();
            }
        }
    }

    private void gotoPre() {
        if (currentSelectedIndex > 0) {
            currentSelectedIndex--;
            if (currentSelectedViewIndex > 0) {
                if(currentSelectedIndex+1 == currentDisplayingIndex){
                    itemViews[currentSelectedViewIndex]
                            .setCurrentStatus(FindItemView.Status.Dislaying);
                }else
                itemViews[currentSelectedViewIndex]
                        .setCurrentStatus(FindItemView.Status.Normal);
                currentSelectedViewIndex--;
                itemViews[currentSelectedViewIndex]
                        .setCurrentStatus(FindItemView.Status.Selected);
            } else {
                // With the cursor in slot 0 and labels to the left, the window shifts back one and
                // the cursor stays in slot 0.
                startIndex--;
                updateData();
            }
        }
    }

    private void updateArrow() {
        if (startIndex > 0) {
            leftArrow.setVisibility(VISIBLE);
        } else {
            leftArrow.setVisibility(View.INVISIBLE);
        }

        // Example: 8 labels with startIndex 3 show labels 3 to 7. Since 8 is not above 8, the
        // right arrow hides.
        if (LabelNames.size() > startIndex + ITEM_SIZE) {
            rightArrow.setVisibility(VISIBLE);
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    public void setDisplay() {
        // Only the slot's look changes here; currentDisplayingIndex is not changed.
        itemViews[currentSelectedViewIndex].setCurrentStatus(FindItemView.Status.Dislaying);
    }

    public void resetDisplay() {
        // Every slot is cleared before the indices are reset: the chosen label's slot and the
        // cursor's may differ.
        for (FindItemView itemView : itemViews) {
            itemView.setCurrentStatus(FindItemView.Status.Normal);
        }
        currentDisplayingIndex = 0;
        currentDisplayingIndex = 0;
        currentSelectedIndex = 0;
        currentSelectedViewIndex = 0;
        startIndex = 0;
        // the window is back at the start, so a later setData loads the labels again
        currentLabelNames.clear();
        // LabelNames must already be set by setData.
        int len = LabelNames.size();
        if (len > ITEM_SIZE) {
            len = ITEM_SIZE;
        }
        for (int i = 0; i < len; i++) {
            itemViews[i].setText(LabelNames.get(i));
        }
        updateArrow();
        // Slot 0 is painted as the confirmed label, matching currentDisplayingIndex 0.
        setDisplay();
    }

    /**
     * An index of 0 yields an empty string rather than the text of label 0.
     */
    public String getContent() {
        // the displaying label may have scrolled out of the visible items
        return currentDisplayingIndex == 0 ? "" : LabelNames.get(currentDisplayingIndex);
    }

    private void updateData() {
        currentLabelNames.clear();
        for (int i = 0, j = startIndex; i < ITEM_SIZE; i++, j++) {
            // j stays inside the list because a scroll only happens when a label lies beyond the
            // window, which keeps startIndex + 4 a valid index.
            itemViews[i].setText(LabelNames.get(j));
            currentLabelNames.add(LabelNames.get(j));
            itemViews[i].setCurrentStatus(FindItemView.Status.Normal);
            if (j == currentDisplayingIndex) {
                itemViews[i].setCurrentStatus(FindItemView.Status.Dislaying);
            }
        }
        // The cursor's slot is painted last, so Selected wins even when the cursor is on the
        // confirmed label.
        itemViews[currentSelectedViewIndex].setCurrentStatus(FindItemView.Status.Selected);

        updateArrow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (LabelNames != null && LabelNames.size() >= 1) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                gotoPre();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                gotoNext();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // updateDisplaying must run before the index moves, because it clears the old
                // confirmed label's slot. The new one stays Selected until the cursor or focus
                // leaves it.
                updateDisplaying();
                currentDisplayingIndex = currentSelectedIndex;
                break;
            default:
                // Unhandled keys return false so that other handlers receive them.
                flag = false;
                break;
            }
        } else {
            flag = false;
        }

        return flag;
    }

    private void updateDisplaying() {
        // The loop only checks that the old confirmed label lies inside the window. For example,
        // startIndex 2 with confirmed index 4 clears slot 2.
        for (int i = startIndex; i < startIndex + ITEM_SIZE; i++) {
            if (currentDisplayingIndex == i && currentDisplayingIndex != currentSelectedIndex) {
                itemViews[currentDisplayingIndex - startIndex]
                        .setCurrentStatus(FindItemView.Status.Normal);
            }
        }

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (LabelNames != null && LabelNames.size() >= 1) {
    
            if (gainFocus) {
                itemViews[currentSelectedViewIndex].setCurrentStatus(FindItemView.Status.Selected);
            } else {
                if (currentSelectedIndex == currentDisplayingIndex) {
                    itemViews[currentSelectedViewIndex]
                            .setCurrentStatus(FindItemView.Status.Dislaying);
                } else {
                    itemViews[currentSelectedViewIndex].setCurrentStatus(FindItemView.Status.Normal);
                }

            }
    
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }
}
