/*
 * Shows the evaluation configs passed in the "list" extra, using ListPageActivity for the list.
 * Each row shows the config's name with "开始测评" underneath, and tapping a row opens the config's
 * URL in WebViewActivity, titled with its name.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.healthserviceresident.vo.GetEvaluationConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要测评：列出服务器配置的测评（extra list），点一项打开它的测评网页
 */
public class ConstitutionTestActivity extends ListPageActivity<GetEvaluationConfigBean> {

    public static void start(Activity activity, List<GetEvaluationConfigBean> list) {
        Intent intent = new Intent(activity, ConstitutionTestActivity.class);
        // The list is copied into an ArrayList so the extra can be stored as a Serializable,
        // whatever list type the caller passed.
        intent.putExtra("list", (Serializable) new ArrayList<>(list));
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which creates the adapter. A missing extra reaches
        // showItems as null and shows "暂无数据".
        showItems((List<GetEvaluationConfigBean>) getIntent().getSerializableExtra("list"));
    }

    @Override
    protected String title() {
        return "我要测评";
    }

    @Override
    protected String text1(GetEvaluationConfigBean item) {
        return item.getName();
    }

    @Override
    protected String text2(GetEvaluationConfigBean item) {
        return "开始测评";
    }

    @Override
    protected void onPick(GetEvaluationConfigBean item) {
        WebViewActivity.start(this, item.getName(), item.getUrl(), "", null);
    }
}
