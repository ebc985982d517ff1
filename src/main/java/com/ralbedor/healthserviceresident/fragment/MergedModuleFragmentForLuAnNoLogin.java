/*
 * Builds a home-screen fragment for users who are not logged in: a paged grid of fixed module
 * icons with page dots, an ad banner, three statistic text fields and four discount image tiles.
 * onCreateView inflates and binds the layout once and caches the root, but reruns the whole setup
 * on every call. Setup sizes views from the screen width, fills the module list and its page
 * count, then attaches the grid adapter and dots. It then fires network requests whose callbacks
 * fill the statistics, the discount tiles and the banner. Module taps outside a small allow-list
 * go to a login step, and allowed ones open activities. onDestroy stops the banner thread and
 * cancels the ad request.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.HealthEducationActivity;
import com.ralbedor.healthserviceresident.activity.HealthNewsListActivity;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.WebViewForHaoDaiFuActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridLayoutManager;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridSnapHelper;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.UserUtil;
import com.ralbedor.healthserviceresident.vo.BannerBean;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;
import com.ralbedor.healthserviceresident.vo.LoadAppStatisticalDataBean;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.widget.ADBanner;
import com.ralbedor.healthserviceresident.widget.MoveRecyleView;
import com.ralbedor.healthserviceresident.widget.popwindow.CertficationDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the scroll listener of the scroll view in setBannerAndScrollView; its
 * onScrollChanged callback has an empty body.
 */
public class MergedModuleFragmentForLuAnNoLogin extends Fragment implements MyScrollView.OnScrollListener {
    private static final int REQUEST_CODE_SCAN = 0;
    public static final int CHANGE_ADDRESS = 0x102;

    private static final int ASK_DOCTOR = 1;

    /**
     * Holds the module grid; initModuleAdapter gives it a horizontal PagerGridLayoutManager, so
     * items are laid out page by page rather than in one long row.
     */
    @BindView(R.id.recyclerview)
    MoveRecyleView mRecyclerView;
    /**
     * Receives one dot view per module page from setOvalLayout; onPageSelect looks dots up by page
     * index, so its children must line up with the pages.
     */
    @BindView(R.id.module_points)
    LinearLayout modulePoints;

    /**
     * Starts hidden in setBannerAndScrollView and becomes visible only when the ad request returns
     * OK; its size is set from the screen width.
     */
    @BindView(R.id.banner_view)
    RelativeLayout bannerView;
    @BindView(R.id.ad_viewpager)
    ViewPager adViewpager;
    @BindView(R.id.ad_points)
    LinearLayout adPoints;

