/*
 * Binds PayBillActivity's eleven view fields by id and routes clicks on wechat_pay, alipay_pay and
 * pay_tx to the activity's onClick. The one-argument constructor uses the window's decor view as
 * the root. The three clickable views are also kept in fields so that unbind can remove their
 * listeners before every reference is cleared; a second unbind throws.
 */
package com.eltavik.property.pages.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.property.R;

public class PayBillActivity_ViewBinding implements Unbinder {
  private PayBillActivity target;

  /**
   * Holds the wechat_pay view so its listener can still be removed after the target field is
   * nulled; the next two fields do the same for alipay_pay and pay_tx.
   */
  private View view2131231009;

  private View view2131230758;

  private View view2131230901;

  @UiThread
  public PayBillActivity_ViewBinding(PayBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBillActivity_ViewBinding(final PayBillActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView finds it, castView then checks its type,
    // and it is stored before the listener is attached.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.house = Utils.findRequiredViewAsType(source, R.id.house, "field 'house'", TextView.class);
    target.type_tx = Utils.findRequiredViewAsType(source, R.id.type_tx, "field 'type_tx'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechat_pay' and method 'onClick'");
    target.wechat_pay = Utils.castView(view, R.id.wechat_pay, "field 'wechat_pay'", LinearLayout.class);
    view2131231009 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, so a quick
    // double tap on pay_tx does not send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_pay, "field 'alipay_pay' and method 'onClick'");
    target.alipay_pay = Utils.castView(view, R.id.alipay_pay, "field 'alipay_pay'", LinearLayout.class);
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radio_wechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radio_wechat'", RadioButton.class);
    target.radio_alipay = Utils.findRequiredViewAsType(source, R.id.radio_alipay, "field 'radio_alipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pay_tx, "field 'pay_tx' and method 'onClick'");
    target.pay_tx = Utils.castView(view, R.id.pay_tx, "field 'pay_tx'", TextView.class);
    view2131230901 = view;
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
    PayBillActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.house = null;
    target.type_tx = null;
    target.month = null;
    target.price = null;
    target.wechat_pay = null;
    target.alipay_pay = null;
    target.radio_wechat = null;
    target.radio_alipay = null;
    target.pay_tx = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above.
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
  }
}
