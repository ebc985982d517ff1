package com.ralbedor.healthserviceresident.activity.familygroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭组成员列表。选择模式下点一位成员即把它（extra "data"，{@link FamilyVBean}）作为结果返回。
 * 服务器还没有列出家庭成员的接口，列表暂为空，显示 "暂无家庭成员"。
 */
public class FamilyVListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    private static final String EXTRA_SELECT = "select";

    private final List<FamilyVBean> members = new ArrayList<>();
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
        adapter = new CommonAdapter<FamilyVBean>(this, android.R.layout.simple_list_item_2, members) {
            @Override
            protected void convert(ViewHolder holder, FamilyVBean bean, int position) {
                holder.setText(android.R.id.text1, bean.getMEMBERNAME());
                holder.setText(android.R.id.text2, IdcardUtils.makeIDCard(bean.getCARDNO()));
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setMembers(new ArrayList<FamilyVBean>());
    }

    /**
     * 显示成员列表，空时显示提示
     */
    public void setMembers(List<FamilyVBean> list) {
        members.clear();
        members.addAll(list);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (!selectMode) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", members.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
