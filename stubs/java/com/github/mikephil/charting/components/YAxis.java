/*
 * Stand-in for MPAndroidChart's Y axis (com.github.mikephil.charting, not served by Maven
 * Central): the called members only.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis; the space settings widen its range beyond the data, in percent of the range.
 */
public class YAxis extends AxisBase {
    private float spaceTopPercent = 10f;
    private float spaceBottomPercent = 10f;

    public void setSpaceTop(float percent) {
        spaceTopPercent = percent;
    }

    public float getSpaceTop() {
        return spaceTopPercent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottomPercent = percent;
    }

    public float getSpaceBottom() {
        return spaceBottomPercent;
    }
}
