/*
 * Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting, not served by Maven
 * Central): a plain view that keeps its data and axes and draws grid, labels, limit lines and the
 * lines on a Canvas. The called members only; the library's renderer is not rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each data set as a polyline with dots, the left axis's grid, labels and limit lines, and
 * the X axis's labels below. Without data it shows a short text.
 */
public class LineChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    /** Share of the X range drawn, 0..1; animateX raises it over time. */
    private float phaseX = 1f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes up changed data: recomputes and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Draws the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        // ValueAnimator's default interpolator accelerates and then decelerates, while
        // MPAndroidChart's animateX(int) draws at a linear pace.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float v) {
        return v * density;
    }

    /**
     * No legend or description text is drawn and no touches are handled here, while MPAndroidChart
     * draws both and allows dragging and pinch zoom by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Value range: the data and the limit lines, widened by the axis's space percentages.
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        for (LimitLine l : axisLeft.getLimitLines()) {
            yMin = Math.min(yMin, l.getLimit());
            yMax = Math.max(yMax, l.getLimit());
        }
        float range = yMax - yMin;
        if (range == 0) {
            range = Math.abs(yMax) > 0 ? Math.abs(yMax) : 1f;
        }
        yMax += range * axisLeft.getSpaceTop() / 100f;
        yMin -= range * axisLeft.getSpaceBottom() / 100f;
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        // A little room on both sides so the end points are not cut by the frame.
        float xPad = xMax == xMin ? 0.5f : (xMax - xMin) * 0.04f;
        xMin -= xPad;
        xMax += xPad;

        // Chart area: room for the Y labels on the left and the X labels below.
        float[] yLabels = yLabelValues(yMin, yMax);
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = 0;
        if (axisLeft.isDrawLabelsEnabled()) {
            for (float v : yLabels) {
                labelWidth = Math.max(labelWidth, textPaint.measureText(formatY(v)));
            }
            labelWidth += dp(axisLeft.getXOffset());
        }
        float left = getPaddingLeft() + labelWidth + dp(4);
        float right = getWidth() - getPaddingRight() - dp(8);
        float top = getPaddingTop() + dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(xAxis.getTextSize()) - dp(10);
        if (right <= left || bottom <= top) {
            return;
        }

        Mapper m = new Mapper(left, top, right, bottom, xMin, xMax, yMin, yMax);

        // Grid and labels of the left axis.
        linePaint.setStyle(Paint.Style.STROKE);
        for (float v : yLabels) {
            float y = m.y(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                linePaint.setColor(axisLeft.getGridColor());
                linePaint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
                linePaint.setPathEffect(axisLeft.getGridDashPathEffect());
                path.reset();
                path.moveTo(left, y);
                path.lineTo(right, y);
                canvas.drawPath(path, linePaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                textPaint.setColor(axisLeft.getTextColor());
                textPaint.setTextSize(dp(axisLeft.getTextSize()));
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(formatY(v), left - dp(axisLeft.getXOffset()), y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        linePaint.setPathEffect(null);
        drawAxisLine(canvas, axisLeft, left, top, left, bottom);
        // Only the right axis's line is drawn here, while MPAndroidChart also draws the right
        // axis's labels and grid, which are on by default.
        drawAxisLine(canvas, axisRight, right, top, right, bottom);
        drawAxisLine(canvas, xAxis, left, bottom, right, bottom);

        // X labels under the chart, at whole steps of the granularity.
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(xAxis.getGranularity(), 1f);
            float maxLabels = Math.max(1f, (right - left) / dp(70));
            while ((xMax - xMin) / step > maxLabels) {
                step *= 2;
            }
            for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
                String label = xLabel(x);
                if (label != null) {
                    canvas.drawText(label, m.x(x), bottom + dp(4) + textPaint.getTextSize(), textPaint);
                }
            }
        }

        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, m, left, right);
        }
        canvas.save();
        canvas.clipRect(left, 0, left + (right - left) * phaseX, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, m, set);
        }
        canvas.restore();
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, m, left, right);
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        linePaint.setColor(axis.getAxisLineColor());
        linePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x1, y1, x2, y2, linePaint);
    }

    private void drawLimitLines(Canvas canvas, Mapper m, float left, float right) {
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = m.y(l.getLimit());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(l.getLineColor());
            linePaint.setStrokeWidth(dp(l.getLineWidth()));
            linePaint.setPathEffect(l.getDashPathEffect());
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, linePaint);
            linePaint.setPathEffect(null);
            if (l.getLabel() != null && l.getLabel().length() > 0) {
                textPaint.setColor(l.getTextColor());
                textPaint.setTextSize(dp(l.getTextSize()));
                textPaint.setTextAlign(Paint.Align.LEFT);
                // LEFT_TOP: at the left end, just above the line.
                canvas.drawText(l.getLabel(), left + dp(4), y - dp(4), textPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, Mapper m, LineDataSet set) {
        List<Entry> values = set.getValues();
        path.reset();
        boolean started = false;
        for (Entry e : values) {
            if (e == null) {
                continue;
            }
            if (!started) {
                path.moveTo(m.x(e.getX()), m.y(e.getY()));
                started = true;
            } else {
                path.lineTo(m.x(e.getX()), m.y(e.getY()));
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(set.getCircleColor());
        for (Entry e : values) {
            if (e != null) {
                // Every dot is a filled 3 dp circle with no hole; the set's radius is not
                // consulted, while the library draws circle holes by default.
                canvas.drawCircle(m.x(e.getX()), m.y(e.getY()), dp(3), linePaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** Label values of the Y axis: about five round steps, no finer than the granularity. */
    private float[] yLabelValues(float min, float max) {
        double rough = (max - min) / 5.0;
        double mag = Math.pow(10, Math.floor(Math.log10(rough)));
        double step = mag;
        for (double f : new double[]{1, 2, 5, 10}) {
            step = f * mag;
            if (step >= rough) {
                break;
            }
        }
        step = Math.max(step, axisLeft.getGranularity());
        double first = Math.ceil(min / step) * step;
        int n = Math.max(0, (int) Math.floor((max - first) / step) + 1);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private String formatY(float v) {
        if (axisLeft.getValueFormatter() != null) {
            return axisLeft.getValueFormatter().getFormattedValue(v, axisLeft);
        }
        if (v == Math.rint(v)) {
            return Integer.toString(Math.round(v));
        }
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    private String xLabel(float x) {
        if (xAxis.getValueFormatter() != null) {
            return xAxis.getValueFormatter().getFormattedValue(x, xAxis);
        }
        return Integer.toString(Math.round(x));
    }

    /** Maps values to pixels inside the chart area. */
    private static final class Mapper {
        final float left, top, right, bottom, xMin, xMax, yMin, yMax;

        Mapper(float left, float top, float right, float bottom, float xMin, float xMax, float yMin, float yMax) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        float x(float v) {
            return left + (v - xMin) / (xMax - xMin) * (right - left);
        }

        float y(float v) {
            return bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
        }
    }
}
