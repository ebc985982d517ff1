/*
 * Runs an ad carousel. The caller passes in a ViewPager and a dot container, then calls
 * createOrUpdateADDatas with a list. That call rebuilds the pages through the inner adapter,
 * redraws one dot per banner and restarts a self-reposting runnable on the main thread that moves
 * one page forward every 4 seconds. The adapter and the dots both read the shared banners list.
 * The page-change listener keeps the highlighted dot in step for both automatic and swiped page
 * changes. The loop runs until stopThread is called, and a click on a page opens the banner's
 * link.
 */
package com.ralbedor.healthserviceresident.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.vo.BannerBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：ViewPager 显示图片，圆点指示当前页，定时翻页，点击打开活动页面
 */
public class ADBanner {
    /**
     * The delay in milliseconds both before the first automatic page turn and between later turns.
     */
    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final Activity activity;
    private final LinearLayout pointsLayout;
    private final List<BannerBean> banners = new ArrayList<>();
    /**
     * A Handler on the main looper, so the page changes inside autoScroll run on the UI thread
     * even if the caller is elsewhere.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With one banner or none there is nothing to turn. The modulo wraps from the last
            // page to the first: with 3 banners, page 2 gives (2 + 1) % 3 = 0.
            if (banners.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
            }
            // Reposts itself unconditionally, so the loop keeps ticking even with zero or one
            // banner until removeCallbacks is called.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ADBanner(ViewPager viewPager, Activity activity, LinearLayout pointsLayout) {
        this.viewPager = viewPager;
        this.activity = activity;
        this.pointsLayout = pointsLayout;
        // The adapter and the listener both read the banners list, which starts empty, so the
        // pager shows nothing until data arrives.
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and automatic turns, so the dots always follow the visible
                // page.
                selectPoint(position);
            }
        });
    }

    /**
     * 用新的广告列表替换当前内容，并重新开始轮播
     */
    public void createOrUpdateADDatas(List<BannerBean> list) {
        // Copies the list into our own storage, so later changes to the caller's list do not reach
        // the adapter. A null list leaves the carousel empty.
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // recreate every page, so replaced images show up.
        viewPager.getAdapter().notifyDataSetChanged();
        pointsLayout.removeAllViews();
        // The size check in the loop condition means a single banner gets no dots at all. With 3
        // banners, 3 dots are inflated, in page order.
        for (int i = 0; i < banners.size() && banners.size() > 1; i++) {
            View dot = LayoutInflater.from(activity).inflate(R.layout.dot, pointsLayout, false);
            pointsLayout.addView(dot);
        }
        // Jumps back to the first page without animation, since the old position may not exist in
        // the new list.
        viewPager.setCurrentItem(0, false);
        selectPoint(0);
        // Removing before posting keeps exactly one pending runnable. Without it, each update
        // would add another loop, and pages would turn faster and faster.
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, INTERVAL);
    }

    /** 停止轮播 */
    public void stopThread() {
        // The runnable reposts itself, so this is the only way to end the loop. Call it when the
        // host page goes away.
        handler.removeCallbacks(autoScroll);
    }

    /**
     * Dot i stands for page i. Each inflated dot layout must contain an ImageView with id v_dot,
     * or the cast and call fail. With no dots, nothing happens.
     */
    private void selectPoint(int position) {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) pointsLayout.getChildAt(i).findViewById(R.id.v_dot);
            dot.setImageResource(i == position ? R.drawable.home_yuanjiao_green_new : R.drawable.diangary);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is stale whenever notifyDataSetChanged
            // runs, which forces a full rebuild.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reads the banner for this position at creation time. The click listener captures
            // that object, so it opens this banner's link even after later scrolling.
            final BannerBean banner = banners.get(position);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.getTitle());
            GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error, banner.getImgUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the banner's title, URL and image URL through to
                    // WebViewActivity.start, with an empty string in the fourth argument.
                    WebViewActivity.start(activity, banner.getTitle(), banner.getUrl(), "", banner.getUrl(),
                            banner.getTitle(), banner.getImgUrl());
                }
            });
            // The page must be added to the container here; isViewFromObject only matches because
            // the same view is returned as the key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
