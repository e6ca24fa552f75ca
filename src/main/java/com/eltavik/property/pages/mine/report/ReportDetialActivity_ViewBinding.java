/*
 * Points ReportDetialActivity's parent and recyclerview fields at the views with those ids,
 * searched under the decor view or a given source. unbind nulls target before clearing both
 * fields, so it runs once and a repeat call throws IllegalStateException.
 */
package com.eltavik.property.pages.mine.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class ReportDetialActivity_ViewBinding implements Unbinder {
  private ReportDetialActivity target;

  @UiThread
  public ReportDetialActivity_ViewBinding(ReportDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetialActivity_ViewBinding(ReportDetialActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.recyclerview = null;
  }
}
