/*
 * Stand-in for MPAndroidChart's line data set (com.github.mikephil.charting, not served by Maven
 * Central): the called members only.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one line with its label, colour and widths. It keeps the list it is given (the
 * caller may refill it and call LineData.notifyDataChanged). Null entries are skipped.
 */
public class LineDataSet {
    private List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidthDp = 1f;

    private float xMin, xMax, yMin, yMax;
    private boolean empty = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
        calcMinMax();
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        calcMinMax();
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        this.lineWidthDp = width;
    }

    public float getLineWidth() {
        return lineWidthDp;
    }

    /** Recomputes the bounds after the value list changed. */
    void calcMinMax() {
        empty = true;
        for (Entry e : values) {
            if (e == null) {
                continue;
            }
            if (empty) {
                xMin = xMax = e.getX();
                yMin = yMax = e.getY();
                empty = false;
            } else {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    boolean isEmpty() {
        return empty;
    }

    float getXMin() {
        return xMin;
    }

    float getXMax() {
        return xMax;
    }

    float getYMin() {
        return yMin;
    }

    float getYMax() {
        return yMax;
    }
}
