package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralbedor.luan.healthserviceresident.R;

/**
 * 联系人：选择一位签约医生，结果以 extra contactData 返回
 */
public class ContactsAcitivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的医生");
    }
}
