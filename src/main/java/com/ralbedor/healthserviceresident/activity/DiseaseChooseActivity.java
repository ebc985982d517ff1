package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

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
    /** 是否由本页提交选择 */
    public static final String EXTRA_KEY_COMMIT = "commit";

    /**
     * 从 Fragment 打开，结果回到该 Fragment 的 onActivityResult。
     *
     * @param selected 已选标签，以 "," 分隔
     */
    public static void fragmentStartForResult(Fragment fragment, String selected, boolean commit, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DiseaseChooseActivity.class);
        intent.putExtra(EXTRA_KEY_SELECTED, selected);
        intent.putExtra(EXTRA_KEY_COMMIT, commit);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.health_care);
    }
}
