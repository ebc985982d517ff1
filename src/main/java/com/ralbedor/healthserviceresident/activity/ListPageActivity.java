/*
 * Base activity for simple two-line lists. onCreate builds the toolbar and a RecyclerView whose
 * adapter shares items, and subclasses supply the title, the two texts and the tap action. A
 * subclass loads data after super.onCreate, through load or by calling showItems directly.
 * ItemsCallBack passes a successful response's list to showItems. A failure or a non-OK response
 * shows a toast and an empty list.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 标题栏加一个两行文字的列表，列表空时显示提示；首页几个列表页（惠民信息、健康教育、医院信息、测评、家医团队）共用
 */
public abstract class ListPageActivity<T> extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Shared with the adapter, so it is only cleared and refilled, never replaced.
     */
    protected final List<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private CommonAdapter<T> adapter;

    /** 页面标题 */
    protected abstract String title();

    /** 一行的第一行文字 */
    protected abstract String text1(T item);

    /** 一行的第二行文字 */
    protected abstract String text2(T item);

    /** 点了一行 */
    protected abstract void onPick(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title());
        tvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the platform layout simple_list_item_2, whose two text views have the ids text1 and
        // text2.
        adapter = new CommonAdapter<T>(this, android.R.layout.simple_list_item_2, items) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                holder.setText(android.R.id.text1, text1(item));
                holder.setText(android.R.id.text2, text2(item));
            }
        };
        // The activity itself handles taps and forwards them to onPick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示列表；null 或空时显示 "暂无数据"
     */
    protected void showItems(List<T> list) {
        // Requires onCreate to have run, since it uses the adapter and views created there.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The text is set on every call, because the layout's default text is not relied on.
        tvEmpty.setText("暂无数据");
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Exactly one of the list and the empty hint is visible after each call.
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * GET 一个返回列表的接口，结果交给 {@link #showItems}；失败时提示。
     * callBack 须写成匿名子类（带 {}），以便按其泛型解析返回。
     */
    protected void load(String url, ItemsCallBack<? extends ResponseEntity<List<T>>> callBack) {
        // Headers come from a new RequestEntity, which includes the appVersion set in
        // MyApplication. The response is handled entirely by the callback.
        OkHttpUtils.get().url(url).headers(new RequestEntity<Object>().getHeader()).build().execute(callBack);
    }

    /** 把返回的列表显示出来的回调 */
    protected class ItemsCallBack<E extends ResponseEntity<List<T>>> extends JsonCallBack<E> {
        @Override
        public void onError(Call call, Exception e, RequestCall requestCall) {
            ToastUtil.showShortToast("网络异常，请稍后尝试");
            // After a network error the list is cleared and "暂无数据" is shown.
            showItems(null);
        }

        @Override
        public void onResponse(E response, RequestCall requestCall) {
            // A non-OK response shows the server's error message. It also shows an empty list, as
            // does an OK response whose rstData is null.
            if (!response.isOK()) {
                ToastUtil.showShortToast(response.getErrorMsg());
            }
            showItems(response.isOK() ? response.getRstData() : null);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes items, the same list the adapter shows.
        onPick(items.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
