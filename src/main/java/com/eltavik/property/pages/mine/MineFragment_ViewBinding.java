/*
 * Connects MineFragment's annotated fields and its click handler to the views under a given root.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. For the eight clickable rows it also installs a DebouncingOnClickListener that
 * forwards to target.onClick. Those eight views are kept in private fields so unbind can detach
 * their listeners later. unbind clears the target's fields and every listener, and a second call
 * throws IllegalStateException.
 */
package com.eltavik.property.pages.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these eight fields keeps one clickable view, so unbind can still reach it to remove
   * its listener after the target's own fields have been cleared.
   */
  private View view2131230878;

  private View view2131230998;

  private View view2131230999;

  private View view2131230922;

  private View view2131230747;

  private View view2131230750;

  private View view2131231000;

  private View view2131231002;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across its lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout, so a layout that drops a view fails at bind time.
    target.mine_bg = Utils.findRequiredViewAsType(source, R.id.mine_bg, "field 'mine_bg'", ImageView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
    // For views that are both fields and click targets, lookup and cast are split so the same View
    // can be stored and given a listener; the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.mine_top_lin, "field 'mine_top_lin' and method 'onClick'");
    target.mine_top_lin = Utils.castView(view, R.id.mine_top_lin, "field 'mine_top_lin'", LinearLayout.class);
    view2131230878 = view;
    // DebouncingOnClickListener suppresses clicks that land in quick succession, so a fast double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bill, "field 'user_bill' and method 'onClick'");
    target.user_bill = Utils.castView(view, R.id.user_bill, "field 'user_bill'", LinearLayout.class);
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fix, "field 'user_fix' and method 'onClick'");
    target.user_fix = Utils.castView(view, R.id.user_fix, "field 'user_fix'", LinearLayout.class);
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "field 'report' and method 'onClick'");
    target.report = Utils.castView(view, R.id.report, "field 'report'", LinearLayout.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // name only displays text, so it is looked up without a listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_left_lin, "field 'activity_left_lin' and method 'onClick'");
    target.activity_left_lin = Utils.castView(view, R.id.activity_left_lin, "field 'activity_left_lin'", LinearLayout.class);
    view2131230747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_right_lin, "field 'activity_right_lin' and method 'onClick'");
    target.activity_right_lin = Utils.castView(view, R.id.activity_right_lin, "field 'activity_right_lin'", LinearLayout.class);
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_house, "field 'user_house' and method 'onClick'");
    target.user_house = Utils.castView(view, R.id.user_house, "field 'user_house'", LinearLayout.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_link, "field 'user_link' and method 'onClick'");
    target.user_link = Utils.castView(view, R.id.user_link, "field 'user_link'", LinearLayout.class);
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Copying target into a local first lets the null check reject a second unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views so they can be released with
    // the view hierarchy.
    target.mine_bg = null;
    target.user_image = null;
    target.mine_top_lin = null;
    target.user_bill = null;
    target.user_fix = null;
    target.report = null;
    target.name = null;
    target.activity_left_lin = null;
    target.activity_right_lin = null;
    target.user_house = null;
    target.user_link = null;

    // Listeners are removed so the views no longer hold the anonymous listener classes, which
    // reference the fragment.
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230747.setOnClickListener(null);
    view2131230747 = null;
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
  }
}
