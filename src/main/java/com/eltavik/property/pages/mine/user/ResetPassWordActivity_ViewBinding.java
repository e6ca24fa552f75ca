/*
 * Binds ResetPassWordActivity's views. Five fields are looked up from the source view and assigned
 * to the activity. next has no field and gets only a debouncing click listener that forwards to
 * onClick. get_ver is bound as a field only, because the activity attaches its click handling
 * itself. unbind nulls the five fields and detaches next's listener, and it throws if called a
 * second time.
 */
package com.eltavik.property.pages.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class ResetPassWordActivity_ViewBinding implements Unbinder {
  private ResetPassWordActivity target;

  /**
   * Kept only so unbind can remove the listener from next.
   */
  private View nextView;

  @UiThread
  public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassWordActivity_ViewBinding(final ResetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.phone_img = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phone_img'", ImageView.class);
    target.password_img = Utils.findRequiredViewAsType(source, R.id.password_img, "field 'password_img'", ImageView.class);
    target.get_ver = Utils.findRequiredViewAsType(source, R.id.get_ver, "field 'get_ver'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.vercode = Utils.findRequiredViewAsType(source, R.id.vercode, "field 'vercode'", EditText.class);
    // next is needed only for its click, so the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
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
    ResetPassWordActivity target = this.target;
    // A second call finds target null and fails rather than touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_img = null;
    target.password_img = null;
    target.get_ver = null;
    target.phone = null;
    target.vercode = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
