/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a float point.
 */
package com.github.mikephil.charting.utils;

/** A point with float coordinates. */
public class MPPointF {

    public float x;
    public float y;
}
