/*
 * Shows a multi-choice list of health tags: the built-in TAGS, followed by any preselected tags
 * that are not among them. The preselection arrives as a comma-separated string in
 * EXTRA_KEY_SELECTED. Pressing "确定" returns the checked tags, and echoes the caller's
 * EXTRA_KEY_COMMIT flag back as IS_COMMIT_FLAG. Leaving by back navigation sets no result.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择关注的健康信息（疾病标签）。结果：{@link #IS_COMMIT_FLAG} 为 true 时，
 * {@link #DISEASE_CHOOSE_FLAG} 带回所选标签的 ArrayList&lt;String&gt;。
 */
public class DiseaseChooseActivity extends BaseCompatActivity {

    /** 结果里的 boolean：是否确认提交了选择 */
    public static final String IS_COMMIT_FLAG = "is_commit_flag";
    /** 结果里的 ArrayList&lt;String&gt;：所选标签 */
    public static final String DISEASE_CHOOSE_FLAG = "disease_choose_flag";
    /** 已选标签，以 "," 分隔 */
    public static final String EXTRA_KEY_SELECTED = "selected";
    /** 点“确定”后是否作为已提交的选择交回调用方 */
    public static final String EXTRA_KEY_COMMIT = "commit";

    /** 可选的健康标签；已选而不在其中的标签排在后面 */
    static final String[] TAGS = {"高血压", "糖尿病", "冠心病", "脑卒中", "慢阻肺", "老年人", "孕产妇", "儿童", "残疾人"};

    private ListView listView;
    /**
     * Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before onCreate
     * appends extra tags.
     */
    private final List<String> tags = new ArrayList<>(Arrays.asList(TAGS));

    /**
     * 从 Fragment 打开，结果回到该 Fragment 的 onActivityResult。
     *
     * @param selected 已选标签，以 "," 分隔
     */
    public static void fragmentStartForResult(Fragment fragment, String selected, boolean commit, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DiseaseChooseActivity.class);
        intent.putExtra(EXTRA_KEY_SELECTED, selected);
        intent.putExtra(EXTRA_KEY_COMMIT, commit);
        // The result goes to the fragment's onActivityResult with this requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_choose);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.health_care);
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setText("确定");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        String selected = getIntent().getStringExtra(EXTRA_KEY_SELECTED);
        List<String> chosen = new ArrayList<>();
        // Parts are trimmed, and blank parts are dropped. For example, " 高血压, ,哮喘" gives chosen
        // [高血压, 哮喘].
        if (!TextUtils.isEmpty(selected)) {
            for (String s : selected.split(",")) {
                if (!s.trim().isEmpty()) {
                    chosen.add(s.trim());
                }
            }
        }
        for (String s : chosen) {
            // A tag not in TAGS is appended once, even if it is repeated in the input. With the
            // example above, 哮喘 becomes the tenth row.
            if (!tags.contains(s)) {
                tags.add(s);
            }
        }
        listView = (ListView) findViewById(R.id.lv_disease);
        // Check marks are stored by row index. The loop below relies on the adapter showing tags
        // in this same order.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, tags));
        for (int i = 0; i < tags.size(); i++) {
            // Every row is set explicitly, so a built-in tag that was not preselected starts
            // unchecked.
            listView.setItemChecked(i, chosen.contains(tags.get(i)));
        }
    }

    /** 把勾选的标签按列表顺序交回 */
    private void commit() {
        // The result follows list order, not the order of tapping. Checking 哮喘 and then 高血压
        // returns [高血压, 哮喘].
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(tags.get(i));
            }
        }
        Intent data = new Intent();
        // The caller's commit flag is echoed back; it defaults to false when the caller did not
        // set it.
        data.putExtra(IS_COMMIT_FLAG, getIntent().getBooleanExtra(EXTRA_KEY_COMMIT, false));
        data.putExtra(DISEASE_CHOOSE_FLAG, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
