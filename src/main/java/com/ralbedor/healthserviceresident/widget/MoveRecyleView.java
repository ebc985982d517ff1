/*
 * Provides a RecyclerView that competes with a vertically scrolling parent by steering the
 * parent's interception per gesture. On touch down it claims the gesture. On each move it keeps
 * the claim only while the horizontal travel from the down point is at least the vertical travel.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 ScrollView 里可横向滑动的 RecyclerView：横向拖动时不让父布局拦截
 */
public class MoveRecyleView extends RecyclerView {
    private float downX;
    private float downY;

    public MoveRecyleView(Context context) {
        super(context);
    }

    public MoveRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the same gesture.
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture at once, so the parent cannot take it before the direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The comparison is against the down point, not the previous move. A tie counts as
                // horizontal: dx 30 and dy 10 keep the gesture, while dx 10 and dy 30 release it
                // to the parent.
                boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
