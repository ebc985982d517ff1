/*
 * Lists the user's SignHistoryInfo records fetched from the server, keeping only those with a
 * non-empty getQytdbh and sorting them newest first by getQysj. Tapping a row fetches that record
 * in full by getLsh and opens SignApplyHistoryDetailActivity for a result. When that screen
 * returns RESULT_OK, the operation string it sends back overwrites the tapped record's getQyzt, so
 * the row updates without a reload. The adapter, the loaders and onActivityResult all share the
 * datas field and selectPosition. The list also reloads on resume when the static isAlreadyPaid
 * flag is set.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignHistoryInfo;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.Call;

public class SignApplyhistoryActivity extends BaseCompatActivity {
    /**
     * onActivityResult acts only on results that carry this request code, which
     * openSignRecordDetail passes to startForResult.
     */
    private static final int REQUEST_CODE = 0x00;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lv_signhistory)
    ListView lvSignhistory;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.activity_sign_applyhistory)
    LinearLayout activitySignApplyhistory;
    private SignHistoryInfoAdapter applyHistoryAdapter;
    /**
     * The single list on screen; the adapter reads this field on every getCount and getView call,
     * and filterData refills it.
     */
    private ArrayList<SignHistoryInfo> datas = new ArrayList<>();
    /**
     * Index of the last tapped row, read back in onActivityResult to find the record the detail
     * screen acted on. It must still point at that record when the result arrives.
     */
    private int selectPosition = 0;
    /**
     * Static, so every instance shares it; onResume reloads the list when it is true and then
     * resets it to false.
     */
    public static boolean isAlreadyPaid=false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SignApplyhistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_applyhistory);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.sign_history);
        lvSignhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved now because the detail screen starts only later, from the
                // fetch callback.
                selectPosition = position;
                openSignRecordDetail(datas.get(position).getLsh());


            }
        });
        applyHistoryAdapter=new SignHistoryInfoAdapter(this,datas);
        lvSignhistory.setAdapter(applyHistoryAdapter);
        loadUserApplications();
    }

    private void loadUserApplications() {
        showProgressDialog("处理中", null, null);
        RequestEntity<HashMap> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNED_GETALLSIGNLIST.getUrl();
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<SignHistoryInfo>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<SignHistoryInfo>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // On success the field is refilled with filtered, sorted records, and then either
                // the list or the empty message is shown.
                if (response.isOK()) {


                    filterData(response.getRstData());
                    SortDataOrderByDateDesc(datas);


                    if (datas == null || datas.size() == 0) {
                        lvSignhistory.setVisibility(View.INVISIBLE);
                        emptyView.setText(R.string.empty_sign_apply_history);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        applyHistoryAdapter.notifyDataSetChanged();
                    } else {
                        lvSignhistory.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.INVISIBLE);
                        applyHistoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    // This local list is the response's data, not the field. On failure the list
                    // stays as it was, unless the response also has no data, in which case the
                    // empty message replaces it.
                    ArrayList<SignHistoryInfo> datas = response.getRstData();
                    if(datas==null||datas.size()==0) {
                        lvSignhistory.setVisibility(View.INVISIBLE);
                        emptyView.setText(R.string.empty_sign_apply_history);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * The field is cleared first, so null or empty input leaves an empty list. Records whose
     * getQytdbh is null or empty are skipped; for example, five records with two such entries
     * leave three.
     */
    private void filterData(ArrayList<SignHistoryInfo> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (SignHistoryInfo vo : datas) {
            if (TextUtils.isEmpty(vo.getQytdbh())) {
                continue;
            } else {
                this.datas.add(vo);
            }
        }
    }

    /**
     * Sorts in place, newest first, by getQysj parsed as "yyyy-MM-dd HH:mm:ss". Equal dates keep
     * their order; a date that fails to parse counts as the earliest, so its record goes last.
     */
    private void SortDataOrderByDateDesc(ArrayList<SignHistoryInfo> datas){
        Collections.sort(datas, new Comparator<SignHistoryInfo>(){
            public int compare(SignHistoryInfo first, SignHistoryInfo second) {
                long firstTime = Long.MIN_VALUE, secondTime = Long.MIN_VALUE;
                try {
                    firstTime = DateUtil.stringToDate(first.getQysj(), "yyyy-MM-dd HH:mm:ss").getTime();
                } catch (Exception e){

                }
                try {
                    secondTime = DateUtil.stringToDate(second.getQysj(), "yyyy-MM-dd HH:mm:ss").getTime();
                } catch (Exception e){

                }
                // The arguments are reversed for descending order: first at 10:00 and second at
                // 12:00 gives a positive result, so second sorts ahead.
                return Long.compare(secondTime, firstTime);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String operation = data.getStringExtra(SignApplyHistoryDetailActivity.EXTRA_KEY_OPERATION);
                        // The returned operation, "撤销" after a withdrawal, becomes the record's
                        // getQyzt, and getView then shows it in red; a null data intent is
                        // ignored.
                        SignHistoryInfo vo = datas.get(selectPosition);
                        vo.setQyzt(operation);
                        datas.set(selectPosition, vo);
                        applyHistoryAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isAlreadyPaid) {
            loadUserApplications();
            isAlreadyPaid=false;
        }
    }

    private class SignHistoryInfoAdapter extends BaseAdapter {
        Context mContext;
        public SignHistoryInfoAdapter(Context context, ArrayList<SignHistoryInfo> datas) {
            mContext = context;
            // The constructor is passed the activity's own datas list, so this assignment keeps
            // that same list and the adapter and activity share it.
            SignApplyhistoryActivity.this.datas = datas;
        }

        @Override
        public int getCount() {
            return SignApplyhistoryActivity.this.datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_agree_history_item, null);
                holder = new ViewHolder();
                holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvGroupAddress = (TextView) convertView.findViewById(R.id.tv_group_address);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SignHistoryInfo vo = SignApplyhistoryActivity.this.datas.get(position);
            holder.tvGroupName.setText(vo.getQytdmc());
            holder.tvDate.setText(vo.getQysj());
            String state = vo.getQyzt();
            holder.tvState.setText(state);
            // State colours: "请求", "撤销", "拒绝", "执行" and "请求终止" are red, "接受" is green, and any
            // other text, such as "申请", is gray.
            if (state.equals("请求") || state.equals("撤销") || state.equals("拒绝") || state.equals("执行") || state.equals("请求终止")) {
                holder.tvState.setTextColor(getResources().getColor(R.color.red_item));
            } else if (state.equals("接受")) {
                holder.tvState.setTextColor(getResources().getColor(R.color.green_item));
            } else {
                holder.tvState.setTextColor(getResources().getColor(R.color.gray_item));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tvGroupName;
            TextView tvDate;
            TextView tvGroupAddress;
            TextView tvState;
        }
    }
    /**
     * Fetches the full record by replacing "{lsh}" in the URL template. The detail screen opens
     * only when the response is OK and carries data. An OK response without data just closes the
     * progress dialog, and a failed response toasts getErrorMsg.
     */
    private void openSignRecordDetail(String lsh) {
        showProgressDialog("处理中", null, null);
        RequestEntity<HashMap> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNINFOBYLSH.getUrl().replace("{lsh}",lsh);
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader());
        RequestCall requestCall = getBuilder.build();
        requestCall.execute(new JsonCallBack<ResponseEntity<SignHistoryInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<SignHistoryInfo> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (response.getRstData()!=null) {
                        SignApplyHistoryDetailActivity.startForResult(SignApplyhistoryActivity.this, response.getRstData(), REQUEST_CODE);
                    }
                } else {
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }
        });
    }
}
