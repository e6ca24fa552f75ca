/*
 * Points GuysActivity's recyclerview field at the view with id recyclerview. The short constructor
 * searches the activity's whole decor view. unbind clears the field and may be called only once,
 * since the second call finds target null and throws IllegalStateException.
 */
package com.eltavik.property.pages.home.guys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class GuysActivity_ViewBinding implements Unbinder {
  private GuysActivity target;

  @UiThread
  public GuysActivity_ViewBinding(GuysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuysActivity_ViewBinding(GuysActivity target, View source) {
    this.target = target;

    // A missing view or one of another type throws here, during binding, not later on first use.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
