/*
 * Stand-in for MPAndroidChart's axis settings (com.github.mikephil.charting, not served by Maven
 * Central): the members the app calls on its axes.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * What an axis draws: its line, grid lines, labels and limit lines. Sizes are in dp.
 */
public abstract class AxisBase {
    private int textColor = Color.BLACK;
    private float textSizeDp = 10f;
    private float xOffsetDp = 5f;
    private int gridColor = Color.GRAY;
    private float gridLineWidthDp = 1f;
    private DashPathEffect gridDashPathEffect;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidthDp = 1f;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData = false;
    private IAxisValueFormatter valueFormatter;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float sizeDp) {
        // Stored as given, while MPAndroidChart clamps the size to 6..24 dp.
        textSizeDp = sizeDp;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    /** Gap between the labels and the chart area, in dp. */
    public void setXOffset(float offsetDp) {
        xOffsetDp = offsetDp;
    }

    public float getXOffset() {
        return xOffsetDp;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidthDp = widthDp;
    }

    public float getGridLineWidth() {
        return gridLineWidthDp;
    }

    /** Grid lines drawn in dashes of lineLength with gaps of spaceLength (no gap: solid). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // A gap of zero or less gives a solid line here, while MPAndroidChart always builds the
        // DashPathEffect.
        gridDashPathEffect = spaceLength > 0
                ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float widthDp) {
        axisLineWidthDp = widthDp;
    }

    public float getAxisLineWidth() {
        return axisLineWidthDp;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        // This stub always applies the step, with a default of 1. MPAndroidChart uses granularity
        // only after setGranularity turns it on, and it is off by default.
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
