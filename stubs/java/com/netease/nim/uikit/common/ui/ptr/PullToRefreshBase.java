/*
 * Stand-in for the chat UI kit's pull-to-refresh container (PullToRefreshBase): a vertical
 * LinearLayout around one refreshable view. Pulling down at the top (or up at the bottom) past a
 * threshold and letting go starts a refresh and calls OnRefreshListener2; onRefreshComplete() ends it.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pull directions start a refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called when a pull from the start (down) or from the end (up) is released past the threshold.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull state: none, pulling from the start, pulling from the end. */
    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private int pullState = PULL_NONE;
    private float downY;
    private float pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** @return true when the content is scrolled to its very top. */
    protected abstract boolean isReadyForPullStart();

    /** @return true when the content is scrolled to its very end. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows how far the user has pulled. distance is 0 when nothing is pulled; refreshing is true
     * while a refresh runs.
     */
    protected abstract void onPullStateChanged(boolean fromStart, float distance, boolean releaseToRefresh,
                                               boolean refreshing);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends the running refresh and hides the indicators.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pullState = PULL_NONE;
        pullDistance = 0;
        onPullStateChanged(true, 0, false, false);
        onPullStateChanged(false, 0, false, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    pullState = PULL_START;
                    downY = event.getY();
                    return true;
                }
                if (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    pullState = PULL_END;
                    downY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullState == PULL_NONE || refreshing) {
            return super.onTouchEvent(event);
        }
        boolean fromStart = pullState == PULL_START;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                pullDistance = Math.max(0, fromStart ? dy : -dy) / 2;
                onPullStateChanged(fromStart, pullDistance, pullDistance >= refreshThreshold, false);
                return true;
            case MotionEvent.ACTION_UP:
                if (pullDistance >= refreshThreshold) {
                    startRefresh(fromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        pullState = PULL_NONE;
        pullDistance = 0;
        onPullStateChanged(fromStart, refreshThreshold, false, true);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
