/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: one point (x, y) of a data set.
 */
package com.github.mikephil.charting.data;

/** A chart entry. */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
