/*
 * Assigns ConvientActivity's three view fields from its view tree and clears them on unbind, which
 * works only once.
 */
package com.eltavik.property.pages.home.convient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eltavik.property.R;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

public class ConvientActivity_ViewBinding implements Unbinder {
  private ConvientActivity target;

  @UiThread
  public ConvientActivity_ViewBinding(ConvientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvientActivity_ViewBinding(ConvientActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the field's type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerViewWithEmpty.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvientActivity target = this.target;
    // target serves as the bound flag: it is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerview = null;
    target.multiStateView = null;
  }
}
