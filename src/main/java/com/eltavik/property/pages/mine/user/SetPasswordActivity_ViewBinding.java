/*
 * Binds SetPasswordActivity's views by id from a root view, assigns them to the activity's fields,
 * and routes clicks on "next" to its onClick through a debouncing listener. unbind reverses every
 * step and may run only once.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View nextView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    // Kept only so unbind can detach the click listener.
    nextView = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so one tap starts
    // SetInfoActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.password_again = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'password_again'", EditText.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.password = null;
    target.password_again = null;
    target.bg = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
