/*
 * Shows a searchable list of health-centre names in a popup and hands the tapped name to an
 * optional listener. The constructor keeps a full copy of the caller's list, wires up the view and
 * the search box, and binds an adapter over listOrg. Each search rebuilds list_searchDatas from
 * the full copy and refills listOrg with the result. The search-cancel control refills listOrg
 * from the full copy. The host is dimmed in showAtLocation and restored by the dismiss listener.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.widget.MaxHeightRecyclerView;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卫生院
 */
public class ChooseOrgWindow extends PopupWindow
{
    /**
     * Searchable list of health centres. listOrg is what the adapter shows and is rewritten by
     * searches. listTmpDatas keeps the full list for restoring.
     */
    private List<String> listOrg = new ArrayList<>();
    private CommonAdapter adapter;
    private Activity mContext;
    private View mMainView;
    private TextView tv_cancel;
    private MaxHeightRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;
    private SearchEditText et_searchText;
    private TextView tvSearchCancel;
    /**
     * This is a scratch list holding one search's matches. It is cleared at the start of each
     * search and on search cancel, then copied into listOrg.
     */
    private List<String> list_searchDatas = new ArrayList<>();
    private List<String> listTmpDatas = new ArrayList<>();

    public ChooseOrgWindow(Activity mContext, List<String> listOrg)
    {
        super(mContext);
        this.mContext = mContext;
        this.listOrg = listOrg;
        // The full copy is taken before any filtering. Search results and the search-cancel
        // restore are both built from it. Because listOrg is the caller's list, searching clears
        // and refills that list in place.
        listTmpDatas.addAll(listOrg);
        initView();
        initAdapter();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_choose_org, null);

        et_searchText = (SearchEditText) mMainView.findViewById(R.id.et_searchText);
        // The view with id tv_cancel is the search-cancel control. The window-level cancel,
        // tv_cancel2, is the one stored in the field tv_cancel.
        tvSearchCancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel2);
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
        // Dimming begins when the window is shown and is reversed by the dismiss listener.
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
                // This only closes the window and leaves any search filter in place. Restoring the
                // host's opacity is left to the dismiss listener.
                ChooseOrgWindow.this.dismiss();
            }
        });

        et_searchText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener()
        {
            @Override
            public void onSearchClick(View view)
            {
            }

            @Override
            public void onTextChanged(String s)
            {
                // An empty query runs no search, so deleting the text leaves the last filtered
                // list showing. Only the search-cancel control brings back the full list.
                if (!TextUtils.isEmpty(s))
                {
                    tvSearchCancel.setVisibility(View.VISIBLE); //显示取消按钮
                    // Leading and trailing spaces are trimmed before matching, so " ab " is
                    // searched as "ab".
                    searchProcess(s.trim());
                }
            }

            @Override
            public void afterTextChanged(String s)
            {

            }

            @Override
            public void beforeTextChanged(String s)
            {

            }

            @Override
            public void viewClick()
            {
                // Touching the search box shows the search-cancel control even before anything is
                // typed.
                tvSearchCancel.setVisibility(View.VISIBLE); //显示取消按钮
            }
        });

        tvSearchCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Refilling listOrg from listTmpDatas, not from list_searchDatas, is what brings
                // back every name. The adapter must be notified after the refill for the rows to
                // update.
                mRecyclerView.setVisibility(View.VISIBLE);
                tvSearchCancel.setVisibility(View.GONE);
                list_searchDatas.clear();
                listOrg.clear();
                listOrg.addAll(listTmpDatas);
                adapter.notifyDataSetChanged();

                SystemUtils.hideSoftInputFromWindow(et_searchText, mContext); //隐藏键盘
                et_searchText.setDefault();
            }
        });
    }

    private void initAdapter()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<String>(mContext, R.layout.listitem_choose_card, listOrg)
        {
            @Override
            protected void convert(ViewHolder holder, String s, int position)
            {
                // Rows reuse the card-list row layout and show the name in tv_card.
                holder.setText(R.id.tv_card, s);

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Tapping an item does not dismiss. The position refers to the currently filtered
                // listOrg, not the full list.
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(listOrg.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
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
        // Only exactly 1 clears FLAG_DIM_BEHIND, while the 0.5 from showAtLocation sets it. The
        // alpha is written back to the host window in both cases.
        if (bgAlpha == 1)
        {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        // The host is dimmed just before the window appears. Only this show method is overridden,
        // so showing the window with showAsDropDown does not dim the host, though dismissal still
        // restores it.
        backgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 创建一个item被点击时监听器
     */
    public interface OnItemClickListener
    {
        void onItemClick(String info);
    }

    /**
     * The listener is read at tap time, so it can be set after the window is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    /**
     * This affects only the window cancel, tv_cancel2, and not the search-cancel control.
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

    /**
     * 搜索栏根据条件筛选
     *
     * @param searchText 输入的搜索条件
     */
    private void searchProcess(String searchText)
    {
        // Matches always come from the full copy, so each search stands alone and both narrowing
        // and widening a query work.
        list_searchDatas.clear();
        // In UTF-8, the platform default, a query whose byte count differs from its character
        // count contains a multi-byte character. For example, "ab" is 2 bytes for 2 characters and
        // goes to the pinyin branch, while any CJK character takes 3 bytes and sends the whole
        // query to the substring branch.
        if (searchText.getBytes().length != searchText.length()) //按名称查询
        {
            for (String orgName : listTmpDatas)
            {
                // Name queries match anywhere in the name and are case-sensitive.
                if (orgName.contains(searchText))
                {
                    list_searchDatas.add(orgName);
                }
            }
        } else  //按拼音查询
        {
            // Single-byte queries are matched without regard to case, and only as prefixes.
            CharacterParser characterParser = CharacterParser.getInstance();
            for (String orgName : listTmpDatas)
            {
                String name = characterParser.getSelling(orgName); //获取拼音
                // The initials are taken from the pinyin before its spaces are stripped. The
                // pinyin is then flattened and lowercased for the full-pinyin test.
                String alpha = characterParser.getAllAlpha(name); //获取拼音首字母
                name = name.replace(" ", "");//去掉空格
                name = name.toLowerCase();

                // The else-if chain adds a name at most once even when several tests match, and
                // the plain-name test is checked first.
                if (orgName.toLowerCase().startsWith(searchText.toLowerCase())) //根据名称查询
                {
                    list_searchDatas.add(orgName);
                } else if (alpha.toLowerCase().startsWith(searchText.toLowerCase())) //根据名称拼音首拼查询
                {
                    list_searchDatas.add(orgName);
                } else if (name.startsWith(searchText.toLowerCase())) //根据名称拼音查询
                {
                    list_searchDatas.add(orgName);
                }
            }
        }

        // listOrg is refilled in place because the adapter holds this same list object. Assigning
        // a new list would not update the display.
        listOrg.clear();
        listOrg.addAll(list_searchDatas);
        adapter.notifyDataSetChanged();
    }
}
