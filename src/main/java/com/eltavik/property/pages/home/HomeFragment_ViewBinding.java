/*
 * Attaches HomeFragment's annotated fields to views looked up by id in its inflated layout, and
 * sends clicks on the message entry and the house picker to HomeFragment.onClick. The constructor
 * does every lookup and listener setup in one pass. unbind reverses this: it nulls the fields,
 * removes the listeners, and may run only once.
 */
package com.eltavik.property.pages.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View activityRightLinView;
  private View houseView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that a missing view breaks, for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.activity_right_lin, "field 'activity_right_lin' and method 'onClick'");
    target.activity_right_lin = Utils.castView(view, R.id.activity_right_lin, "field 'activity_right_lin'", LinearLayout.class);
    // Kept so that unbind can detach this view's click listener.
    activityRightLinView = view;
    // Both click views share onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.house, "field 'house' and method 'onClick'");
    target.house = Utils.castView(view, R.id.house, "field 'house'", LinearLayout.class);
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.house_selete_tx = Utils.findRequiredViewAsType(source, R.id.house_selete_tx, "field 'house_selete_tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_right_lin = null;
    target.recyclerview = null;
    target.id_swipe_ly = null;
    target.house = null;
    target.house_selete_tx = null;

    // Listeners are removed after the fields are nulled, so the views no longer reference the
    // fragment.
    activityRightLinView.setOnClickListener(null);
    activityRightLinView = null;
    houseView.setOnClickListener(null);
    houseView = null;
  }
}
