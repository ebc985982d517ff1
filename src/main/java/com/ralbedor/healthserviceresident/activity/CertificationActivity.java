/*
 * Hosts CertificationFragment under a toolbar titled "实名认证".
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.healthserviceresident.fragment.certification.CertificationFragment;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 实名认证：承载 {@link CertificationFragment}，认证成功后由它关闭本页。
 */
public class CertificationActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("实名认证");
        // The fragment is added only on the first creation. After the activity is recreated, the
        // fragment manager restores the fragment itself, and adding it again would stack a second
        // copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.certification_container, CertificationFragment.newInstance())
                    .commit();
        }
    }
}
