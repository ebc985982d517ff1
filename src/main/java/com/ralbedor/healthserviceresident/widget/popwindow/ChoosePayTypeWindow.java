/*
 * Shows a list of payment options as a full-width popup over an Activity and reports which row was
 * tapped. The constructor stores the Activity and list, then initView builds the popup and dims
 * the Activity window, and initAdapter binds the list to the RecyclerView. initView must run first
 * because it finds the RecyclerView that initAdapter configures. The dim stays until the popup is
 * dismissed, when the dismiss listener restores full opacity.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.PayTypeBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayTypeWindow extends PopupWindow {
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private View mMainView;
    private CommonAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private List<PayTypeBean> listType=new ArrayList<PayTypeBean>();

    /**
     * The Activity is kept rather than a plain Context because backgroundAlpha changes its window;
     * the list passed in replaces the empty default and is the one the adapter is built over.
     */
    public ChoosePayTypeWindow(Activity context,List<PayTypeBean> listype) {
        super(context);
        this.mContext = context;
        this.listType=listype;
        initView();
        initAdapter();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = mInflater.inflate(R.layout.popupwindow_choose_paytype, null);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        setContentView(mMainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background. Setting a background lets a focusable popup close on an
        // outside touch or Back on older platform versions.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The Activity is dimmed here, when the popup is built, not when it is shown; only
        // dismissal undoes it.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));

        // Rows are styled by position: row 0 gets a black title and gray info, row 1 gets both
        // texts gray and hides iv_right, and rows from index 2 on get no color or visibility
        // change here.
        adapter = new CommonAdapter<PayTypeBean>(mContext, R.layout.listitem_choose_paytype, listType) {
            @Override
            protected void convert(ViewHolder holder, PayTypeBean bean, int position) {
                holder.setText(R.id.tv_pay_type,bean.getType());
                holder.setText(R.id.tv_pay_info,bean.getInfo());
                if(position==0){
                   holder.setTextColor(R.id.tv_pay_type,mContext.getResources().getColor(R.color.black));
                    holder.setTextColor(R.id.tv_pay_info,mContext.getResources().getColor(R.color.gray_item));
                }else if(position==1){
                    holder.setTextColor(R.id.tv_pay_type,mContext.getResources().getColor(R.color.gray_item));
                    holder.setTextColor(R.id.tv_pay_info,mContext.getResources().getColor(R.color.gray_item));
                    holder.setVisible(R.id.iv_right,false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps before a listener is set are dropped; the index passed on is the adapter
                // position, matching the order of listType.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Sets the Activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the flag, and
     * any other value, e.g. 0.5, sets it; nothing changes until setAttributes writes the params
     * back.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the zero-based index of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
