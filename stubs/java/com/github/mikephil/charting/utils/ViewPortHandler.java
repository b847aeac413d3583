/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's content area and
 * its horizontal zoom and scroll.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Content rectangle, zoom and translation of a chart. */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mScaleX = 1f;
    private float mTransX;

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        clampTrans();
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

    public float getScaleX() {
        return mScaleX;
    }

    /** Horizontal scroll in pixels (0 or less). */
    public float getTransX() {
        return mTransX;
    }

    /** Zooms the x axis by factor around pixel focusX, keeping the scale within 1 to 20. */
    public void zoomX(float factor, float focusX) {
        float newScale = Math.max(1f, Math.min(mScaleX * factor, 20f));
        float applied = newScale / mScaleX;
        float fx = focusX - mContentRect.left;
        mTransX = fx - (fx - mTransX) * applied;
        mScaleX = newScale;
        clampTrans();
    }

    public void translateX(float dx) {
        mTransX += dx;
        clampTrans();
    }

    public void resetZoom() {
        mScaleX = 1f;
        mTransX = 0f;
    }

    public boolean isFullyZoomedOut() {
        return mScaleX <= 1f;
    }

    private void clampTrans() {
        float min = -mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.max(min, Math.min(mTransX, 0f));
    }
}
