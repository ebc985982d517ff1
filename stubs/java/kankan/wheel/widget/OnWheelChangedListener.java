/*
 * Stand-in for the android-wheel library's change listener (kankan.wheel, not served by any
 * registry): the called members only.
 */
package kankan.wheel.widget;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
