/*
 * Lets the user pick the organisation that issues a health card and returns the choice to the
 * calling activity. A one-shot location fix is requested in onCreate, and only a fix with non-zero
 * coordinates triggers the server request, which carries longitude and latitude in the URL. The
 * response fills both the displayed list and an unfiltered copy. Typing in the search box filters
 * the copy into the displayed list, and cancelling or clearing the text restores it. Tapping a row
 * returns that organisation under EXTRA_KEY_CHOOSE_ORG_BEAN with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.HealthCardOrgsBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChooseOrgActivity extends BaseCompatActivity implements SearchEditText.OnSearchClickListener {
    public static final String EXTRA_KEY_CHOOSE_ORG = "extra_key_choose_org";
    /**
     * Result extra key under which the tapped organisation is returned; callers read it in their
     * onActivityResult.
     */
    public static final String EXTRA_KEY_CHOOSE_ORG_BEAN = "extra_key_choose_org_bean";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_searchText)
    SearchEditText etSearchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Backing list handed to the adapter; it is always cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<HealthCardOrgsBean.OrgsBean> orgList = new ArrayList<>();
    /**
     * Unfiltered copy of the last server result; every search and every restore starts from it.
     */
    private List<HealthCardOrgsBean.OrgsBean> orgTmpList = new ArrayList<>();
    private CommonAdapter adapter;

    /**
     * Scratch list for one search pass, emptied at the start of each searchProcess.
     */
    private List<HealthCardOrgsBean.OrgsBean> list_searchDatas = new ArrayList<>();



    /**
     * The reCode given here comes back in the caller's onActivityResult together with the chosen
     * organisation.
     */
    public static void startForResult(Activity activity, int reCode) {
        Intent intent = new Intent(activity, ChooseOrgActivity.class);

        activity.startActivityForResult(intent, reCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_org);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("领卡机构");
        // Only the location callback starts the organisation request, so with no usable fix the
        // list stays empty.
        initLocation();
        startLocation();
        initAdapter();


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ends the search: it shows the full list again, hides the keyboard and
                // resets the search box.
                mRecyclerView.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                list_searchDatas.clear();
                orgList.clear();
                orgList.addAll(orgTmpList);
                adapter.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(etSearchText, ChooseOrgActivity.this);
                etSearchText.setDefault();
            }
        });
    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void beforeTextChanged(String text) {

    }

    @Override
    public void onTextChanged(String text) {
        // Whitespace-only text reaches searchProcess as "", and an empty prefix matches every name
        // in the pinyin branch, so all organisations stay listed.
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(text.trim());
        } else {
            orgList.clear();
            orgList.addAll(orgTmpList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void viewClick() {
        // Touching the search box reveals the cancel button even before any text is typed.
        tvCancel.setVisibility(View.VISIBLE);
    }
    private void initAdapter() {
        etSearchText.setOnSearchClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //RecycleView item的分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
        // Each row shows only the organisation name taken from orgList at that position.
        adapter =new CommonAdapter<HealthCardOrgsBean.OrgsBean>(
                this,R.layout.listitem_choose_card,orgList) {
            @Override
            protected void convert(ViewHolder holder, HealthCardOrgsBean.OrgsBean orgsBean, int position) {

                holder.setText(R.id.tv_card, orgsBean.getOrgName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // position indexes orgList, which holds the filtered rows on screen, so the
                // returned bean is the one the user tapped.
                intent.putExtra(EXTRA_KEY_CHOOSE_ORG_BEAN, orgList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });

        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 查询领卡机构列表
     */
    private void listHealthCardOrgs() {
        showProgressDialog("加载中", null, null);
        RequestEntity<Void> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        // Fills the {longitude} and {latitude} placeholders of the endpoint URL with the
        // coordinates from the location fix.
        String url = Contants.APIURL.GET_LISTHEALTHCARDORGS.getUrl()
                .replace("{longitude}", longitude + "").replace("{latitude}", latitude + "");
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url).headers(requestEntity.getHeader());

        getBuilder.build().execute(new JsonCallBack<ResponseEntity<HealthCardOrgsBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // The progress dialog is dismissed on both the error path and the response path.
                dismissProgressDialog();
                ToastUtil.showShortToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<HealthCardOrgsBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {

                    // Success needs a nearest organisation; when one is present, the full orgs
                    // list replaces both the displayed list and the unfiltered copy.
                    if (response.getRstData().getNearestOrg() != null) {
                        orgList.clear();
                        orgList.addAll(response.getRstData().getOrgs());
                        orgTmpList.clear();
                        orgTmpList.addAll(orgList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast("获取绑定机构失败。");
                    }


                } else {
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }
        });
    }










    private void searchProcess(String string) {
        list_searchDatas.clear();
        // Chooses the matching mode by byte length: with a multibyte default charset such as
        // UTF-8, input like "ab" is 2 bytes for 2 chars and takes the prefix branch, while one
        // Chinese character is 3 bytes for 1 char and takes the substring branch.
        if (string.getBytes().length != string.length()) {
            for (HealthCardOrgsBean.OrgsBean org : orgTmpList) {
                if (org.getOrgName().contains(string)) {
                    list_searchDatas.add(org);
                }
            }
        } else {
            // A name matches when its name, its initials, or its spaceless lower-case pinyin
            // starts with the input, ignoring case; each organisation is added at most once.
            CharacterParser characterParser = CharacterParser.getInstance();
            for (HealthCardOrgsBean.OrgsBean org : orgTmpList) {
                // 汉字转换成拼音
                String sortString = characterParser.getSelling(org.getOrgName());
                String simple = characterParser.getAllAlpha(sortString);
                String pinyin = sortString.replace(" ", "").toLowerCase();
                if (org.getOrgName().toLowerCase().startsWith(string.toLowerCase())) {
                    list_searchDatas.add(org);
                } else if (simple.toLowerCase().startsWith(string.toLowerCase())) {
                    list_searchDatas.add(org);
                } else if (pinyin.startsWith(string.toLowerCase())) {
                    list_searchDatas.add(org);
                }
            }
        }


        // Replaces the displayed rows with the matches in place; an empty match list leaves the
        // list blank.
        orgList.clear();
        orgList.addAll(list_searchDatas);
        adapter.notifyDataSetChanged();
    }




    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Stay 0.0 until a valid fix arrives; listHealthCardOrgs reads them when building the URL.
     */
    private double longitude = 0.0;// 经度
    private double latitude = 0.0;// 纬度

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                //解析定位结果
                if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
                    // 坐标无效，不处理
                } else {
                    tvNotice.setVisibility(View.GONE);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    listHealthCardOrgs();
                }
            } else {
                // With a null result only the notice text changes and the organisation list is
                // never loaded.
                tvNotice.setText("定位失败");
            }
        }
    };

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // The client must be created and configured before startLocation, which onCreate calls
        // right after this method.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        // Single-fix mode: the listener fires for one result, so the organisation request runs
        // once per screen.
        mOption.setOnceLocation(true); //设置为单次定位
        mOption.setOnceLocationLatest(true);
        return mOption;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and then destroys the location client; destroyLocation nulls it, and the null
        // checks in both helpers make repeat calls do nothing.
        stopLocation();// 停止定位
        destroyLocation();
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
