/*
 * Wires AddLinkActivity's annotated fields to views found under a root view, routes clicks on the
 * type row and the submit button to its onClick, and undoes all of this in unbind. The
 * one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. Each required lookup throws if the id is missing or the view has the wrong type.
 */
package com.eltavik.property.pages.mine.link;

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

public class AddLinkActivity_ViewBinding implements Unbinder {
  private AddLinkActivity target;

  /**
   * Kept so unbind can detach the click listener from the type row; the next field does the same
   * for the submit button.
   */
  private View view2131230866;

  private View view2131230966;

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkActivity_ViewBinding(final AddLinkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.link_type, "field 'link_type' and method 'onClick'");
    target.link_type = Utils.castView(view, R.id.link_type, "field 'link_type'", LinearLayout.class);
    view2131230866 = view;
    // Clicks go through DebouncingOnClickListener, which ignores a repeat click arriving before
    // the previous one has been handled. A fast double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rela_type_tx = Utils.findRequiredViewAsType(source, R.id.rela_type_tx, "field 'rela_type_tx'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131230966 = view;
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
    AddLinkActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.link_type = null;
    target.rela_type_tx = null;
    target.phone = null;
    target.beizhu = null;
    target.submit = null;

    // Removing the listeners means the views stop holding a reference to the activity through
    // them.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
