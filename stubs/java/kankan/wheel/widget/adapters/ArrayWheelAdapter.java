/*
 * Stand-in for the android-wheel library's array adapter (kankan.wheel, not served by any
 * registry): the called members only.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Items are the given objects, shown by their toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
