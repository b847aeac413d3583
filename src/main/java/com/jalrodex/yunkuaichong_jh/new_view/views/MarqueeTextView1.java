/*
 * A TextView that acts as if it always has focus, so its marquee keeps scrolling, and that pads
 * short text with spaces.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.util.Util;

public class MarqueeTextView1 extends TextView {
    public MarqueeTextView1(Context context) {
        super(context);
    }

    public MarqueeTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView1(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reporting focus unconditionally lets TextView's marquee run without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * super is not called, so losing focus never stops the marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // keep the marquee running regardless of focus changes
    }

    /**
     * Appends spaces until the text is wider than the view. For example, width 600, text 450 and a
     * 10-pixel space give (150 / 10) + 1 = 16 spaces, 610 pixels in all. Empty input keeps the
     * current text.
     */
    public void setItsText(String txtTemp) {
        if (Util.isStringEmpty(txtTemp))
            return;
        StringBuffer strTxt = new StringBuffer(txtTemp);
        float textSize = getPaint().measureText(txtTemp);
        float screenWidth = getWidth();
        if (textSize <= screenWidth) {
            float space = getPaint().measureText(" ");
            int index = (int) ((screenWidth - textSize) / space) + 1;
            for (int i = 0; i < index; i++) {
                strTxt.append(" ");
            }
        }
        setText(strTxt.toString());
    }

}
