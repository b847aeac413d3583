/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: told when a tap or a call
 * highlights an entry, or clears the highlight.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Selection callbacks of a chart. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
