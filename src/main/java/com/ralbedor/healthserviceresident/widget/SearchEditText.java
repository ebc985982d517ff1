/*
 * Provides a single-line search box that forwards its events to one optional listener. A text
 * watcher forwards the three text-change stages with the whole current text. An editor-action
 * listener reports the IME search action or a hardware Enter press. Every touch release is
 * reported as a view click. With no listener set, events are dropped, but the normal edit
 * behaviour is unchanged.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框：文字变化、点按输入框和键盘上的搜索键都交给 {@link OnSearchClickListener}
 */
public class SearchEditText extends AppCompatEditText {

    /**
     * 搜索框的事件，文字为当前全部内容
     */
    public interface OnSearchClickListener {
        /**
         * Each text callback receives the whole field content as a String, not the changed range.
         */
        void beforeTextChanged(String text);

        void onTextChanged(String text);

        void afterTextChanged(String text);

        /** 点按了输入框（进入搜索状态） */
        void viewClick();

        /** 按了键盘上的搜索键 */
        default void onSearchClick(android.view.View view) {
        }
    }

    /**
     * The single listener; a later set replaces the earlier one.
     */
    private OnSearchClickListener listener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Single-line mode stops Enter from inserting a newline, which lets the search action
        // reach the editor-action listener.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Keeps a hint given in the layout and only supplies the default when none exists.
        if (getHint() == null) {
            setHint("搜索");
        }
        // Registered in the constructor, so setText calls also reach the listener, including the
        // empty text set by setDefault.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s.toString());
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action counts, and so does the key-down of a hardware Enter;
                // Enter key-up does not. Returning true consumes the action. Any other action
                // returns false and goes to the default handling.
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (search && listener != null) {
                    listener.onSearchClick(v);
                }
                return search;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call runs first, so focus, cursor and keyboard handling happen as usual. Its
        // result is returned unchanged.
        boolean handled = super.onTouchEvent(event);
        // Fires on every finger release, including the end of a drag or a long press, not only on
        // taps.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.viewClick();
        }
        return handled;
    }

    /**
     * 回到初始状态：清空文字并失去焦点
     */
    public void setDefault() {
        // Clearing the text triggers the watcher callbacks with an empty string before focus is
        // dropped.
        setText("");
        clearFocus();
    }
}
