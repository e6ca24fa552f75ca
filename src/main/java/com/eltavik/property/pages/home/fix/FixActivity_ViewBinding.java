/*
 * Connects FixActivity's annotated fields to the views in its layout and sends clicks on five of
 * those views to FixActivity.onClick, which switches on the view id. The constructor looks up each
 * required view by id and casts it to the field's type; for each clickable view it also keeps a
 * reference and attaches a debouncing listener. unbind clears every field and detaches every
 * listener, and it may run only once per instance.
 */
package com.eltavik.property.pages.home.fix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class FixActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then acts as the guard against a second unbind.
   */
  private FixActivity target;

  /**
   * The five view fields are kept only so that unbind can remove their click listeners.
   */
  private View view2131230945;

  private View view2131230850;

  private View view2131230947;

  private View view2131230966;

  private View view2131230826;

  @UiThread
  public FixActivity_ViewBinding(FixActivity target) {
    // Searches from the window's decor view, so the content view must already be set; FixActivity
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixActivity_ViewBinding(final FixActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw at once instead of leaving a
    // null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_house_lin, "field 'select_house_lin' and method 'onClick'");
    target.select_house_lin = Utils.castView(view, R.id.select_house_lin, "field 'select_house_lin'", LinearLayout.class);
    view2131230945 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, then
    // forwards the click to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_house_tx = Utils.findRequiredViewAsType(source, R.id.select_house_tx, "field 'select_house_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'image_add' and method 'onClick'");
    target.image_add = Utils.castView(view, R.id.image_add, "field 'image_add'", LinearLayout.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_theme_lin, "field 'select_theme_lin' and method 'onClick'");
    target.select_theme_lin = Utils.castView(view, R.id.select_theme_lin, "field 'select_theme_lin'", LinearLayout.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_fix_tx = Utils.findRequiredViewAsType(source, R.id.select_fix_tx, "field 'select_fix_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fix_price_lin, "field 'fix_price_lin' and method 'onClick'");
    target.fix_price_lin = Utils.castView(view, R.id.fix_price_lin, "field 'fix_price_lin'", LinearLayout.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.select_house_lin = null;
    target.select_house_tx = null;
    target.image_add = null;
    target.recyclerview = null;
    target.select_theme_lin = null;
    target.select_fix_tx = null;
    target.submit = null;
    target.title = null;
    target.description = null;
    target.fix_price_lin = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
