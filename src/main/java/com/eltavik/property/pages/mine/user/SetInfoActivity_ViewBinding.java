/*
 * Connects SetInfoActivity's annotated fields to views found under a source view and routes clicks
 * on the five clickable rows to its onClick method. The one-argument constructor uses the window's
 * decor view as that source. Each required lookup throws when the id is absent or of the wrong
 * type, and the clickable views are kept so unbind can detach their listeners. unbind may run only
 * once; it clears the target, nulls every bound field and removes the listeners.
 */
package com.eltavik.property.pages.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class SetInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SetInfoActivity target;

  /**
   * These five fields keep the views given click listeners, assigned in the order area_lin,
   * building_lin, unit_lin, submit, sex_lin, so unbind can detach them.
   */
  private View view2131230760;

  private View view2131230777;

  private View view2131230994;

  private View view2131230966;

  private View view2131230949;

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target) {
    // Binds against the whole window content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfoActivity_ViewBinding(final SetInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each of these lookups fails at once if the view is missing or not the stated type.
    target.down1 = Utils.findRequiredViewAsType(source, R.id.down1, "field 'down1'", ImageView.class);
    target.down2 = Utils.findRequiredViewAsType(source, R.id.down2, "field 'down2'", ImageView.class);
    target.down3 = Utils.findRequiredViewAsType(source, R.id.down3, "field 'down3'", ImageView.class);
    target.down4 = Utils.findRequiredViewAsType(source, R.id.down4, "field 'down4'", ImageView.class);
    // For a clickable view, the view is found, cast into its field, remembered for unbind, then
    // given a debouncing listener that forwards to target.onClick while dropping rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.area_lin, "field 'area_lin' and method 'onClick'");
    target.area_lin = Utils.castView(view, R.id.area_lin, "field 'area_lin'", LinearLayout.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.building_lin, "field 'building_lin' and method 'onClick'");
    target.building_lin = Utils.castView(view, R.id.building_lin, "field 'building_lin'", LinearLayout.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.area_tx = Utils.findRequiredViewAsType(source, R.id.area_tx, "field 'area_tx'", TextView.class);
    target.building_tx = Utils.findRequiredViewAsType(source, R.id.building_tx, "field 'building_tx'", TextView.class);
    target.unit_tx = Utils.findRequiredViewAsType(source, R.id.unit_tx, "field 'unit_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unit_lin, "field 'unit_lin' and method 'onClick'");
    target.unit_lin = Utils.castView(view, R.id.unit_lin, "field 'unit_lin'", LinearLayout.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sex_tx = Utils.findRequiredViewAsType(source, R.id.sex_tx, "field 'sex_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_lin, "field 'sex_lin' and method 'onClick'");
    target.sex_lin = Utils.castView(view, R.id.sex_lin, "field 'sex_lin'", LinearLayout.class);
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.host_lin = Utils.findRequiredViewAsType(source, R.id.host_lin, "field 'host_lin'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInfoActivity target = this.target;
    // A second unbind call throws instead of nulling an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.down1 = null;
    target.down2 = null;
    target.down3 = null;
    target.down4 = null;
    target.area_lin = null;
    target.building_lin = null;
    target.area_tx = null;
    target.building_tx = null;
    target.unit_tx = null;
    target.unit_lin = null;
    target.name = null;
    target.room = null;
    target.submit = null;
    target.sex_tx = null;
    target.sex_lin = null;
    target.radio_group = null;
    target.age = null;
    target.host_lin = null;
    target.bg = null;

    // Removing the listeners drops the anonymous classes that refer back to the activity.
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
  }
}
