/*
 * Lets the user pick a department from AR_ListDeptsBean records in a popup that dims the host
 * activity while open. The constructor stores the caller's list, builds and configures the window,
 * and then binds a RecyclerView adapter that shows each department's name. A tap passes the whole
 * bean to an optional listener without closing the window. Closing through the cancel text or any
 * other dismissal restores the host window.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.appointment_ar.AR_ListDeptsBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室
 */
public class ChooseDeptWindow extends PopupWindow
{
    /**
     * Department beans. Rows show getDeptName, and the listener receives the whole bean.
     */
    private List<AR_ListDeptsBean> listDept = new ArrayList<>();
    private CommonAdapter adapter;
    private Activity mContext;
    private View mMainView;
    private TextView tv_cancel;
    private RecyclerView mRecyclerView;
    /**
     * This stays null until setOnItemClickListener is called, and taps before then have no effect.
     */
    private OnItemClickListener onItemClickListener;

    public ChooseDeptWindow(Activity mContext, List<AR_ListDeptsBean> listDept)
    {
        super(mContext);
        this.mContext = mContext;
        this.listDept = listDept;
        // The order matters, because initAdapter attaches to the RecyclerView that initView finds.
        initView();
        initAdapter();
    }

    private void initView()
    {
        // The layout is inflated with no parent, so the popup's own width and height settings
        // below decide its size.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_choose_dept, null);

        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input, so the back key dismisses it and fires the restoring
        // listener below.
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Dimming starts at construction rather than when the popup is shown. The dismiss listener
        // is the only place in this window that reverses it.
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener()
        {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ChooseDeptWindow.this.dismiss();
            }
        });
    }

    private void initAdapter()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<AR_ListDeptsBean>(mContext, R.layout.listitem_sub_department, listDept)
        {
            @Override
            protected void convert(ViewHolder holder, AR_ListDeptsBean s, int position)
            {
                // Only the department name is shown. The other bean fields are passed on to the
                // listener untouched.
                holder.setText(R.id.tv_department, s.getDeptName());

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                if (onItemClickListener != null)
                {
                    // The position maps straight into listDept, so the list must not change
                    // between render and tap without notifying the adapter.
                    onItemClickListener.onItemClick(listDept.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Long presses are not consumed, so they have no separate action.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // This is a float comparison with 1. Only exactly 1f clears FLAG_DIM_BEHIND, and every
        // other value, even one close to 1, keeps it set.
        if (bgAlpha == 1)
        {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 创建一个item被点击时监听器
     */
    public interface OnItemClickListener
    {
        void onItemClick(AR_ListDeptsBean info);
    }

    /**
     * This replaces any earlier listener, and passing null makes taps do nothing again.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    /**
     * GONE removes the cancel text from the layout so the list can use its space, and VISIBLE
     * brings it back.
     */
    public void setCancelButtonVisible(boolean visible)
    {
        if (visible)
        {
            tv_cancel.setVisibility(View.VISIBLE);
        } else
        {
            tv_cancel.setVisibility(View.GONE);
        }
    }
}
