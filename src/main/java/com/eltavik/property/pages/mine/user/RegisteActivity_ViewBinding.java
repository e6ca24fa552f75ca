/*
 * Connects a RegisteActivity to its layout. The constructor looks up the next, login, phone and bg
 * views and assigns them to the activity's fields. Clicks on next and login go through debouncing
 * listeners to the activity's onClick. unbind reverses this by clearing the fields and detaching
 * both listeners; a second call throws because target is already null. The one-argument
 * constructor searches the window's decor view, so the activity's content view must be set before
 * binding.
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

public class RegisteActivity_ViewBinding implements Unbinder {
  private RegisteActivity target;

  /**
   * Only views that get a listener are kept here, so unbind can detach it later.
   */
  private View nextView;
  private View loginView;

  @UiThread
  public RegisteActivity_ViewBinding(RegisteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteActivity_ViewBinding(final RegisteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phone and bg have no click handler, so no view reference is kept for them.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.login = null;
    target.phone = null;
    target.bg = null;

    nextView.setOnClickListener(null);
    nextView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
