/*
 * Hosts a two-tab ViewPager, with UnPaidFragment at index 0 and PaidFragment at index 1. A caller
 * can choose the starting tab through the int extra "order".
 */
package com.eltavik.property.pages.home.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;

public class UserBillMainActivity extends BaseActivity {

    SmartTabLayout viewPagerTab;
    /**
     * Static, so it is shared by every instance; it is set in initView and nulled in onDestroy.
     */
    public static ViewPager viewPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill);
        setTitle("缴费账单");
        initView();

        // initView must run first, because it assigns the pager. The extra is a tab index: 0 for
        // the first tab, 1 for the second.
        if (getIntent().hasExtra("order")) {
            viewPager.setCurrentItem(getIntent().getIntExtra("order", 0));
        }
    }

    private void initView() {


        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("待缴费", UnPaidFragment.class)
                .add("已缴费", PaidFragment.class)
                .create());

        //初始化ViewPager相关的控件
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // With two pages and a limit of 1, both fragments stay alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field stops it from holding the destroyed activity's pager.
        viewPager = null;
        super.onDestroy();
    }
}
