/*
 * Loads the health-education articles through ListPageActivity, showing each title with its
 * description underneath. Tapping an article opens its URL in WebViewActivity, titled with the
 * article title.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.HealthEducationBean;

import java.util.List;

/**
 * 健康教育：健康知识文章列表，点一篇打开网页；不登录也能看
 */
public class HealthEducationActivity extends ListPageActivity<HealthEducationBean> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HealthEducationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty anonymous subclass keeps the response's generic type, so the JSON callback can
        // parse the list.
        load(Contants.APIURL.GET_LISTHEALTHEDUCATION.getUrl(),
                new ItemsCallBack<ResponseEntity<List<HealthEducationBean>>>() {
                });
    }

    @Override
    protected String title() {
        return "健康教育";
    }

    @Override
    protected String text1(HealthEducationBean item) {
        return item.getTitle();
    }

    @Override
    protected String text2(HealthEducationBean item) {
        return item.getDescribe();
    }

    @Override
    protected void onPick(HealthEducationBean item) {
        // The description is passed to the web page along with the title and URL; the last
        // argument is null.
        WebViewActivity.start(this, item.getTitle(), item.getURL(), item.getDescribe(), null);
    }
}
