/*
 * Provides a ClearEditText whose clear icon is sized from the text size instead of the drawable's
 * own size. Only the size hook changes; showing, hiding and tapping work as in the parent.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 清除图标随文字大小缩放的 {@link ClearEditText}，用于较矮的搜索框
 */
public class ClearFitedEditText extends ClearEditText {

    public ClearFitedEditText(Context context) {
        super(context);
    }

    public ClearFitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearFitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A text size of 40 px gives an icon of (int)(40 × 1.2) = 48 px square. This runs from the
     * parent constructor, after the base view has applied the XML text size, so the value already
     * reflects the layout.
     */
    @Override
    protected int clearIconSize(Drawable drawable) {
        // 与一行文字同高
        return Math.max((int) (getTextSize() * 1.2f), 1);
    }
}
