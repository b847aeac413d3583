/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's content area.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Content rectangle of a chart. */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom) {
        // The arguments are taken as edges here, with right and bottom raised to at least left and
        // top; MPAndroidChart takes them as offsets from the chart's sides.
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }
}
