/*
 * Connects ReportActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each required view by id and casts it to the field's type. For the house
 * selector, the image-add button and submit, it also attaches a listener that forwards to
 * target.onClick, and keeps those views so unbind can detach the listeners. unbind nulls every
 * field and listener reference, and a second call throws.
 */
package com.eltavik.property.pages.home.report;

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

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * These hold the three clickable views so unbind can clear their listeners after the target's
   * fields are nulled.
   */
  private View view2131230945;

  private View view2131230850;

  private View view2131230966;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast, because the same instance
    // fills the field and receives the listener. A missing view fails with a message naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.select_house_lin, "field 'select_house_lin' and method 'onClick'");
    target.select_house_lin = Utils.castView(view, R.id.select_house_lin, "field 'select_house_lin'", LinearLayout.class);
    view2131230945 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before forwarding
    // to target.onClick.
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
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared below, so calling unbind a second time fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.select_house_lin = null;
    target.select_house_tx = null;
    target.image_add = null;
    target.recyclerview = null;
    target.submit = null;
    target.reason = null;
    target.description = null;

    // Removing the listeners drops the views' references to the target through the anonymous
    // listeners.
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
