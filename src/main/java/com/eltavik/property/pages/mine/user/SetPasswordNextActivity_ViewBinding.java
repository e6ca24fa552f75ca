/*
 * Binds SetPasswordNextActivity's two password fields, the two icons, and the submit button by id.
 * The submit button is sent to onClick through a debouncing listener. unbind clears every field
 * and the listener and refuses a second call.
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

public class SetPasswordNextActivity_ViewBinding implements Unbinder {
  private SetPasswordNextActivity target;

  private View sumbitView;

  @UiThread
  public SetPasswordNextActivity_ViewBinding(SetPasswordNextActivity target) {
    // The decor view serves as the lookup root, so ids anywhere in the set content view resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordNextActivity_ViewBinding(final SetPasswordNextActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.password_again = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'password_again'", EditText.class);
    // The submit view is both a field and a click target, so it is fetched untyped first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onClick'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", TextView.class);
    // Stored only so unbind can remove the listener it set.
    sumbitView = view;
    // Repeat taps in quick succession are ignored, which keeps a double tap from sending two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if its id is absent from the layout, so the layout must define all five
    // ids.
    target.password_left_1 = Utils.findRequiredViewAsType(source, R.id.password_left_1, "field 'password_left_1'", ImageView.class);
    target.password_left_2 = Utils.findRequiredViewAsType(source, R.id.password_left_2, "field 'password_left_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordNextActivity target = this.target;
    // Clearing target first makes any later unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.password_again = null;
    target.sumbit = null;
    target.password_left_1 = null;
    target.password_left_2 = null;

    // Drops the listener and with it the captured activity reference.
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
