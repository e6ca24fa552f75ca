/*
 * ButterKnife.bind(this, view) in FixedFragment uses this binder. Its constructor fills the
 * fragment's three @BindView fields from the inflated layout, and unbind sets them back to null.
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

public class FixedFragment_ViewBinding implements Unbinder {
  private FixedFragment target;

  @UiThread
  public FixedFragment_ViewBinding(FixedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerViewWithEmpty.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerview = null;
    target.multiStateView = null;
  }
}
