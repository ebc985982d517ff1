/*
 * Stand-in for the android-wheel library's text adapter base (kankan.wheel, not served by any
 * registry): the members the app's adapters call or override.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are texts: subclasses give getItemText, this class makes the views.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_SIZE = 18;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of item index, or null outside the range. */
    public abstract CharSequence getItemText(int index);

    /** Text size in sp of the views made from now on. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Gives a text view the adapter's size, centring and (for plain text views) colour. */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setSingleLine(true);
        if (!(view instanceof kankan.wheel.widget.WheelTextView)) {
            view.setTextColor(DEFAULT_TEXT_COLOR);
        }
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        configureTextView(view);
        return view;
    }
}
