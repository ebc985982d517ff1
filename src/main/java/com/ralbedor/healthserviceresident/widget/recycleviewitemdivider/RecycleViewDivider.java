/*
 * Decorates a RecyclerView laid out in one direction with separators between items, drawn either
 * from a Drawable or as a solid painted rectangle. getItemOffsets reserves mDividerHeight pixels
 * after each item except the last, and onDraw paints into that gap, so the two must agree on which
 * items get a separator. Only one of mDivider and mPaint is in use: setPaint clears mDivider, and
 * onDraw falls back to mPaint only when mDivider is null.
 */
package com.ralbedor.healthserviceresident.widget.recycleviewitemdivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的分割线：系统的 listDivider，或给定高度和颜色的线。
 * orientation 为列表方向：VERTICAL 时画横线，HORIZONTAL 时画竖线；最后一条之后不画。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness in pixels along the list direction: a height for vertical lists, a width for
     * horizontal ones.
     */
    private int mDividerHeight;

    /**
     * 用主题里的 android:listDivider，取不到时为 1 像素浅灰线
     */
    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = checkOrientation(orientation);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider == null) {
            setPaint(1, Color.parseColor("#EEEEEE"));
        } else {
            int size = mOrientation == LinearLayoutManager.VERTICAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, so the thickness is clamped to at least
            // 1 pixel.
            mDividerHeight = Math.max(size, 1);
        }
    }

    /**
     * @param dividerHeight 线的粗细（像素）
     * @param dividerColor  线的颜色
     */
    public RecycleViewDivider(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = checkOrientation(orientation);
        setPaint(dividerHeight, dividerColor);
    }

    private void setPaint(int height, int color) {
        mDivider = null;
        mDividerHeight = height;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static int checkOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected at construction,
        // so later code only needs to branch on VERTICAL or not.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        return orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none; views reporting
        // NO_POSITION also get none, and an empty adapter makes count - 1 equal -1, so every view
        // gets none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= last) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The separator starts below the child's bottom margin, inside the gap reserved by
                // getItemOffsets.
                top = child.getBottom() + lp.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + lp.rightMargin;
                right = left + mDividerHeight;
            }
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else {
                // mPaint is set whenever mDivider is null, because both constructors end in
                // setPaint in that case.
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
