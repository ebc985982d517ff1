/*
 * Stand-in for MPAndroidChart's axis label formatter (com.github.mikephil.charting, not served by
 * Maven Central): the called members only.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into its label.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
