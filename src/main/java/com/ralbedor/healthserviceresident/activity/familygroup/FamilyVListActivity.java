/*
 * Lists the current user's family members fetched from the server, showing a hint text when the
 * list is empty. onCreate builds an adapter over the shared members list and shows the empty state
 * at once. It then starts loadMembers, whose reply goes through setMembers, the one place that
 * replaces the list and toggles the list and hint. In select mode a tap returns the tapped member
 * as the "data" extra with RESULT_OK; otherwise taps are ignored.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 家庭组成员列表（从服务器取当前用户的家庭成员）。选择模式下点一位成员即把它（extra "data"，
 * {@link FamilyVBean}）作为结果返回。
 */
public class FamilyVListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Extra key read once in onCreate to set selectMode.
     */
    private static final String EXTRA_SELECT = "select";

    /**
     * The adapter is built on this same list object, so setMembers refills it in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private final List<FamilyVBean> members = new ArrayList<>();
    /**
     * Fixed for the life of the screen; it decides both the title and whether taps return a
     * result.
     */
    private boolean selectMode;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private CommonAdapter<FamilyVBean> adapter;

    /**
     * @param selectMode  是否为选择成员（选中后返回 RESULT_OK）
     * @param requestCode 请求码
     */
    public static void startForResult(Activity activity, boolean selectMode, int requestCode) {
        Intent intent = new Intent(activity, FamilyVListActivity.class);
        intent.putExtra(EXTRA_SELECT, selectMode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_v_list);
        setToolBar(R.id.toolbar, true);
        selectMode = getIntent().getBooleanExtra(EXTRA_SELECT, false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(selectMode ? "选择家庭成员" : "家庭组");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_family);
        tvEmpty = (TextView) findViewById(R.id.tv_family_empty);
        tvEmpty.setText("暂无家庭成员");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // simple_list_item_2 has two text rows: text1 gets the member name and text2 the card
        // number passed through IdcardUtils.makeIDCard.
        adapter = new CommonAdapter<FamilyVBean>(this, android.R.layout.simple_list_item_2, members) {
            @Override
            protected void convert(ViewHolder holder, FamilyVBean bean, int position) {
                holder.setText(android.R.id.text1, bean.getMEMBERNAME());
                holder.setText(android.R.id.text2, IdcardUtils.makeIDCard(bean.getCARDNO()));
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Called with an empty list so the list is hidden and the hint shows until the server
        // reply arrives.
        setMembers(new ArrayList<FamilyVBean>());
        loadMembers();
    }

    /**
     * A GET that sends only the request entity's headers; each callback dismisses the progress
     * dialog first.
     */
    private void loadMembers() {
        showProgressDialog("加载中", null, null);
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LISTFAMILYMEMBERS.getUrl())
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<List<FamilyVBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<FamilyVBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Three outcomes: OK with data replaces the list; OK with null data
                        // changes nothing, so the empty hint stays; not OK shows the server's
                        // error message.
                        if (response.isOK() && response.getRstData() != null) {
                            setMembers(response.getRstData());
                        } else if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 显示成员列表，空时显示提示
     */
    public void setMembers(List<FamilyVBean> list) {
        members.clear();
        members.addAll(list);
        adapter.notifyDataSetChanged();
        // With 0 members the list is GONE and the hint VISIBLE; with 3 members it is the other way
        // round.
        recyclerView.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (!selectMode) {
            return;
        }
        Intent data = new Intent();
        // The position indexes members directly because the adapter shows this same list; putExtra
        // needs FamilyVBean to be Serializable or Parcelable.
        data.putExtra("data", members.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed, so nothing happens on them here.
        return false;
    }
}
