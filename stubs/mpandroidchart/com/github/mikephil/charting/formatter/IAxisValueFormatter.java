/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter: turns an axis value (for a radar chart, the
 * index of a spoke) into the label shown for it.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
