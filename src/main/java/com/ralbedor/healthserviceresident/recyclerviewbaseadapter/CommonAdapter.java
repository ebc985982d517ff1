/*
 * Adapter base for lists in which every item uses one layout, so a subclass only fills items in
 * convert.
 */
package com.ralbedor.healthserviceresident.recyclerviewbaseadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一条目布局的适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /**
     * Every viewType maps to the same layout, so view types never change what is inflated here.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }
}
