/*
 * Binds the views of an IOTBaseFragment layout to that fragment's fields, sends clicks on the date
 * view to its onClick, and later clears all of it. The constructor looks up each view by id in the
 * source view and fails if a required view is missing. It then stores the target. A later unbind
 * call nulls every bound field and detaches the click listener. Calling unbind a second time
 * throws, because the stored target was already cleared by the first call.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.luan.healthserviceresident.R;

public class IOTBaseFragment_ViewBinding implements Unbinder {
    private IOTBaseFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's fields have been
     * nulled.
     */
    private View itemDateView;

    @UiThread
    public IOTBaseFragment_ViewBinding(final IOTBaseFragment target, View source) {
        this.target = target;

        target.llty_data = Utils.findRequiredView(source, R.id.llty_data, "field 'llty_data'");
        target.no_data_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.tv_emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tv_emptyMsg'", TextView.class);
        target.tv_recentMeasureType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'tv_recentMeasureType'", TextView.class);
        target.tv_recentMeasureTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'tv_recentMeasureTime'", TextView.class);
        target.llty_hr_item = Utils.findRequiredView(source, R.id.llty_hr_item, "field 'llty_hr_item'");
        target.llty_bp_item = Utils.findRequiredView(source, R.id.llty_bp_item, "field 'llty_bp_item'");
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_highvalue = Utils.findRequiredViewAsType(source, R.id.tv_highvalue, "field 'tv_highvalue'", TextView.class);
        target.tv_lowvalue = Utils.findRequiredViewAsType(source, R.id.tv_lowvalue, "field 'tv_lowvalue'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // uses in case the view is missing.
        view = Utils.findRequiredView(source, R.id.item_date, "field 'tv_chooseDate' and method 'onClick'");
        target.tv_chooseDate = Utils.castView(view, R.id.item_date, "field 'tv_chooseDate'", TextView.class);
        itemDateView = view;
        // The debouncing listener passes each accepted click to doClick, which hands the clicked
        // view to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
        // This id comes from a different R class than the other lookups, so the inflated layout
        // must contain a view with that id.
        target.viewPager = Utils.findRequiredViewAsType(source, com.iflytek.uaac.R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IOTBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the null check above catches any
        // repeated call.
        this.target = null;

        target.llty_data = null;
        target.no_data_layout = null;
        target.tv_emptyMsg = null;
        target.tv_recentMeasureType = null;
        target.tv_recentMeasureTime = null;
        target.llty_hr_item = null;
        target.llty_bp_item = null;
        target.tv_value = null;
        target.tv_unit = null;
        target.tv_highvalue = null;
        target.tv_lowvalue = null;
        target.tv_chooseDate = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listener drops the anonymous listener and the fragment it captured.
        itemDateView.setOnClickListener(null);
        itemDateView = null;
    }
}
