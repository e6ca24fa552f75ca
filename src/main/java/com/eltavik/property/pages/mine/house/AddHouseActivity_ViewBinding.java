/*
 * Binds AddHouseActivity's annotated fields to views found under a root view, and routes clicks on
 * the three picker rows and the submit button to the activity's onClick. The clickable views are
 * also kept in fields of their own so that unbind can detach their listeners after nulling the
 * activity's fields. Unbinding is allowed only once.
 */
package com.eltavik.property.pages.mine.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class AddHouseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AddHouseActivity target;

  /**
   * This field and the three below keep the clickable views so their listeners can still be
   * removed after the activity fields are nulled.
   */
  private View view2131230760;

  private View view2131230777;

  private View view2131230994;

  private View view2131230966;

  @UiThread
  public AddHouseActivity_ViewBinding(AddHouseActivity target) {
    // Searches from the window's decor view, so every bound id must already be in the content view
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseActivity_ViewBinding(final AddHouseActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is absent or the view has a different type.
    target.area_tx = Utils.findRequiredViewAsType(source, R.id.area_tx, "field 'area_tx'", TextView.class);
    target.building_tx = Utils.findRequiredViewAsType(source, R.id.building_tx, "field 'building_tx'", TextView.class);
    target.unit_tx = Utils.findRequiredViewAsType(source, R.id.unit_tx, "field 'unit_tx'", TextView.class);
    // Each clickable view is looked up once, cast into the activity field, stored, and given a
    // listener that forwards to onClick; DebouncingOnClickListener drops rapid repeat clicks.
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
    view = Utils.findRequiredView(source, R.id.unit_lin, "field 'unit_lin' and method 'onClick'");
    target.unit_lin = Utils.castView(view, R.id.unit_lin, "field 'unit_lin'", LinearLayout.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHouseActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_tx = null;
    target.building_tx = null;
    target.unit_tx = null;
    target.area_lin = null;
    target.building_lin = null;
    target.unit_lin = null;
    target.submit = null;
    target.room = null;

    // Listeners are removed through the stored views, because the activity fields were already
    // nulled above.
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
