/*
 * Links WaitLinkFragment's three view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each view by id under source and casts it to the field's type; a
 * missing view fails with the quoted field name. unbind sets the fields and target to null, so a
 * second unbind throws IllegalStateException.
 */
package com.eltavik.property.pages.mine.link;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eltavik.property.R;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

public class WaitLinkFragment_ViewBinding implements Unbinder {
  private WaitLinkFragment target;

  @UiThread
  public WaitLinkFragment_ViewBinding(WaitLinkFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerViewWithEmpty.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitLinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerview = null;
    target.multiStateView = null;
  }
}
