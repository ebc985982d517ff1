/*
 * Shows a caller's list of strings in a popup with a cancel control, and hands the tapped string
 * to an optional listener. The constructor inflates and configures the window, then binds a
 * RecyclerView adapter over the caller's list. The host activity is dimmed as soon as the window
 * is built, and the dismiss listener restores it. Tapping an item does not close the window.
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
import com.ralbedor.healthserviceresident.widget.MaxHeightRecyclerView;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardWindow extends PopupWindow
{
    /**
     * The constructor replaces this initial empty list with the caller's list, and row taps index
     * into it by position.
     */
    private List<String> listCard = new ArrayList<>();
    private CommonAdapter adapter;
    private Activity mContext;
    private View mMainView;
    private TextView tv_cancel;
    private MaxHeightRecyclerView mRecyclerView;
    /**
     * While this is null, taps on items are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ChooseCardWindow(Activity mContext, List<String> listCard)
    {
        super(mContext);
        this.mContext = mContext;
        this.listCard = listCard;
        // initView must run first, because initAdapter uses the RecyclerView that initView finds
        // in the inflated layout.
        initView();
        initAdapter();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_choose_card, null);

        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        mRecyclerView = (MaxHeightRecyclerView) mMainView.findViewById(R.id.recyclerview);
        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This dims the host window at construction. The dismiss listener below restores it, so
        // the cancel control and every other dismissal both undo the dim.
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
                // This only dismisses the window, and restoring the host's opacity is left to the
                // dismiss listener.
                ChooseCardWindow.this.dismiss();
            }
        });
    }

    private void initAdapter()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<String>(mContext, R.layout.listitem_choose_card, listCard)
        {
            @Override
            protected void convert(ViewHolder holder, String s, int position)
            {
                // Each row shows the string itself in tv_card.
                holder.setText(R.id.tv_card, s);

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // The adapter position indexes the caller's list directly. The listener therefore
                // gets the same string the row shows, as long as the list has not changed since
                // the adapter was last notified.
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(listCard.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Returning false leaves long presses unconsumed, so they have no separate action.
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
        // Only exactly 1 clears the dim flag, and any other value such as 0.5 sets it. The alpha
        // is written back to the host window in both cases.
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
        void onItemClick(String info);
    }

    /**
     * The listener may be set after construction, because the item handler reads this field when a
     * tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    /**
     * GONE removes the cancel control from the layout, so it leaves no blank gap.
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
