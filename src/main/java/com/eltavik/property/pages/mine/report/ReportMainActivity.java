package com.eltavik.property.pages.mine.report;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;

/**
 * The user's complaint records, shown by ReportFragment.
 */
public class ReportMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_main);
        setTitle("我的投诉");
        // After a recreation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ReportFragment())
                    .commit();
        }
    }
}
