/*
 * Points FixDetialActivity's recyclerview and parent fields at the views with those ids, found
 * under the decor view unless a source view is given. unbind clears both fields; target is nulled
 * before that, so a second unbind throws IllegalStateException.
 */
package com.eltavik.property.pages.mine.fix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class FixDetialActivity_ViewBinding implements Unbinder {
  private FixDetialActivity target;

  @UiThread
  public FixDetialActivity_ViewBinding(FixDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixDetialActivity_ViewBinding(FixDetialActivity target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view type, so a layout lacking either view
    // fails here.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.parent = null;
  }
}
