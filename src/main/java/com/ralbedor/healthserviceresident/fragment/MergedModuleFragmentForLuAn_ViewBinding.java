/*
 * Binds 21 views from the source layout into fields of a MergedModuleFragmentForLuAn in the
 * constructor, and nulls the same fields in unbind. The fields are assigned directly, so they
 * cannot be private in the target. Each lookup is required: a missing id or a view of the wrong
 * type fails construction. unbind may be called only once and drops the reference to the fragment.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthserviceresident.widget.MoveRecyleView;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * Looks up MergedModuleFragmentForLuAn's bound views in source and clears them again in unbind().
 */
public class MergedModuleFragmentForLuAn_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are gone.
     */
    private MergedModuleFragmentForLuAn target;

    @UiThread
    public MergedModuleFragmentForLuAn_ViewBinding(MergedModuleFragmentForLuAn target, View source) {
        this.target = target;

        // The typed lookup finds the id under source and casts the view to the given class,
        // failing on a missing view or a wrong type. The quoted field name appears in that
        // failure.
        target.adViewpager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'adViewpager'", ViewPager.class);
        target.adPoints = Utils.findRequiredViewAsType(source, R.id.ad_points, "field 'adPoints'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MoveRecyleView.class);
        target.modulePoints = Utils.findRequiredViewAsType(source, R.id.module_points, "field 'modulePoints'", LinearLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RelativeLayout.class);
        target.ivHuimin1 = Utils.findRequiredViewAsType(source, R.id.iv_huimin1, "field 'ivHuimin1'", ImageView.class);
        target.ivHuimin2 = Utils.findRequiredViewAsType(source, R.id.iv_huimin2, "field 'ivHuimin2'", ImageView.class);
        target.ivHuimin3 = Utils.findRequiredViewAsType(source, R.id.iv_huimin3, "field 'ivHuimin3'", ImageView.class);
        target.ivHuimin4 = Utils.findRequiredViewAsType(source, R.id.iv_huimin4, "field 'ivHuimin4'", ImageView.class);
        // Untyped lookup, like suspendView below, so this field only has to be a View.
        target.layoutHuiminHead = Utils.findRequiredView(source, R.id.huimin_head, "field 'layoutHuiminHead'");
        target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
        target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
        target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
        target.ivShimingrenzheng = Utils.findRequiredViewAsType(source, R.id.iv_shimingrenzheng, "field 'ivShimingrenzheng'", ImageView.class);
        target.tvBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.tv_blueToothDatas, "field 'tvBlueToothDatas'", TextView.class);
        target.llBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.ll_blue_tooth_datas, "field 'llBlueToothDatas'", LinearLayout.class);
        target.llHealthDatas = Utils.findRequiredViewAsType(source, R.id.ll_healthDatas, "field 'llHealthDatas'", LinearLayout.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.suspendView = Utils.findRequiredView(source, R.id.suspendView, "field 'suspendView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MergedModuleFragmentForLuAn target = this.target;
        // Guards against a second unbind: the cleared target marks a finished binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is released before the fields are nulled, so the binding stops holding the
        // fragment.
        this.target = null;

        // After this the fragment's view fields are all null, so its code that runs after unbind
        // must check them before use.
        target.adViewpager = null;
        target.adPoints = null;
        target.scrollview = null;
        target.mRecyclerView = null;
        target.modulePoints = null;
        target.bannerView = null;
        target.ivHuimin1 = null;
        target.ivHuimin2 = null;
        target.ivHuimin3 = null;
        target.ivHuimin4 = null;
        target.layoutHuiminHead = null;
        target.tvMyArchives1 = null;
        target.tvMyArchives2 = null;
        target.tvMyArchives3 = null;
        target.ivShimingrenzheng = null;
        target.tvBlueToothDatas = null;
        target.llBlueToothDatas = null;
        target.llHealthDatas = null;
        target.ivEdit = null;
        target.ivClose = null;
        target.suspendView = null;
    }
}
