/*
 * A single-line TextView that always reports itself as focused, which lets a marquee keep running
 * without real focus. By default it ends overflowing text with an ellipsis instead.
 */
package com.mirono.epg.base.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        init(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setSingleLine(true);
        setMarquee(false);
    }

    public void setMarquee(boolean isMarquee) {
        if (isMarquee) {
            setHorizontallyScrolling(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee without end.
            setMarqueeRepeatLimit(-1);  
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only while it counts as focused or selected, so this override
        // lets it start in any state.
        return true;
    }

}
