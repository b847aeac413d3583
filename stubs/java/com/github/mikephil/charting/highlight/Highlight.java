/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: which entry of which data set
 * is highlighted, and where the chart drew it.
 */
package com.github.mikephil.charting.highlight;

/** A highlighted entry. */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Sets the pixel position where the entry is drawn. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public boolean equalTo(Highlight h) {
        // Equality here compares only the data set index and x; MPAndroidChart's equalTo also
        // compares the stack index and data index.
        return h != null && h.mDataSetIndex == mDataSetIndex && h.mX == mX;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
