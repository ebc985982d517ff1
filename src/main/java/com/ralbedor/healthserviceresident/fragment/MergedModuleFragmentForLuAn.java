/*
 * Builds a home screen that shows an ad banner, a paged 4-by-2 grid of feature icons, four
 * promotion images, three statistics counters and a live Bluetooth vitals strip, and routes taps
 * on them to other screens. onCreateView wires the views, builds the icon list and starts the
 * network loads; loadAppConfig later rebuilds the icon list, because the optional registration
 * icon depends on a server flag. The fragment registers itself with LoginManager,
 * BluetoothDataManage and MyContactManager, which call it back with user info, device data and
 * contacts, and onDestroy removes all three registrations. Once user info exists, showDialogs
 * picks which one-time prompt to show: real-name certification or setting a login password.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cim.smart.library.CIMSmartManager;
import com.cim.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.cim.smart.library.info.CIMDevice;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BluetoothDeviceListActivity;
import com.ralbedor.healthserviceresident.activity.CertificationActivity;
import com.ralbedor.healthserviceresident.activity.ConstitutionTestActivity;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.DoctorsGroupListForShowActivity;
import com.ralbedor.healthserviceresident.activity.HealthEducationActivity;
import com.ralbedor.healthserviceresident.activity.HealthNewsListActivity;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.healthserviceresident.activity.IDCardOneCodeActivity;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.ResetPswdActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.WebViewForHaoDaiFuActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.DoctorsGroupListOneStreetActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SmartBraceletListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridLayoutManager;
import com.ralbedor.healthserviceresident.recyclerviewpagerlayout.PagerGridSnapHelper;
import com.ralbedor.healthserviceresident.utils.AesUtil;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.utils.QRCodeHandle;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.UserUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.BannerBean;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.GetAPPConfigBean;
import com.ralbedor.healthserviceresident.vo.GetEvaluationConfigBean;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;
import com.ralbedor.healthserviceresident.vo.LoadAppStatisticalDataBean;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;
import com.ralbedor.healthserviceresident.widget.ADBanner;
import com.ralbedor.healthserviceresident.widget.MoveRecyleView;
import com.ralbedor.healthserviceresident.widget.popwindow.CertficationDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;
import com.ralbedor.luan.healthserviceresident.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Implements four callback interfaces, so the user-info, Bluetooth and contacts managers can push
 * results into this fragment once it has registered itself with them.
 */
public class MergedModuleFragmentForLuAn extends Fragment implements LoginManager.UserInfoCallback, MyScrollView.OnScrollListener, BluetoothDataManage.IHbUpdateDataCallback, MyContactManager.ContactsCallback {
    public static final int CHANGE_ADDRESS = 0x0102;
    /**
     * Together with ROW_COUNT this gives 8 icons per page, the same 8 that initModuleData uses to
     * work out the page count.
     */
    private static final int COLUMN_COUNT = 4;//列总数
    private static final int ROW_COUNT = 2;//行总数
    /**
     * Static, so it outlives fragment instances: it holds the IM guid of the user the
     * certification prompt was last shown for, and that user is not prompted again.
     */
    private static String certificationDialogShownFor = "";// 判断是否需要实名认证弹窗
    /**
     * Static and shared by all instances; processDoctorTeams replaces its contents whenever the
     * contacts manager reports back.
     */
    private static List<DoctorTeam> list_contact = new ArrayList<>();
    /**
     * Request codes that onActivityResult tells apart; the scan result code and ASK_DOCTOR must
     * stay different.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Static flag that showResetPasswordDialog clears after its first showing, so later calls in
     * the same process return early.
     */
    private static boolean isShowRestPswd = true;
    private static final int ASK_DOCTOR = 1;
    /**
     * 放置图标模块名字数据集
     */
    private List<ModuleData> moduleDataList = new ArrayList<ModuleData>();

    /**
     * 惠民项数据集
     */
    private List<ListCitizenDiscountBean> huiminDataList = new ArrayList<>();

    /**
     * The banner pager and its dot row are handed to ADBanner in setBannerAndScrollView.
     */
    @BindView(R.id.ad_viewpager) ViewPager adViewpager;
    @BindView(R.id.ad_points) LinearLayout adPoints;

    @BindView(R.id.scrollview) MyScrollView scrollview;

    /**
     * Holds the icon grid; its pages are laid out by PagerGridLayoutManager and snapped by
     * PagerGridSnapHelper.
     */
    @BindView(R.id.recyclerview) MoveRecyleView mRecyclerView;

    @BindView(R.id.module_points) LinearLayout modulePoints;//放图标模块的点的容器

    @BindView(R.id.banner_view) RelativeLayout bannerView; //广告+图标view


    @BindView(R.id.iv_huimin1)ImageView ivHuimin1;
    @BindView(R.id.iv_huimin2)ImageView ivHuimin2;
    @BindView(R.id.iv_huimin3)ImageView ivHuimin3;
    @BindView(R.id.iv_huimin4)ImageView ivHuimin4;

