/*
 * Stand-in for MPAndroidChart's data point (com.github.mikephil.charting, not served by Maven
 * Central): the called members only.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a line: x, y and the object it was made from.
 */
public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
