/*
 * Builds a message center with four titled tabs in a ViewPager, each backed by AllMessageFragment.
 * initView creates the pager adapter, attaches it and links the SmartTabLayout to the pager. The
 * pager is also stored in a static field so other code can reach it while this activity exists,
 * and onDestroy clears that field.
 */
package com.eltavik.property.pages.home.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;

public class MessageMainActivity extends BaseActivity {

    SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);

        setTitle("消息中心");
        initView();

    }


    private  void initView(){

        // All four tabs use the same fragment class, so they differ only in their titles.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("缴费账单", AllMessageFragment.class)
                .add("消息推送", AllMessageFragment.class)
                .add("维修信息", AllMessageFragment.class)
                .add("投诉信息", AllMessageFragment.class)
                .create());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // With a limit of 4 and only four pages, every tab's fragment stays alive after it is
        // first created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(4);

    }


    /**
     * Assigned in initView and null until a MessageMainActivity has been created or after one is
     * destroyed.
     */
    public static ViewPager viewPager;

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field no longer points at this activity's
        // pager.
        viewPager = null;
        super.onDestroy();
    }
}
