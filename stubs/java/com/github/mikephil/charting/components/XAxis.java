/*
 * Stand-in for MPAndroidChart's X axis (com.github.mikephil.charting, not served by Maven
 * Central): the called members only. Its labels are drawn below the chart.
 */
package com.github.mikephil.charting.components;

/**
 * The axis along the bottom of the chart.
 */
public class XAxis extends AxisBase {
}
