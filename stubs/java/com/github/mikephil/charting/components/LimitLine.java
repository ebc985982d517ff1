/*
 * Stand-in for MPAndroidChart's limit line (com.github.mikephil.charting, not served by Maven
 * Central): the called members only.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * A horizontal line at one value with a label, e.g. a warning threshold. Sizes are in dp.
 */
public class LimitLine {
    /** Where the label sits against the line. */
    public enum LimitLabelPosition {
        LEFT_TOP
    }

    private final float limit;
    private final String label;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidthDp = 2f;
    private DashPathEffect dashPathEffect;
    private int textColor = Color.BLACK;
    private float textSizeDp = 10f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float widthDp) {
        lineWidthDp = Math.max(0.2f, Math.min(12f, widthDp));
    }

    public float getLineWidth() {
        return lineWidthDp;
    }

    /** Draws the line in dashes of lineLength with gaps of spaceLength. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = spaceLength > 0
                ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float sizeDp) {
        textSizeDp = sizeDp;
    }

    public float getTextSize() {
        return textSizeDp;
    }
}
