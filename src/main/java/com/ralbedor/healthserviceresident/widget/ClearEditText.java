/*
 * Provides an edit text that shows a clear icon as its right compound drawable only while the
 * field is focused and not empty. Tapping that icon's strip empties the text. The class listens to
 * its own focus and text changes. Because the focus slot is taken by the class itself, the public
 * focus setter stores the caller's listener and forwards events to it. Subclasses can change the
 * icon size through clearIconSize, which the constructor calls.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 右侧带清除图标的输入框：有焦点且有内容时显示图标，点图标清空内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * The right drawable from the layout if one is set, otherwise the bundled close icon. The same
     * object is added and removed to show and hide the icon.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last focus state, so text changes made while unfocused do not reveal the icon.
     */
    private boolean hasFocus;
    /**
     * The caller's focus listener, forwarded from onFocusChange after the icon is updated.
     */
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Bounds must be set before the icon is first handed to setCompoundDrawables, which draws with
     * the bounds it is given. setClearIconVisible(false) then removes it, so the icon starts
     * hidden even when the layout declared it.
     */
    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 of the left, top, right, bottom array is the right drawable.
        mClearDrawable = drawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_close);
        }
        if (mClearDrawable != null) {
            int size = clearIconSize(mClearDrawable);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // Calls the super method directly, because the overridden setter below only stores the
        // listener and never registers it.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * @return 清除图标的边长（像素），默认为图标本身的大小
     */
    protected int clearIconSize(Drawable drawable) {
        // Runs from the constructor, before a subclass's own fields are assigned, so an override
        // may use only state the base view already has. The floor of 1 keeps the bounds non-empty
        // when the drawable reports no intrinsic size.
        return Math.max(drawable.getIntrinsicWidth(), 1);
    }

    /**
     * Storing the listener, rather than registering it, keeps this class as the registered
     * listener. External code still gets the events through onFocusChange.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // 焦点变化本类自己要用，外部监听随后转发
        outerFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from the icon's left edge, widened by the drawable padding, to the
        // full view width. For example, width 300, right padding 20, icon 40 and padding 8 give
        // left = 232, so a release at x 232 to 300 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Returns true to consume the release, so the cursor is not moved.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * @return 清除图标当前是否显示
     */
    public boolean isClearIconShown() {
        // Compares identity with the stored drawable, so another right drawable set by the caller
        // does not count as the clear icon.
        return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
    }

    /**
     * 显示或隐藏清除图标
     */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // On gaining focus, the icon appears only if text already exists. On losing focus, it
        // always hides.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // When unfocused, for example when text is set from code, the icon stays hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
