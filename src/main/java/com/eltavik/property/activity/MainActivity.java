/*
 * Builds the two-tab main screen. onCreate sets the layout, calls MyApplication.initLoginBG, and
 * wires both tab labels to onClick. It then finds the two tagged fragments, or creates them, and
 * hands off to showTab, which is also where every tab click ends up. setTitle is never called
 * here, so BaseActivity's title bar stays hidden on this screen.
 */
package com.eltavik.property.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.pages.home.HomeFragment;
import com.eltavik.property.pages.mine.MineFragment;

/**
 * Launcher: the Home and Mine tabs. Both fragments are added at once, so both follow the bus
 * messages (LOGIN_SUCCESS, LOGIN_OUT, ...) while hidden; a tab only shows one and hides the other.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate, either restored from the fragment manager by tag or created new; showTab
     * reads both, so neither may be null after onCreate.
     */
    HomeFragment homeFragment;
    MineFragment mineFragment;
    TextView tab_home, tab_mine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.initLoginBG(this);
        tab_home = findViewById(R.id.tab_home);
        tab_mine = findViewById(R.id.tab_mine);
        tab_home.setOnClickListener(this);
        tab_mine.setOnClickListener(this);

        // After a recreation the fragment manager has already restored both tabs.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        // Only Home is checked because both fragments are added in one transaction, so they are
        // restored together or not at all.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            mineFragment = new MineFragment();
            // commitNow adds both fragments at once, before showTab queues its own show/hide
            // commit.
            fm.beginTransaction()
                    .add(R.id.fragment_container, homeFragment, "home")
                    .add(R.id.fragment_container, mineFragment, "mine")
                    .commitNow();
        }
        // On a fresh start Home is not hidden, so this passes false and selects Home. After a
        // recreation with Mine showing, Home comes back hidden, so this passes true and Mine stays
        // selected.
        showTab(homeFragment.isHidden());
    }

    @Override
    public void onClick(View v) {
        // Only tab_home and tab_mine use this listener, so any id other than tab_mine means Home.
        showTab(v.getId() == R.id.tab_mine);
    }

    /**
     * mine true shows Mine and hides Home; false does the reverse. The chosen tab's label gets
     * app_color and the other gets grey_9.
     */
    private void showTab(boolean mine) {
        getSupportFragmentManager().beginTransaction()
                .show(mine ? mineFragment : homeFragment)
                .hide(mine ? homeFragment : mineFragment)
                .commit();
        tab_home.setTextColor(getResources().getColor(mine ? R.color.grey_9 : R.color.app_color));
        tab_mine.setTextColor(getResources().getColor(mine ? R.color.app_color : R.color.grey_9));
    }
}
