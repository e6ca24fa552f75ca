/*
 * ButterKnife.bind(this, view) in UnFixFregment uses this binder. Its constructor assigns the
 * fragment's refresh layout, list and state view from the inflated layout, and unbind nulls them.
 */
package com.eltavik.property.pages.mine.fix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eltavik.property.R;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

public class UnFixFregment_ViewBinding implements Unbinder {
  private UnFixFregment target;

  @UiThread
  public UnFixFregment_ViewBinding(UnFixFregment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type, naming the
    // field in the error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerViewWithEmpty.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnFixFregment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerview = null;
    target.multiStateView = null;
  }
}
