/*
 * Stand-in for the android-wheel library's adapter type (kankan.wheel, not served by any
 * registry): what WheelView asks of an adapter.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a wheel its item count and one view per item.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of item index, reusing convertView (a view this adapter returned before) when it is
     * not null; null for an index outside 0..getItemsCount()-1.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
