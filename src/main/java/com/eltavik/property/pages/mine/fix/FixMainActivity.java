/*
 * Hosts two tabs of repair records, resolved and pending, each a fragment class in a ViewPager
 * linked to a SmartTabLayout. initView builds the pager adapter from the tab titles and fragment
 * classes. It then publishes the pager through the static viewPager field.
 */
package com.eltavik.property.pages.mine.fix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;

public class FixMainActivity extends BaseActivity {

    SmartTabLayout viewPagerTab ;
    /**
     * Static so other classes can reach the pager. It refers to the pager of the most recently
     * created instance, and is cleared when an instance is destroyed.
     */
    public static ViewPager viewPager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_main);
        setTitle("维修记录");
        initView();
    }

    private void initView() {
        // Tab order sets the page index: FixedFragment is page 0 and UnFixFregment page 1, so
        // setCurrentItem(1) on the static pager selects the pending tab.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("已解决", FixedFragment.class)
                .add("待解决", UnFixFregment.class)
                .create());
         viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab strip takes its titles from the pager's adapter, so the adapter has to be set
        // before this call.
        viewPagerTab.setViewPager(viewPager);
        // A limit of 1 keeps the neighbouring page alive; with only two tabs, both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);

    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the static field no longer points at this activity's view.
        viewPager = null;
        super.onDestroy();
    }
}