    @BindView(R.id.huimin_head) View layoutHuiminHead;
    @BindView(R.id.tv_my_archives1)TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)TextView tvMyArchives3;

    @BindView(R.id.iv_shimingrenzheng)ImageView ivShimingrenzheng;

    @BindView(R.id.tv_blueToothDatas)TextView tvBlueToothDatas;
    /**
     * Vitals strip: setConventionalData shows and fills it, and a disconnect, the close dialog or
     * a disabled exit-notice setting hides it.
     */
    @BindView(R.id.ll_blue_tooth_datas)LinearLayout llBlueToothDatas;
    @BindView(R.id.ll_healthDatas)LinearLayout llHealthDatas;

    @BindView(R.id.iv_edit) ImageView ivEdit;

    @BindView(R.id.iv_close)ImageView ivClose;


    @BindView(R.id.suspendView) View suspendView;//悬浮view;

    /**
     * The inflated root is kept, so a later onCreateView call reuses the same view tree and
     * binding instead of inflating again.
     */
    private View mFragmentView;
    private CommonAdapter adapter;

    private ADBanner adBanner;

    /**
     * The banner request is built once and reused by makeADRquest; onDestroy cancels it.
     */
    private RequestCall requestCall;

    /**
     * Created on the fragment's thread, which in onCreateView is the main thread, so the delayed
     * Bluetooth runnables can touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Both dialog fields are read by showDialogs, which dismisses whichever is showing when a new
     * privacy policy is pending.
     */
    private CertficationDialog certficationDialog = null;
    private NoticeDialog resetPasswordNoticeDialog = null;

    private BluetoothDataManage bluetoothDataManage;

    /**
     * modulePageCount is set by initModuleData and read by setOvalLayout; curPageIndex is the page
     * whose dot is currently highlighted.
     */
    private int modulePageCount, curPageIndex = 0;

    private int screenWidth;

    private boolean isSuspendViewShow = false;

    /**
     * Read from the session when the fragment is constructed and re-read in resUserInfo and
     * processModuleAndViewsClick, because the session may have no user yet at construction.
     */
    private UserInfo userInfo = UserSession.getInstance().getUserInfo();

    /**
     * 蓝牙断开提示通知
     */
    private String value_ExitNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and ButterKnife binding happen only the first time; every later step below
        // runs on each call.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_merged_module_luan, container, false);
            ButterKnife.bind(this, mFragmentView);
        }

        // Passes this fragment as the callback, so resUserInfo runs when the user info is ready.
        LoginManager.getInstance().makeUserInfo(this);
        initView();
        setScreenWidthAndHeightAdaptation();
        // The module list must be filled before initModuleAdapter, which hands this same list
        // instance to the adapter and counts pages for the dots.
        initModuleData();
        initModuleAdapter();
        // The config response rebuilds the module list and calls adapter and setOvalLayout, so
        // this has to come after initModuleAdapter has created them.
        loadAppConfig();
        // Creates the ADBanner before makeADRquest runs, so the banner response always finds an
        // adBanner to update.
        setBannerAndScrollView();

        // BluetoothDataManage is a singleton; registering here routes connection-state and
        // live-data callbacks to this fragment.
        bluetoothDataManage = BluetoothDataManage.getInstance();
        bluetoothDataManage.addIHbUpdateDataCallback(this);
        MyContactManager.getInstance().addContactsCallback(this);

        ivShimingrenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CertificationActivity.class));
            }
        });

        // Network loads and the prompt depend on a host activity; without one, only the view is
        // returned.
        if (getActivity() != null) {
            makeADRquest();
            getListCitizenDiscount();
            if (userInfo != null) {
                try {
                    // The prompts are shown 500 ms later through the scroll view's message queue,
                    // not from inside onCreateView.
                    scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogs(userInfo);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void resUserInfo(int retCode, UserInfo info, String msg) {
        // Ignores the callback arguments and re-reads the user from UserSession, which
        // LoginManager is expected to have filled by now.
        userInfo = UserSession.getInstance().getUserInfo();
        // Contacts load asynchronously; the result comes back through contactsDataBack.
        MyContactManager.getInstance().loadRemoteContacts();
        if (userInfo != null) {
            // Refreshes the certification badge and rebuilds the module list now that the user is
            // known.
            switchFunction();
            initModuleData();
            if (userInfo != null) {
                try {
                    scrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogs(userInfo);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 实名认证提示框显示
     */
    private void showCertficationDialog() {
        // Returns early when the prompt was already shown for this user's IM guid.
        if (certificationDialogShownFor.equals(UserSession.getInstance().getUserInfo().getIm_guid())) {
            return;
        }

        try {
            // The certification prompt is only for users who already have a password;
            // showResetPasswordDialog handles the other case.
            if (!Contants.TINYDB_HASPASSWORD) {
                return;
            }

            certficationDialog = new CertficationDialog(getActivity());
            certficationDialog.showAtLocation(bannerView, Gravity.CENTER, 0, 0);
            // Recorded only after showAtLocation returns; if an exception is thrown first, the
            // user stays eligible for the prompt.
            certificationDialogShownFor = UserSession.getInstance().getUserInfo().getIm_guid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示重置密码弹窗
     */
    private void showResetPasswordDialog() {
        // Runs only when no login password is set, the opposite of the condition the certification
        // prompt needs, so showDialogs shows at most one of the two.
        if (Contants.TINYDB_HASPASSWORD == false) {
            if (!isShowRestPswd) {
                return;
            }
            // The dialog is created once per fragment and reused; its text and listeners are reset
            // on every call.
            if (resetPasswordNoticeDialog == null) {
                resetPasswordNoticeDialog = new NoticeDialog(getActivity());
            }
            resetPasswordNoticeDialog.setLinearLayoutInputVisible(false);
            resetPasswordNoticeDialog.setNoticeContent("您尚未设置登录密码，去设置登录密码吗？");
            resetPasswordNoticeDialog.setCancelButtonText("取消");
            resetPasswordNoticeDialog.setSubmitButtonText("确定");

            resetPasswordNoticeDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetPswdActivity.startActivity(getActivity());
                    resetPasswordNoticeDialog.dismiss();
                }
            });

            resetPasswordNoticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPasswordNoticeDialog.dismiss();
                }
            });
            // Guards against stacking a second showing; the background is dimmed to 0.5 alpha only
            // when the dialog actually opens.
            if (!resetPasswordNoticeDialog.isShowing()) {
                resetPasswordNoticeDialog.backgroundAlpha(0.5f);
                resetPasswordNoticeDialog.showAtLocation(bannerView, Gravity.CENTER, 0, 0);
                // Cleared only when the dialog is really shown, so a call that skips showing keeps
                // the prompt pending.
                isShowRestPswd = false;
            }
        }
    }


    private void initView() {
        // The promotion header is an included layout, so its title and "more" views are looked up
        // inside it rather than bound by ButterKnife.
        TextView tvItemTitle = (TextView) layoutHuiminHead.findViewById(R.id.item_title);
        tvItemTitle.setText(R.string.home_huimin_new);
        tvItemTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_huimin_new, 0, 0, 0);

        TextView item_more = (TextView) layoutHuiminHead.findViewById(R.id.item_more);
        item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthNewsListActivity.start(getActivity());
            }
        });


        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the health data screen only when UserUtil says user info and network are
                // available.
                if (UserUtil.isUserInfoAndNetWorkOK()) {
                    HealthDataManageActivity.startActivity(getActivity(), 0);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDeviceDialog();
            }
        });
    }

    /**
     * 初始化功能模块adapter
     */
    private void initModuleAdapter() {
        // Lays icons out as horizontal pages of ROW_COUNT rows by COLUMN_COUNT columns; the snap
        // helper makes a swipe stop on whole pages.
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(ROW_COUNT, COLUMN_COUNT, PagerGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(mRecyclerView);

        // The adapter keeps a reference to moduleDataList, so initModuleData refills it in place
        // and only notifyDataSetChanged is needed afterwards.
        adapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_module, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData o, int position) {
                holder.setText(R.id.tv_module_name, o.getName());
                holder.setImageResource(R.id.iv_module_image, o.getImageResourceId());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks dispatch on the item's display name rather than its position, so
                // reordering the list does not change what an icon opens.
                processModuleAndViewsClick(moduleDataList.get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
        // Draws the page dots once the adapter is attached; loadAppConfig redraws them after the
        // list changes.
        setOvalLayout();

        gridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {

            }

            @Override
            public void onPageSelect(int pageIndex) {
                // With fewer than two pages setOvalLayout adds no dots, so page changes are
                // ignored.
                if (modulePoints.getChildCount() <= 0) {
                    return;
                }
                // Greys the dot at curPageIndex, highlights the new page's dot, then stores the
                // new index; e.g. moving from page 0 to 1 greys dot 0 and highlights dot 1.
                ImageView previousDot = (ImageView) modulePoints.getChildAt(curPageIndex).findViewById(R.id.v_dot);
                previousDot.setImageResource(R.drawable.diangary);
                ImageView selectedDot = (ImageView) modulePoints.getChildAt(pageIndex).findViewById(R.id.v_dot);
                selectedDot.setImageResource(R.drawable.home_yuanjiao_green_new);
                curPageIndex = pageIndex;
            }
        });
    }

    /**
     * banner轮播图设置
     */
    private void setBannerAndScrollView() {
        // The banner stays hidden until makeADRquest gets a successful response.
        bannerView.setVisibility(View.GONE);
        if (adBanner != null) {
            adBanner.stopThread();
        }
        // Any previous banner's thread is stopped first, so repeated calls leave only one banner
        // running.
        adBanner = new ADBanner(adViewpager, getActivity(), adPoints);
        scrollview.setOnScrollListener(this);
    }

    /**
     * 设置功能模块那一排点UI
     */
    private void setOvalLayout() {
        modulePoints.removeAllViews();
        // A single page gets no dot row; the row is always cleared first, so a drop to one page
        // removes old dots.
        if (modulePageCount < 2) {
            return;
        }
        // One dot is inflated per page; the padding is in raw pixels, not dp.
        for (int i = 0; i < modulePageCount; i++) {

            View dot = LayoutInflater.from(getActivity()).inflate(R.layout.dot, null);
            modulePoints.addView(dot);
            dot.setPadding(8, 8, 8, 8);

        }

        // The first page starts highlighted, which matches curPageIndex starting at 0.
        ImageView firstDot = (ImageView) modulePoints.getChildAt(0).findViewById(R.id.v_dot);
        firstDot.setImageResource(R.drawable.home_yuanjiao_green_new);
    }

    private void setScreenWidthAndHeightAdaptation() {
        // All sizes below are derived from the screen width, which keeps the 750-wide design
        // proportions.
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        //根据banner图比例重新设置banner图的宽高
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = screenWidth;
        // A 750:320 aspect ratio; e.g. a 1080 px wide screen gives 1080 * 320 / 750 = 460 px after
        // integer division.
        layoutParams.height = screenWidth * 320 / 750;
        bannerView.setLayoutParams(layoutParams);

        // Integer division happens before the value becomes a double, so the +0.5 rounding below
        // only sees whole numbers; for 1080 px this gives 288.
        double huiminHeight = screenWidth * 200 / 750;
        ViewGroup.LayoutParams params = ivHuimin1.getLayoutParams();
        params.height = (int)(huiminHeight + 0.5);
        // Half the screen width minus one density unit; with a width of 1080 and a density of 3
        // this is (1080 - 3) / 2 = 538 after truncation.
        params.width = (int)((screenWidth - DensityUtil.getScreenDendity(getActivity()) * 1) / 2 );
        // All four promotion images share this one LayoutParams instance and so get the same size.
        ivHuimin1.setLayoutParams(params);
        ivHuimin2.setLayoutParams(params);
        ivHuimin3.setLayoutParams(params);
        ivHuimin4.setLayoutParams(params);
    }

    /**
     * 功能图标和view的点击事件
     *
     * @param name
     */
    private void processModuleAndViewsClick(String name) {
        // Every icon needs a user; when none is loaded yet, a toast is shown, a reload is
        // requested, and the tap is dropped.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.showShortToast("正在获取个人信息");
            LoginManager.getInstance().makeUserInfo();
            return;
        }
        // Branches are tested in order with contains(), so the first one whose text occurs in the
        // name decides where the tap goes.
        if (name.contains("健康监测")) {
            HealthDataManageActivity.startActivity(getActivity(), 0);
        } else if (name.contains("家医风采")) {//家医风采
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                // Users whose record has a non-empty JzdXngbm value see the team list for one
                // street; the others see the general team list.
                if (!TextUtils.isEmpty(userInfo.getJzdXngbm())) {
                    DoctorsGroupListOneStreetActivity.startActivity(getActivity(), false);
                } else
                    DoctorsGroupListForShowActivity.startActivity(getActivity());

            }
        } else if (name.contains("家庭组")) {//家庭组
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                FamilyVListActivity.startForResult(getActivity(), false, 0);
            }
        } else if (name.contains("健康教育")) {//健康教育
            HealthEducationActivity.start(getActivity());
        } else if (name.contains("医院信息")) {//医院信息
            startActivity(new Intent(getActivity(), HospitalListActivity.class));
        } else if (name.contains("蓝牙头戴")) {
            startActivity(new Intent(getActivity(), BluetoothDeviceListActivity.class));
        } else if (name.contains("智能手环")) {
            startActivity(new Intent(getActivity(), SmartBraceletListActivity.class));
        } else if (name.contains("我要问诊")) {//我要问诊
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                startActivityForResult(new Intent(getActivity(), ContactsAcitivity.class), ASK_DOCTOR);
            }
        } else if (name.contains("我要测评")) {//我要测评
            GetEvaluationConfig();
        } else if (name.contains("健康百科")) {//健康百科
            HealthEducationActivity.start(getActivity());
        } else if (name.contains("在线咨询")) {//在线咨询
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                getHaodfUrl();//好大夫
            }
        } else if (name.contains("居民健康卡")) {//居民健康卡
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.showLongToast("正在获取用户信息，请稍后。");
                LoginManager.getInstance().makeUserInfo();
            } else {
                // Without real-name authentication the card screen is not opened, and a dialog
                // offers to go to certification instead.
                if (!userInfo.isRealNameAuth()) {
                    final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
                    noticeDialog.setLinearLayoutInputVisible(false);
                    noticeDialog.setTitle("提示");
                    noticeDialog.setNoticeContent("本功能需要实名认证后才开放，您确定去实名认证吗？");
                    noticeDialog.setCancelButtonText("取消");
                    noticeDialog.setSubmitButtonText("确定");
                    noticeDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                            Intent intent = new Intent(getActivity(), CertificationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    // Anchored to the activity's decor view rather than bannerView, so it appears
                    // centered over the whole window.
                    noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    IDCardOneCodeActivity.startActivity(getActivity());
                }
            }
        } else if (name.contains("健康档案")) {//健康档案
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                CommonRequestUtil.makeHealthDocmentRquest(getActivity());
            }
        } else if (name.contains("预约挂号")) {//预约挂号
            if (UserSession.getInstance().getUserInfo() == null) {
                ToastUtil.showLongToast("正在获取用户信息，请稍后。");
                LoginManager.getInstance().makeUserInfo();
            } else {
                if (UserUtil.isUserInfoAndNetWorkOK()) {
                    startActivity(new Intent(getActivity(), AppointmentHospitalListActivity.class));
                }
            }
        } else if (name.contains("健康管理")) {
            HealthDataManageActivity.startActivity(getActivity(), 0);
        } else if (name.contains("疫情防控")) {
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.showLongToast("正在获取用户信息，请稍后。");
                LoginManager.getInstance().makeUserInfo();
                return;
            }

            // The user's UID and a fixed channel string are each hex-encrypted with AesUtil and
            // the same key before going into the page's query string.
            AesUtil aesUtil = new AesUtil();
            String openid = aesUtil.encryptByHex("" + userInfo.getUID(), "AES_KEY_PLACEHOLDER");
            String channel = aesUtil.encryptByHex("CHANNEL_ID_PLACEHOLDER", "AES_KEY_PLACEHOLDER");
            // A random UUID, upper-cased and with its hyphens removed, which leaves 32 hex
            // characters.
            String csrf = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            WebViewActivity.start(getActivity(), "疫情防控", "https://epidemic-portal.example/app/epidemic/www/reportHome.html?openId="+openid+"&channel="+channel+"&csrf="+csrf, "", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics and the certification badge are refreshed on every resume, not only on
        // creation.
        LoadAppStatisticalData();
        switchFunction();

        // Read on resume, so a change to the exit-notice setting made on another screen applies
        // when the user returns here.
        value_ExitNotice = bluetoothDataManage.getBluetoothCustomProterty("key_device_exitnotice");

    }

    /**
     * 获取 首页健康档案内容
     */
    private void LoadAppStatisticalData() {
        // Without a connection no request is sent and the counters keep their current text.
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_LOADAPPSTATISTICAL.getUrl()).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<LoadAppStatisticalDataBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
            }

            @Override
            public void onResponse(ResponseEntity<LoadAppStatisticalDataBean> response, RequestCall requestCall) {
                // A failed response or a null payload both reset the three counters to "--"; a
                // network error leaves them unchanged.
                if (response.isOK()) {
                    LoadAppStatisticalDataBean loadAppStatisticalDataBean = response.getRstData();
                    if (loadAppStatisticalDataBean != null) {
                        tvMyArchives1.setText(loadAppStatisticalDataBean.getZYJZRC());
                        tvMyArchives2.setText(loadAppStatisticalDataBean.getMJZJZRC());
                        tvMyArchives3.setText(loadAppStatisticalDataBean.getJKKYKRC());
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
     * 获取惠民专区数据
     */
    private void getListCitizenDiscount() {
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            return;
        }
        RequestEntity requestEntity = new RequestEntity();
        String requestUrl = Contants.APIURL.GET_LISTCITIZENDISCOUNT.getUrl();
        // The URL template's {num} is set to 4, one promotion entry for each of the four image
        // views.
        requestUrl = requestUrl.replace("{num}", "4");
        OkHttpUtils.get().url(requestUrl).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<List<ListCitizenDiscountBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
            }

            @Override
            public void onResponse(ResponseEntity<List<ListCitizenDiscountBean>> response, RequestCall requestCall) {
                // The list is replaced only on a successful, non-null response; on any failure the
                // images shown earlier stay as they are.
                if (response.isOK() && response.getRstData() != null) {
                    huiminDataList.clear();
                    huiminDataList.addAll(response.getRstData());
                    setupHuiminImages();// 展示惠民项图片
                }
            }
        });
    }

    /**
     * 展示惠民项图片
     */
    private void setupHuiminImages() {
        // An empty list returns here, so the image views keep their earlier content and click
        // listeners.
        if (huiminDataList == null || huiminDataList.size() == 0) return;
        final View[] huiminImages = new View[]{ivHuimin1, ivHuimin2, ivHuimin3, ivHuimin4};
        // Fills at most four slots; e.g. three entries load the first three images, and the fourth
        // view keeps whatever it had before.
        for (int index=0; index<huiminDataList.size() && index<huiminImages.length; index++) {
            GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error, huiminDataList.get(index).getBannerImg(), (ImageView) huiminImages[index]);
            final int finalIndex = index;
            huiminImages[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener reads huiminDataList at click time through finalIndex, so a
                    // later refresh changes what an old listener opens.
                    WebViewActivity.start(getActivity(), "", huiminDataList.get(finalIndex).getURL(), huiminDataList.get(finalIndex).getDescribe(), huiminDataList.get(finalIndex).getURL(), huiminDataList.get(finalIndex).getTitle(), huiminDataList.get(finalIndex).getBannerImg());
                }
            });
        }
    }


    /**
     * 获取banner数据
     */
    private void makeADRquest() {
        RequestEntity requestEntity = new RequestEntity();
        String requestUrl = Contants.APIURL.GET_LISTACTIVITY.getUrl();
        // The banner request asks for five entries through the {num} placeholder.
        requestUrl = requestUrl.replace("{num}", "5");
        // The request is built only on the first call; later calls reuse it, so a URL change after
        // that is not picked up.
        if (requestCall == null) {
            requestCall = OkHttpUtils.get().url(requestUrl).headers(requestEntity.getHeader()).build();
        }
        // Cancels any banner load still in flight before running the request again.
        requestCall.cancel();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<BannerBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BannerBean>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // Reveals the banner hidden in setBannerAndScrollView and passes the list to
                    // the ADBanner made there.
                    bannerView.setVisibility(View.VISIBLE);
                    adBanner.createOrUpdateADDatas(response.getRstData());
                }
            }
        });
    }

    /**
     * 初始化图标数据集
     */
    private void initModuleData() {
        // Cleared and refilled in place, because the adapter holds this same list.
        moduleDataList.clear();
        ModuleData moduleData = new ModuleData();

        // The registration icon comes first and only when the server or cached config allows it;
        // loadAppConfig sets this flag and then calls this method again.
        if (Contants.IsShowRegisterButton) {
            moduleData = new ModuleData();
            moduleData.setName("预约挂号");
            moduleData.setImageResourceId(R.drawable.home_yuyueguahao2);
            moduleDataList.add(moduleData);
        }

        moduleData = new ModuleData();
        moduleData.setName("在线咨询");
        moduleData.setImageResourceId(R.drawable.home_zaixianzixun);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("居民健康卡");
        moduleData.setImageResourceId(R.drawable.home_juminjiankangka);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("健康档案");
        moduleData.setImageResourceId(R.drawable.home_jiankangdangan2);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("健康管理");
        moduleData.setImageResourceId(R.drawable.home_health_manage2);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("健康教育");
        moduleData.setImageResourceId(R.drawable.home_jiankangjiaoyu2);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("家庭组");
        moduleData.setImageResourceId(R.drawable.home_family2);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("医院信息");
        moduleData.setImageResourceId(R.drawable.hospital_info);
        moduleDataList.add(moduleData);

        // Pages of 8 rounded up; the list holds 7 or 8 entries, and both give one page, e.g. 8 % 8
        // == 0 so 8 / 8 = 1.
        if (moduleDataList.size() < 8) {
            modulePageCount = 1;
        } else if (moduleDataList.size() % 8 == 0) {
            modulePageCount = moduleDataList.size() / 8;
        } else {
            modulePageCount = moduleDataList.size() / 8 + 1;
        }

    }


    /**
     * 根据认证状态显示或隐藏实名认证标志
     */
    private void switchFunction() {
        // Uses the session user when present: confirmed users map to 2, others to 1; with no user
        // the last stored step from TinyDB is used.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
        int HomeStep = (userInfo == null ? tinyDB.getInt("HomeStep") : (userInfo.isConfirmed() ? 2 : 1));

        // Steps 0 and 1 both store 1 and show the certification badge, step 2 stores 2 and hides
        // it, and any other value changes nothing.
        switch (HomeStep) {
            case 0:
            case 1://未认证
                tinyDB.putInt("HomeStep", 1);
                ivShimingrenzheng.setVisibility(View.VISIBLE);
                break;
            case 2://已认证
                tinyDB.putInt("HomeStep", 2);
                ivShimingrenzheng.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (null != data) {
                    // The scanned text arrives under "extra_data" and is handed to QRCodeHandle,
                    // which is created for that purpose.
                    String qrcodeStr = data.getStringExtra("extra_data");
                    new QRCodeHandle(getActivity(), qrcodeStr);
                }
                break;
            case ASK_DOCTOR:
                // The contacts screen returns the chosen member under "contactData"; a null member
                // does nothing.
                final SignServiceGroupMember meber = (SignServiceGroupMember) data.getSerializableExtra("contactData");
                if (meber != null) {
                    // A chat is opened only when the member has an IM id; an empty one gets a
                    // toast instead.
                    if (!TextUtils.isEmpty(meber.getImid())) {
                        SessionHelper.startP2PSession(getActivity(), meber.getImid());
                    } else {
                        ToastUtil.showLongToast("联系的IM号非法。");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's own thread and cancels the banner request. All three listener
        // registrations are also removed, so the managers stop calling back into this destroyed
        // fragment.
        adBanner.stopThread();
        if (requestCall != null) {
            requestCall.cancel();
        }
        bluetoothDataManage.removeIHbUpdateDataCallback(this);
        MyContactManager.getInstance().removeContactsCallback(this);
        LoginManager.getInstance().removeUserInfoCallback(this);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt) {

    }

    /**
     * 设备连接、断开
     *
     * @param cimDevice
     * @param state
     */
    @Override
    public void refreshConnectStateCallback(CIMDevice cimDevice, int state) {
        switch (state) {
            // On a disconnect the strip is hidden 100 ms later on the main handler; other states
            // are ignored.
            case CIMSmartManager.STATE_DISCONNECTED://断开连接

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llBlueToothDatas.setVisibility(View.GONE);
                    }
                }, 100);
                break;
        }
    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {

    }

    /**
     * 返回实时数据
     *
     * @param cimDevice
     * @param bleed
     */
    @Override
    public void setConventionalData(CIMDevice cimDevice, final BTDeviceDetailsBean bleed) {
        // Readings are ignored when absent or when the wear state is 0.
        if (bleed == null || bleed.getWearState() == 0) {
            return;
        }
        // A one-element array so the anonymous runnable can update the last text it wrote.
        final String[] tipStrTemp = {""};
        // The strip is updated 3 s later on the main handler, using whatever exit-notice value is
        // current at that moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The strip is shown only when the stored exit-notice setting is exactly "开启"; any
                // other or empty value hides it.
                if (TextUtils.isEmpty(value_ExitNotice) || !value_ExitNotice.equals("开启")) {
                    llBlueToothDatas.setVisibility(View.GONE);
                    return;
                }

                llBlueToothDatas.setVisibility(View.VISIBLE);

                // Builds one line of temperature, stable or unstable state (state 1 means stable),
                // heart rate, blood oxygen and respiratory rate.
                String tipStr = "体温：" + bleed.getTemperature() + "℃，";

                if (bleed.getState() == 1) {
                    tipStr += "稳态；";
                } else {
                    tipStr += "非稳态" + "；";
                }
                tipStr += "心率：" + bleed.getHeartRate() + "次/分；";
                tipStr += "血氧：" + bleed.getBloodOxygenSaturation() + "%；";
                tipStr += "呼吸率：" + bleed.getRespiratoryRate() + "次/分";
                // The text is set only when it differs from what this runnable last wrote.
                if (!tipStrTemp[0].equals(tipStr)) {
                    tipStrTemp[0] = tipStr;
                    tvBlueToothDatas.setText(tipStr);
                }

                // The TextView is switched to the selected state, which a TextView needs for
                // marquee scrolling if the layout enables it.
                if (!tvBlueToothDatas.isSelected()) {
                    tvBlueToothDatas.setSelected(true);
                }
            }
        }, 3000);
    }


    private void showCloseDeviceDialog() {

        // A new dialog is built each time; confirming disconnects the device and cancelling only
        // closes the dialog.
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("您的设备已经连接，是否断开连接？");
        noticeDialog.setCancelButtonText("不断开");
        noticeDialog.setSubmitButtonText("断开");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // Disconnects by the MAC address of BluetoothDataManage's current device, then
                // hides the strip right away without waiting for the disconnect callback.
                MyApplication.newInstance().getCimSmartManager().disConnectDevice(BluetoothDataManage.getInstance().curScanDevice.getDeviceMacAddress());
                llBlueToothDatas.setVisibility(View.GONE);
            }
        });
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void contactsDataBack(int errorCode, List<DoctorTeam> doctorTeams) {
        processDoctorTeams(doctorTeams);
    }

    private void processDoctorTeams(List<DoctorTeam> doctorTeams) {
        // The shared static list is cleared even when the callback delivers null, which leaves it
        // empty.
        list_contact.clear();
        if (doctorTeams != null) {
            list_contact.addAll(doctorTeams);
        }
    }

    /**
     * 获取好大夫动态Url接口
     **/
    private void getHaodfUrl() {

        // The progress dialog is dismissed in both callbacks, so a failure does not leave it on
        // screen.
        DialogMaker.showProgressDialog(getActivity(), "加载中");
        RequestEntity requestEntity = new RequestEntity();
        String requestUrl = Contants.APIURL.GET_GETHAODFURL.getUrl();
        // The URL template's {count} placeholder is set to 1.
        requestUrl = requestUrl.replace("{count}", "1");
        OkHttpUtils.get().url(requestUrl).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    Intent intent = new Intent(getActivity(), WebViewForHaoDaiFuActivity.class);
                    // The response payload is itself the page URL and is passed on under the "url"
                    // extra.
                    intent.putExtra("url", response.getRstData());
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取健康测评
     */
    private void GetEvaluationConfig() {
        // Shows a progress dialog, fetches the evaluation config list and opens the constitution
        // test with it; on failure shows a toast with the server message or a network error.
        DialogMaker.showProgressDialog(getActivity(), "加载中");
        RequestEntity requestEntity = new RequestEntity();
        String requestUrl = Contants.APIURL.GET_EVALUATIONCONFIG.getUrl();
        OkHttpUtils.get().url(requestUrl).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<List<GetEvaluationConfigBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<List<GetEvaluationConfigBean>> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    ConstitutionTestActivity.start(getActivity(), response.getRstData());
                } else {
                    ToastUtil.showShortToast(response.getErrorMsg());
                }

            }
        });
    }

    /**
     * 弹窗方法优先级逻辑判断
     *
     * @param userInfo
     */
    private void showDialogs(UserInfo userInfo) {
        // A pending privacy policy takes priority: both other prompts are dismissed and none is
        // shown.
        if (userInfo.isHasNewPrimacyPolicy()) {//判断是否弹窗隐私政策
            if (certficationDialog != null && certficationDialog.isShowing()) {
                certficationDialog.dismiss();
            }
            if (resetPasswordNoticeDialog != null && resetPasswordNoticeDialog.isShowing()) {
                resetPasswordNoticeDialog.dismiss();
            }
        } else {
            // Certification is checked only for users with a password; users without one fall
            // through to the password prompt below.
            if (Contants.TINYDB_HASPASSWORD) {
                if (!userInfo.isConfirmed()) {//判断是否弹窗实名认证
                    try {
                        showCertficationDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clears the record, so a prompt that threw can be tried again on a later
                        // call.
                        certificationDialogShownFor = "";
                    }
                } else {
                    // Confirmed users are recorded too, so showCertficationDialog will not prompt
                    // them for this guid later.
                    certificationDialogShownFor = UserSession.getInstance().getUserInfo().getIm_guid();
                }
            }
            // Called on every non-privacy path; it shows nothing unless no password is set.
            showResetPasswordDialog();
        }
    }


    /**
     * 获取服务器端参数来决定挂号按钮是否显示
     */
    private void loadAppConfig() {
        RequestEntity requestEntity = new RequestEntity();
        // Unlike the other requests in this fragment, this one sets authentication on the request
        // entity.
        requestEntity.setAuthen(true);
        OkHttpUtils.get().url(Contants.APIURL.GET_GETAPPCONFIG.getUrl()).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<GetAPPConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On a network error the cached flags are used, defaulting to messages allowed and
                // no registration icon.
                TinyDB tinyDB = new TinyDB(getActivity());
                Contants.IsCanSendMessage = tinyDB.getBoolean("IsCanSendMessage", true);
                Contants.IsShowRegisterButton = tinyDB.getBoolean("ShowRegisterButton", false);
                initModuleData();
                adapter.notifyDataSetChanged();
                setOvalLayout();
            }

            @Override
            public void onResponse(ResponseEntity<GetAPPConfigBean> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // Comparison is case-insensitive through toUpperCase, so "true" or "True"
                    // enable the flag and any other text disables it.
                    if (response.getRstData().getCanSendMSG().toUpperCase().equals("TRUE")) {
                        Contants.IsCanSendMessage = true;
                    } else {
                        Contants.IsCanSendMessage = false;
                    }

                    if (response.getRstData().getShowRegisterButton().toUpperCase().equals("TRUE")) {
                        Contants.IsShowRegisterButton = true;
                    } else {
                        Contants.IsShowRegisterButton = false;
                    }

                    // Successful values are cached in TinyDB, so the error and failure paths can
                    // restore them later.
                    TinyDB tinyDB = new TinyDB(getActivity());
                    tinyDB.putBoolean("IsCanSendMessage", Contants.IsCanSendMessage);
                    tinyDB.putBoolean("ShowRegisterButton", Contants.IsShowRegisterButton);
                } else {
                    // A non-OK response also falls back to the cached flags with the same defaults
                    // as a network error.
                    TinyDB tinyDB = new TinyDB(getActivity());
                    Contants.IsCanSendMessage = tinyDB.getBoolean("IsCanSendMessage", true);
                    Contants.IsShowRegisterButton = tinyDB.getBoolean("ShowRegisterButton", false);
                }

                // Rebuilds the icon list with the new flag, refreshes the shared-list adapter,
                // then redraws the dots for the new page count.
                initModuleData();
                adapter.notifyDataSetChanged();
                setOvalLayout();
            }
        });
    }
}
