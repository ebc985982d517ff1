/*
 * Loads the citizen-discount items through ListPageActivity, requesting up to ALL items, and shows
 * each title with its description. Tapping an item opens its URL in WebViewActivity.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;

import java.util.List;

/**
 * 惠民信息列表：首页只显示前四项，这里显示全部；点一项与首页一样打开网页
 */
public class HealthNewsListActivity extends ListPageActivity<ListCitizenDiscountBean> {

    /** 一次取的条数，惠民信息不多，取这么多即为全部 */
    static final int ALL = 100;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HealthNewsListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ALL at 100, the {num} placeholder in the URL becomes "100".
        load(Contants.APIURL.GET_LISTCITIZENDISCOUNT.getUrl().replace("{num}", String.valueOf(ALL)),
                new ItemsCallBack<ResponseEntity<List<ListCitizenDiscountBean>>>() {
                });
    }

    @Override
    protected String title() {
        return "惠民信息";
    }

    @Override
    protected String text1(ListCitizenDiscountBean item) {
        return item.getTitle();
    }

    @Override
    protected String text2(ListCitizenDiscountBean item) {
        return item.getDescribe();
    }

    @Override
    protected void onPick(ListCitizenDiscountBean item) {
        // Uses the longer WebViewActivity overload. It gets an empty title, then the URL, the
        // description, the URL again, the item title and the banner image.
        WebViewActivity.start(this, "", item.getURL(), item.getDescribe(), item.getURL(), item.getTitle(), item.getBannerImg());
    }
}
