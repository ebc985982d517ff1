/*
 * About screen with a toolbar that has a back button and the title 关于; it shows this package's
 * versionName.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 关于本应用：应用名称与版本
 */
public class AboutActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("关于");
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label still shows, with no version text after it.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
    }
}
