/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's description text,
 * drawn in the bottom right corner when enabled.
 */
package com.github.mikephil.charting.components;

/** Description text of a chart. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
