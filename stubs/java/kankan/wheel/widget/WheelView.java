/*
 * Stand-in for the android-wheel library's wheel (kankan.wheel, not served by any registry): a
 * plain vertical list of item views with the current item in the middle; dragging or tapping
 * moves the current item and tells the listeners. The called members only.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows visibleItems items around the current one. A drag of one item height moves the current
 * item by one; a tap on an item above or below the centre makes it current. An index outside the
 * adapter's range is ignored by setCurrentItem.
 */
public class WheelView extends LinearLayout {
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Per row, the last view the adapter gave for it, handed back to the adapter for reuse. */
    private View[] cachedViews = new View[0];
    /** Per row, an empty view shown where the row has no item (before the first, after the last). */
    private View[] emptyViews = new View[0];

    private final int itemHeight;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private float lastTouchY;
    private float downTouchY;
    private float dragRest;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = Math.round(ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#FFDDDDDD"));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
        rebuildRows();
    }

    /** How many rows the wheel shows (the current item in the middle one). */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildRows();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Views of an earlier adapter may be of another kind: do not hand them to this one.
        cachedViews = new View[visibleItems];
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes item index current and tells the listeners; an index outside the adapter's range, or
     * a wheel without adapter or items, leaves the wheel as it is. The stand-in does not animate:
     * the change is made at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildRows();
            notifyChangingListeners(old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** Fills the rows with the items around the current one. */
    private void rebuildRows() {
        if (cachedViews.length != visibleItems) {
            cachedViews = new View[visibleItems];
            emptyViews = new View[visibleItems];
        }
        removeAllViews();
        int first = currentItem - visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = first + row;
            View view = viewAdapter == null ? null : viewAdapter.getItem(index, cachedViews[row], this);
            if (view != null) {
                cachedViews[row] = view;
            } else {
                if (emptyViews[row] == null) {
                    emptyViews[row] = new View(getContext());
                }
                view = emptyViews[row];
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view instanceof WheelTextView) {
                ((WheelTextView) view).setCurrent(index == currentItem);
            }
            if (view instanceof TextView) {
                ((TextView) view).setGravity(Gravity.CENTER);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Two lines mark the middle row, the current item.
        int top = getPaddingTop() + (visibleItems / 2) * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The wheel handles all touches itself; its item views take none.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = lastTouchY = event.getY();
                dragRest = 0;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up brings later items to the centre.
                    dragRest += lastTouchY - event.getY();
                    lastTouchY = event.getY();
                    while (dragRest >= itemHeight) {
                        dragRest -= itemHeight;
                        setCurrentItem(currentItem + 1);
                    }
                    while (dragRest <= -itemHeight) {
                        dragRest += itemHeight;
                        setCurrentItem(currentItem - 1);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int row = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                    if (row >= 0 && row < visibleItems) {
                        setCurrentItem(currentItem + row - visibleItems / 2);
                    }
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // A mouse wheel turns the wheel one item per notch.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)
                && event.getActionMasked() == MotionEvent.ACTION_SCROLL && viewAdapter != null) {
            float v = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (v != 0) {
                setCurrentItem(currentItem + (v < 0 ? 1 : -1));
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }
}
