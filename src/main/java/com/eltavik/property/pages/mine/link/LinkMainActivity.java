/*
 * Hosts two tabs in a ViewPager driven by a SmartTabLayout: LinkedFragment first and
 * WaitLinkFragment second. onCreate builds the pager in initView first. It then reads the optional
 * "link" extra, which selects the starting tab by index when present.
 */
package com.eltavik.property.pages.mine.link;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;

public class LinkMainActivity extends BaseActivity {


    /**
     * Static, so every instance shares it, and it refers to the pager of the most recently created
     * instance.
     */
    public static ViewPager viewPager;
    SmartTabLayout viewPagerTab;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_main);


        setTitle("我的关联");


        initView();

        // Must come after initView, since viewPager is assigned there.
        if (getIntent().hasExtra("link"))
            viewPager.setCurrentItem(getIntent().getIntExtra("link",0));




    }

    private void initView() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("已绑定", LinkedFragment.class)
                .add("等待绑定", WaitLinkFragment.class)
                .create());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // Keeps one page on each side alive, so with two tabs both fragments stay created while
        // switching.
        viewPager.setOffscreenPageLimit(1);
    }


}
