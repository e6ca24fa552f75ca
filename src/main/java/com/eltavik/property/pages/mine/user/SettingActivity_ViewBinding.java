/*
 * Binds SettingActivity's views by id and wires three click targets (image, resetpassword,
 * login_out) to its onClick through debouncing listeners. unbind nulls every bound field, detaches
 * all three listeners, and throws if called twice.
 */
package com.eltavik.property.pages.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.eltavik.property.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View imageView;

  private View resetpasswordView;

  private View loginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as root so lookups reach the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", LinearLayout.class);
    imageView = view;
    // Quick repeat taps are ignored, so one tap opens a single photo dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", SelectableRoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // resetpassword is both a field and a click target, fetched untyped and then cast like image.
    view = Utils.findRequiredView(source, R.id.resetpassword, "field 'resetpassword' and method 'onClick'");
    target.resetpassword = Utils.castView(view, R.id.resetpassword, "field 'resetpassword'", LinearLayout.class);
    resetpasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chenge_username_for = Utils.findRequiredViewAsType(source, R.id.chenge_username_for, "field 'chenge_username_for'", ImageView.class);
    target.username_lin = Utils.findRequiredViewAsType(source, R.id.username_lin, "field 'username_lin'", LinearLayout.class);
    // login_out has no field on the activity, only a click listener, so it is kept solely in
    // loginOutView.
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onClick'");
    loginOutView = view;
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
    SettingActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.user_image = null;
    target.name = null;
    target.phone = null;
    target.resetpassword = null;
    target.chenge_username_for = null;
    target.username_lin = null;

    // Each listener captures the activity, so detaching all three releases those references.
    imageView.setOnClickListener(null);
    imageView = null;
    resetpasswordView.setOnClickListener(null);
    resetpasswordView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
