/*
 * Stand-in for the app's text view for android-wheel items (kankan.wheel, not served by any
 * registry): the called members only.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An item text that WheelView shows in one colour at the centre (the current item) and in
 * another elsewhere.
 */
public class WheelTextView extends TextView {
    private int defaultColor = Color.GRAY;
    private int currentColor = Color.BLACK;
    private boolean current;

    public WheelTextView(Context context) {
        super(context);
        setTextColor(defaultColor);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(defaultColor);
    }

    /** Colour when the item is not the current one. */
    public void setDefaultColor(int color) {
        defaultColor = color;
        applyColor();
    }

    /** Colour when the item is the wheel's current one. */
    public void setCurrentColor(int color) {
        currentColor = color;
        applyColor();
    }

    /** Called by WheelView as the item moves into or out of the centre. */
    void setCurrent(boolean current) {
        this.current = current;
        applyColor();
    }

    private void applyColor() {
        setTextColor(current ? currentColor : defaultColor);
    }
}
