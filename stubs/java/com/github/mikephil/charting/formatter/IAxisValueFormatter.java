/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: formats an axis label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Formats axis values. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
