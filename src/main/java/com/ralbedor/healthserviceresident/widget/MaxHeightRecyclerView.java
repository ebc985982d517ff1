/*
 * Provides a RecyclerView that never measures taller than a cap. The constructor reads the cap
 * from the styleable attribute, or falls back to 60% of the display height. onMeasure clamps the
 * height spec, and setMaxHeight changes the cap and asks for a new layout.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 高度不超过上限的 RecyclerView（用于弹窗里的列表）。上限由 app:mhrv_maxHeight 给出，
 * 未给出时为屏幕高度的 60%。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // A missing attribute reads as 0, and the default branch below catches it.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_mhrv_maxHeight, 0);
        a.recycle();
        // Zero or a negative value takes the default. For example, a display 1920 px high gives
        // (int)(1920 × 0.6) = 1152 px.
        if (maxHeight <= 0) {
            maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        }
    }

    /**
     * @param maxHeight 高度上限（像素）
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // The new cap only takes effect when the view is measured again, so a layout pass is
        // requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        // An unbounded spec, as inside a scroll container, or any spec larger than the cap,
        // becomes AT_MOST the cap. This holds even for EXACTLY, so the list still wraps its
        // content up to the cap. For example, a cap of 1152 turns AT_MOST 1500 into AT_MOST 1152,
        // while AT_MOST 800 passes through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