    @BindView(R.id.iv_shimingrenzheng)
    ImageView ivShimingrenzheng;
    /* 滑动相关*/
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.suspendView)
    View suspendView;

    @BindView(R.id.huimin_head)
    View layoutHuiminHead;
    @BindView(R.id.iv_huimin1)
    ImageView ivHuimin1;
    @BindView(R.id.iv_huimin2)
    ImageView ivHuimin2;
    @BindView(R.id.iv_huimin3)
    ImageView ivHuimin3;
    @BindView(R.id.iv_huimin4)
    ImageView ivHuimin4;
    /**
     * These three fields show the statistics from LoadAppStatisticalData, or "--" when the
     * response is not OK or carries no data.
     */
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.ll_blue_tooth_datas)
    LinearLayout llBlueToothDatas;
    @BindView(R.id.ll_healthDatas)
    LinearLayout llHealthDatas;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_blueToothDatas)
    TextView tvBlueToothDatas;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private String value_ExitNotice;


    /**
     * Together with ROW_COUNT this gives 8 slots per page, used both by the layout manager and by
     * the page count in initModuleData.
     */
    private static final int COLUMN_COUNT = 4; // 推荐的模块view的列数
    private static final int ROW_COUNT = 2; // 推荐的模块view的行数

    /**
     * Set in setScreenWidthAndHeightAdaptation and used only there to derive the banner and tile
     * sizes.
     */
    private int screenWidth;
    /***
     * 首页推荐模块
     */

    private CommonAdapter adapter;
    /**
     * The same list object is handed to the adapter and read by the click handler by position, so
     * initModuleData refills it in place instead of replacing it.
     */
    private List<ModuleData> moduleDataList = new ArrayList<ModuleData>();//推荐模块的数据
    /**
     * Index of the page whose dot is currently green, so onPageSelect can grey that dot before
     * highlighting the new one.
     */
    private int curPageIndex = 0; //模块列表当前页
    /**
     * Computed in initModuleData and read by setOvalLayout, which is why onCreateView calls
     * initModuleData before initModuleAdapter.
     */
    private int modulePageCount;

    /**
     * 广告
     */
    private ADBanner adBanner;
    /**
     * UUAC身份验证dialog
     */
    private CertficationDialog certficationDialog = null;
    private static String isNeedShowDialog = "";

    /**
     * 恢复默认密码
     */
    private NoticeDialog resetPasswordNoticeDialog = null;//恢复默认密码dialog

    private static List<DoctorTeam> list_contact = new ArrayList<>();

    /**
     * The ad request, built once in makeADRquest and reused on later calls; onDestroy cancels it.
     */
    private RequestCall requestCall;
    private static boolean isShowRestPswd = true;
    private Handler mHandler = new Handler();

    /**
     * Cached so a repeated onCreateView reuses the already inflated and bound view tree instead of
     * inflating again.
     */
    private View mFragmentView;//当前Fragment的根View

    /**
     * Replaced as a whole by each successful discount response; tile click listeners read it by
     * index at click time, so they see the current contents.
     */
    private List<ListCitizenDiscountBean> huiminDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and ButterKnife binding run only the first time; the setup calls below still
        // run every time.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_merged_module_luan, container, false);
            ButterKnife.bind(this, mFragmentView);
        }
        // Order matters: views must be bound before initView. Module data and page count must
        // exist before the adapter and dots. adBanner must be created before makeADRquest, whose
        // callback uses it.
        initView();
        setScreenWidthAndHeightAdaptation();
        initModuleData();
        initModuleAdapter();
        setBannerAndScrollView();
        LoadAppStatisticalData();
        // Only the ad and discount requests are guarded by an attached activity; the statistics
        // request checks the network through the application object instead.
        if (getActivity() != null) {
            makeADRquest();
            getListCitizenDiscount();
        }
        ivShimingrenzheng.setVisibility(View.GONE);//实名认证
        return mFragmentView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sets the discount header's title and left icon and wires its "more" link to the news list.
     * The edit icon opens HealthDataManageActivity with 0 only when
     * UserUtil.isUserInfoAndNetWorkOK returns true.
     */
    private void initView() {
        TextView tvHuiminTitle = (TextView) layoutHuiminHead.findViewById(R.id.item_title);
        tvHuiminTitle.setText(R.string.home_huimin_new);
        tvHuiminTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_huimin_new, 0, 0, 0);
        TextView tvHuiminMore = (TextView) layoutHuiminHead.findViewById(R.id.item_more);

        tvHuiminMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthNewsListActivity.start(getActivity());
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isUserInfoAndNetWorkOK()){
                    HealthDataManageActivity.startActivity(getActivity(), 0);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Pages the grid horizontally with ROW_COUNT rows and COLUMN_COUNT columns, and attaches a
     * snap helper that pairs with that layout manager.
     */
    private void initModuleAdapter() {

        //recyclerview使用的是分页的网格布局
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                ROW_COUNT, COLUMN_COUNT,
                PagerGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //snapHelper
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(mRecyclerView);

        // Each cell binds only the module's name and icon; no other ModuleData fields are shown.
        adapter = new CommonAdapter<ModuleData>(this.getActivity(), R.layout.listitem_module, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData moduleData, int position) {
                holder.setText(R.id.tv_module_name, moduleData.getName());
                holder.setImageResource(R.id.iv_module_image, moduleData.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped module is identified by its display name, which
                // processModuleAndViewsClick matches against its allow-list.
                processModuleAndViewsClick(moduleDataList.get(position).getName());
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Runs after the adapter is set and relies on modulePageCount already computed by
        // initModuleData.
        setOvalLayout();

        //设置页面滑动监听
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // With a single page setOvalLayout adds no dots, so this early return keeps
                // getChildAt from returning null below.
                if (modulePoints.getChildCount() <= 0) {
                    return;
                }
                ((ImageView) modulePoints.getChildAt(curPageIndex).findViewById(R.id.v_dot)).setImageResource(R.drawable.diangary);
                ((ImageView) modulePoints.getChildAt(pageIndex).findViewById(R.id.v_dot)).setImageResource(R.drawable.home_yuanjiao_green_new);
                curPageIndex = pageIndex;
            }
        });

    }

    /**
     * The banner stays hidden until ad data arrives; ADBanner drives the view pager and its dot
     * container.
     */
    private void setBannerAndScrollView() {
        bannerView.setVisibility(View.GONE);
        adBanner = new ADBanner(adViewpager, getActivity(), adPoints);
        scrollview.setOnScrollListener(this);
    }

    /**
     * Clears old dots first so repeated calls from onCreateView do not pile them up. Fewer than
     * two pages means no dots at all. Otherwise one dot is added per page and the first is
     * highlighted. Padding is given in pixels.
     */
    private void setOvalLayout() {
        /**
         * 模块下面的圆点
         */
        modulePoints.removeAllViews();
        if (modulePageCount < 2) {
            return;
        }

        for (int i = 0; i < modulePageCount; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dot, null);
            modulePoints.addView(view);
            view.setPadding(8, 8, 8, 8);
        }
        ((ImageView) modulePoints.getChildAt(0).findViewById(R.id.v_dot)).setImageResource(R.drawable.home_yuanjiao_green_new);
    }


    /**
     * All sizes come from the screen width scaled by fixed ratios of 750. For a 1080px screen the
     * banner height is 320*1080/750 = 460 in integer math.
     */
    private void setScreenWidthAndHeightAdaptation() {
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        //广告
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = 320 * lp.width / 750;
        bannerView.setLayoutParams(lp);

        //四张惠民图片
        double huiminHeight = screenWidth * 200 / 750;
        lp = ivHuimin1.getLayoutParams();
        lp.height = (int) (huiminHeight + 0.5);
        //宽=（总宽-1dp）/2
        lp.width = (int) (screenWidth - DensityUtil.getScreenDendity(getActivity()) * 1.0f) / 2;
        ivHuimin1.setLayoutParams(lp);
        ivHuimin2.setLayoutParams(lp);
        ivHuimin3.setLayoutParams(lp);
        ivHuimin4.setLayoutParams(lp);
    }

    /**
     * 功能按钮和Views点击跳转
     */
    private void processModuleAndViewsClick(final String name) {
        ArrayList<String> activePermissionsArray = new ArrayList<String>(Arrays.asList("医院信息", "健康百科"));
        if (!activePermissionsArray.contains(name)) {
            SystemUtils.uaacLoginNoFinish(getActivity());
            return;
        }
        //首页模块跳转
        if (name.contains("医院信息")) {
            startActivity(new Intent(getActivity(), HospitalListActivity.class));
        } else if (name.contains("健康百科")) {
            HealthEducationActivity.start(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载首页数据
     */
    private void LoadAppStatisticalData() {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity entity = new RequestEntity();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_LOADAPPSTATISTICAL.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<LoadAppStatisticalDataBean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall currentCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<LoadAppStatisticalDataBean> response, RequestCall currentCall) {
                        if (response.isOK()) {
                            LoadAppStatisticalDataBean datas = response.getRstData();
                            if (datas != null) {
                                // Each field shows the matching value from the response bean
                                // directly.
                                tvMyArchives1.setText(datas.getZYJZRC());
                                tvMyArchives2.setText(datas.getMJZJZRC());
                                tvMyArchives3.setText(datas.getJKKYKRC());
                            } else {
                                tvMyArchives1.setText("--");
                                tvMyArchives2.setText("--");
                                tvMyArchives3.setText("--");
                            }
                        } else {
                            tvMyArchives1.setText("--");
                            tvMyArchives2.setText("--");
                            tvMyArchives3.setText("--");
                        }
                    }
                });

    }

    /**
     * 获得惠民政策
     */
    private void getListCitizenDiscount() {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity entity = new RequestEntity();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_LISTCITIZENDISCOUNT.getUrl().replace("{num}", "4"))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListCitizenDiscountBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall currentCall) {

                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ListCitizenDiscountBean>> response, RequestCall currentCall) {
                        // Requires both an OK status and a non-null list. An empty list still
                        // clears the data, but setupHuiminImages then returns early and the tiles
                        // keep their previous images and listeners.
                        if (response.isOK() && response.getRstData() != null) {
                            huiminDataList.clear();
                            huiminDataList.addAll(response.getRstData());
                            setupHuiminImages();
                        }
                    }
                });
    }

    /**
     * Fills at most four tiles, stopping at the shorter of the data and the tiles: with 3 items
     * only the first three tiles are loaded and the fourth is left as it was. Each image uses
     * loading and error placeholders.
     */
    private void setupHuiminImages() {
        if (huiminDataList == null || huiminDataList.size() == 0) {
            return;
        }
        View[] ivArray = new View[]{ivHuimin1, ivHuimin2, ivHuimin3, ivHuimin4};
        for (int i = 0; i < huiminDataList.size() && i < ivArray.length; i++) {
            GlideUtil.load(R.drawable.health_teach_loading,
                    R.drawable.health_teach_error,
                    huiminDataList.get(i).getBannerImg(),
                    (ImageView) ivArray[i]);
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int index = i;
            ivArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web page with an empty first argument. The item's URL is passed in
                    // two positions, along with its description, title and banner image.
                    WebViewActivity.start(getActivity(), "",
                            huiminDataList.get(index).getURL(),
                            huiminDataList.get(index).getDescribe(),
                            huiminDataList.get(index).getURL(),
                            huiminDataList.get(index).getTitle(),
                            huiminDataList.get(index).getBannerImg());
                }
            });
        }

    }

    /**
     * 调用医院首页广告接口
     */
    private void makeADRquest() {
        // The count placeholder is set to 5. The URL and headers are used only the first time,
        // because later calls reuse the stored call object.
        String url = Contants.APIURL.GET_LISTACTIVITY.getUrl().replace("{num}", "5");
        RequestEntity entity = new RequestEntity();
        if (requestCall == null) {
            requestCall = OkHttpUtils.get().url(url).headers(entity.getHeader()).build();
        }
        // Calls cancel on the stored call before executing it again, so a previous run of the same
        // request is cancelled first.
        requestCall.cancel();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BannerBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall currentCall) {
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BannerBean>> response, RequestCall currentCall) {
                // Only an OK response makes the banner visible and passes the list to ADBanner;
                // errors leave it hidden.
                if (response.isOK()) {
                    bannerView.setVisibility(View.VISIBLE);
                    adBanner.createOrUpdateADDatas(response.getRstData());

                }
            }
        });
    }

    /**
     * 初始化图标模块数据
     */
    private void initModuleData() {
        /**
         * 首页recyclerview item
         */
        moduleDataList.clear();
        ModuleData data = new ModuleData();
        data.setName("预约挂号");
        data.setImageResourceId(R.drawable.home_yuyueguahao2);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("在线咨询");
        data.setImageResourceId(R.drawable.home_zaixianzixun);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("居民健康卡");
        data.setImageResourceId(R.drawable.home_juminjiankangka);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("健康档案");
        data.setImageResourceId(R.drawable.home_jiankangdangan2);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("健康管理");
        data.setImageResourceId(R.drawable.home_health_manage2);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("健康教育");
        data.setImageResourceId(R.drawable.home_jiankangjiaoyu2);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("家庭组");
        data.setImageResourceId(R.drawable.home_family2);
        moduleDataList.add(data);
        data = new ModuleData();
        data.setName("医院信息");
        data.setImageResourceId(R.drawable.hospital_info);
        moduleDataList.add(data);
        // With 8 modules, 8 < 8 is false and 8 % 8 == 0, so the count is 8/8 = 1; nine modules
        // would give 9/8 + 1 = 2 pages.
        if (moduleDataList.size() < COLUMN_COUNT * ROW_COUNT) {
            modulePageCount = 1;
        } else {
            if (moduleDataList.size() % (COLUMN_COUNT * ROW_COUNT) == 0) {
                modulePageCount = moduleDataList.size() / (COLUMN_COUNT * ROW_COUNT);
            } else {
                modulePageCount = moduleDataList.size() / (COLUMN_COUNT * ROW_COUNT) + 1;
            }
        }
    }


    /**
     * adBanner is created in onCreateView, which runs before onDestroy in the fragment lifecycle.
     * Cancelling requestCall here stops an ad response from arriving after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adBanner.stopThread();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * Required by MyScrollView.OnScrollListener; scroll positions are not used here.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * 获取线上链接
     */
    private void getHaodfUrl() {
        DialogMaker.showProgressDialog(getActivity(), "加载中");
        RequestEntity entity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_GETHAODFURL.getUrl().replace("{count}", "1"))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall currentCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showShortToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall currentCall) {
                        DialogMaker.dismissProgressDialog();
                        if (response.isOK()) {
                            Intent intent = new Intent(getActivity(), WebViewForHaoDaiFuActivity.class);
                            intent.putExtra("url", response.getRstData());
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }

}
